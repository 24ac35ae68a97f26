/*
 * Holds every field of one consultation as plain read-write properties, with no logic of its own.
 * Coded values come paired with display text (consType with consTypeName, consStatus with
 * consStatusName), so branch on the code and show the name. Times stay strings and are not parsed
 * here; a caller that compares them must parse them or compare them as text. Primitive fields
 * (ids, price, flags, countDown) read 0 or false when unset, so they cannot tell an absent value
 * from a real zero.
 */
package com.wellebex.netbus.v1.response.interrogationnet;

/** One online consultation: its state, price, seconds left to pay and times ("yyyy-MM-dd HH:mm:ss"), the patient, the doctor and the doctor's section. */
public class ConsultationDetailRes {
    private long relationId;
    /**
     * Type code for logic; consTypeName carries the text to show for it.
     */
    private String consType;
    private String consTypeName;
    /**
     * Status code for logic; consStatusName is its label. Nothing here keeps the two in step, so
     * set both together.
     */
    private String consStatus;
    private String consStatusName;
    /**
     * Price as a double, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004. Format
     * it to two places before showing it.
     */
    private double consPrice;
    private long patId;
    private String patName;
    private String patWords;
    private long docId;
    private String docName;
    private String docHeadPhoto;
    private String headPhoto;
    /**
     * Underscored names, unlike the other fields. If responses are mapped by field or property
     * name, renaming these or their accessors changes the keys they bind to.
     */
    private String dpt_title;
    private String dpt_name;
    private String sectName;
    /**
     * The accessors follow the bean pattern literally, giving isIs_general and setIs_general for
     * the property is_general.
     */
    private boolean is_general;
    /**
     * Times use the fixed-width yyyy-MM-dd HH:mm:ss form, which sorts as text in time order, so
     * two such values compare correctly with compareTo.
     */
    private String createTime;
    private String finishTime;
    private String expireTime;
    private String docFirstTime;
    private String excMsg;
    private boolean likeFlag;
    /**
     * Two independent booleans; nothing here links likeFlag to needLikeFlag.
     */
    private boolean needLikeFlag;
    /**
     * Seconds left to pay, held as a long: 125 splits into 125 / 60 = 2 minutes and 125 % 60 = 5
     * seconds. An unset value reads 0.
     */
    private long countDown;

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public String getConsType() {
        return consType;
    }

    public void setConsType(String consType) {
        this.consType = consType;
    }

    public String getConsTypeName() {
        return consTypeName;
    }

    public void setConsTypeName(String consTypeName) {
        this.consTypeName = consTypeName;
    }

    public String getConsStatus() {
        return consStatus;
    }

    public void setConsStatus(String consStatus) {
        this.consStatus = consStatus;
    }

    public String getConsStatusName() {
        return consStatusName;
    }

    public void setConsStatusName(String consStatusName) {
        this.consStatusName = consStatusName;
    }

    public double getConsPrice() {
        return consPrice;
    }

    public void setConsPrice(double consPrice) {
        this.consPrice = consPrice;
    }

    public long getPatId() {
        return patId;
    }

    public void setPatId(long patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatWords() {
        return patWords;
    }

    public void setPatWords(String patWords) {
        this.patWords = patWords;
    }

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocHeadPhoto() {
        return docHeadPhoto;
    }

    public void setDocHeadPhoto(String docHeadPhoto) {
        this.docHeadPhoto = docHeadPhoto;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getDpt_title() {
        return dpt_title;
    }

    public void setDpt_title(String dpt_title) {
        this.dpt_title = dpt_title;
    }

    public String getDpt_name() {
        return dpt_name;
    }

    public void setDpt_name(String dpt_name) {
        this.dpt_name = dpt_name;
    }

    public String getSectName() {
        return sectName;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }

    public boolean isIs_general() {
        return is_general;
    }

    public void setIs_general(boolean is_general) {
        this.is_general = is_general;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getDocFirstTime() {
        return docFirstTime;
    }

    public void setDocFirstTime(String docFirstTime) {
        this.docFirstTime = docFirstTime;
    }

    public String getExcMsg() {
        return excMsg;
    }

    public void setExcMsg(String excMsg) {
        this.excMsg = excMsg;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public boolean isNeedLikeFlag() {
        return needLikeFlag;
    }

    public void setNeedLikeFlag(boolean needLikeFlag) {
        this.needLikeFlag = needLikeFlag;
    }
}
