/*
 * Holds one registration row as plain fields with getters and setters, plus two values the class
 * works out itself. nowTime is read from the system clock when the object is built and has no
 * setter. getHosDiscount parses the text primeCost on each call, subtracts cost, and returns the
 * positive difference as a string, or null otherwise. The fields do not depend on each other and
 * no setter checks its argument. The only ordering need is that cost and primeCost be set before
 * getHosDiscount is read, or it yields null.
 */
package com.wellebex.netbus.v1.response.register;

/**
 * Instances start empty apart from nowTime and are filled field by field through setters.
 */
public class RegisterListRes {
    public RegisterListRes() {
        super();
    }

    /**
     * Primitive long ids such as this one, patId, deptId, docId, sectId and hosDistId read as 0
     * when never set. Boxed fields such as pcId, regStatus or cost read as null instead, so only
     * the boxed ones can show that a value was absent.
     */
    private long regId;
    private String accessRegId;
    private Integer regStatus;
    private String expectDate;
    private String expectStime;
    private String expectEtime;
    private String expectAddr;
    private String takeIndex;
    private String takePassword;
    /**
     * Subtracted from the parsed primeCost in getHosDiscount; when it is null the discount is null
     * too.
     */
    private Double cost;
    private String createTime;
    private String dayType;
    private long patId;
    private String patName;
    private String phoneNo;
    private String idCardNo;
    private String patCardNo;
    private String patCardName;
    private Long pcId;
    private String deptName;
    private String docName;
    private Integer expiredStatus;
    private String waitAddr;
    private String sectName;
    private Integer isExpert;
    private Integer regType;
    private String titleShown;
    private Long payCountDown;
    private long deptId;
    private long docId;
    private long sectId;
    private long hosDistId;
    private String takeIndexStr;
    private String regText;
    private String hosDistName;
    private String payAbleStartTime;
    private String hosAddr;
    private Double longitude; // 院区坐标-经度
    private Double latitude; // 院区坐标-纬度
    private String havaComment;
    private Double serviceFee;
    private Double regFee;
    private String clinicRoom;
    /**
     * Kept as text and parsed again on every getHosDiscount call, so a null value or one that
     * Double.valueOf rejects gives a null discount rather than an exception.
     */
    private String primeCost; //挂号原价;
    /**
     * Set once, in milliseconds since the epoch, when the instance is constructed. With no setter
     * it keeps that value however late getNowTime is read.
     */
    private long nowTime = System.currentTimeMillis();//当前服务器时间

    public long getRegId() {
        return regId;
    }

    public void setRegId(long regId) {
        this.regId = regId;
    }

    public String getAccessRegId() {
        return accessRegId;
    }

    public void setAccessRegId(String accessRegId) {
        this.accessRegId = accessRegId;
    }

    public Integer getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(Integer regStatus) {
        this.regStatus = regStatus;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public String getExpectStime() {
        return expectStime;
    }

    public void setExpectStime(String expectStime) {
        this.expectStime = expectStime;
    }

    public String getExpectEtime() {
        return expectEtime;
    }

    public void setExpectEtime(String expectEtime) {
        this.expectEtime = expectEtime;
    }

    public String getExpectAddr() {
        return expectAddr;
    }

    public void setExpectAddr(String expectAddr) {
        this.expectAddr = expectAddr;
    }

    public String getTakeIndex() {
        return takeIndex;
    }

    public void setTakeIndex(String takeIndex) {
        this.takeIndex = takeIndex;
    }

    public String getTakePassword() {
        return takePassword;
    }

    public void setTakePassword(String takePassword) {
        this.takePassword = takePassword;
    }

    /**
     * Returns the stored value as set, possibly null; unlike ScheduleListRes, no total is computed
     * from fee fields here.
     */
    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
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

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPatCardNo() {
        return patCardNo;
    }

    public void setPatCardNo(String patCardNo) {
        this.patCardNo = patCardNo;
    }

    public String getPatCardName() {
        return patCardName;
    }

    public void setPatCardName(String patCardName) {
        this.patCardName = patCardName;
    }

    public String getDeptName() {
        return deptName;
    }

    public Long getPcId() {
        return pcId;
    }

    public void setPcId(Long pcId) {
        this.pcId = pcId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public Integer getExpiredStatus() {
        return expiredStatus;
    }

    public void setExpiredStatus(Integer expiredStatus) {
        this.expiredStatus = expiredStatus;
    }

    public String getWaitAddr() {
        return waitAddr;
    }

    public void setWaitAddr(String waitAddr) {
        this.waitAddr = waitAddr;
    }

    public String getSectName() {
        return sectName;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }

    public Integer getIsExpert() {
        return isExpert;
    }

    public void setIsExpert(Integer isExpert) {
        this.isExpert = isExpert;
    }

    public Integer getRegType() {
        return regType;
    }

    public void setRegType(Integer regType) {
        this.regType = regType;
    }

    public String getTitleShown() {
        return titleShown;
    }

    public void setTitleShown(String titleShown) {
        this.titleShown = titleShown;
    }

    public Long getPayCountDown() {
        return payCountDown;
    }

    public void setPayCountDown(Long payCountDown) {
        this.payCountDown = payCountDown;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public long getSectId() {
        return sectId;
    }

    public void setSectId(long sectId) {
        this.sectId = sectId;
    }

    public long getHosDistId() {
        return hosDistId;
    }

    public void setHosDistId(long hosDistId) {
        this.hosDistId = hosDistId;
    }

    public String getHosDistName() {
        return hosDistName;
    }

    public void setHosDistName(String hosDistName) {
        this.hosDistName = hosDistName;
    }

    public String getTakeIndexStr() {
        return takeIndexStr;
    }

    public void setTakeIndexStr(String takeIndexStr) {
        this.takeIndexStr = takeIndexStr;
    }

    public String getRegText() {
        return regText;
    }

    public void setRegText(String regText) {
        this.regText = regText;
    }

    public String getPayAbleStartTime() {
        return payAbleStartTime;
    }

    public void setPayAbleStartTime(String payAbleStartTime) {
        this.payAbleStartTime = payAbleStartTime;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getHosAddr() {
        return hosAddr;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setHosAddr(String hosAddr) {
        this.hosAddr = hosAddr;
    }

    public String getHavaComment() {
        return havaComment;
    }

    public void setHavaComment(String havaComment) {
        this.havaComment = havaComment;
    }

    public Double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public Double getRegFee() {
        return regFee;
    }

    public void setRegFee(Double regFee) {
        this.regFee = regFee;
    }

    public String getClinicRoom() {
        return clinicRoom;
    }

    public void setClinicRoom(String clinicRoom) {
        this.clinicRoom = clinicRoom;
    }

    /**
     * Returns the raw text unparsed, so a value that getHosDiscount would reject still comes back
     * here unchanged.
     */
    public String getPrimeCost() {
        return primeCost;
    }

    /**
     * Accepts any text; whether it is numeric is only checked later, and silently, when
     * getHosDiscount parses it.
     */
    public void setPrimeCost(String primeCost) {
        this.primeCost = primeCost;
    }

    public long getNowTime() {
        return nowTime;
    }

    /**
     * Works out the gap between the parsed primeCost and cost on every call and returns it only
     * when primeCost is strictly greater. For example, primeCost "25" with cost 20.0 gives "5.0",
     * while "20" or "18" with cost 20.0 both give null.
     */
    public String getHosDiscount() {
        String discount = null;
        try {
            // Double.valueOf throws NullPointerException for a null primeCost and
            // NumberFormatException for text it cannot parse; both land in the empty catch below
            // and leave discount null.
            double yuan = Double.valueOf(primeCost);
            Double realCost = cost;
            // A null cost ends here with a null result. Without this check, unboxing realCost in
            // the comparison would throw, and only the catch would yield the same null.
            if (realCost != null) {
                if (yuan > realCost) {
                    // String.valueOf on a double keeps a decimal part, so a gap of 5 comes back as
                    // "5.0", not "5".
                    discount = String.valueOf(yuan - realCost);
                }
            }
        } catch (Exception e) {
        }
        // Null covers both "no discount" and "could not compute", and callers cannot tell these
        // cases apart.
        return discount;
    }

}
