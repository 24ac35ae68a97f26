/*
 * Holds one patient-and-doctor relation for a message list as plain read-write properties. It
 * carries the relation id, the patient, the doctor's name and photo, a level name and a section
 * name.
 */
package com.wellebex.netbus.v1.response.message;

/** A doctor the user's patient talks with (a "my doctor" relation). */
public class MessageMyDocRes {
    /**
     * Id of the relation itself, separate from patId and docId; all three are primitive longs and
     * read 0 when unset.
     */
    private long relationId;
    private long patId;
    private String patName;
    private long docId;
    private String docName;
    private String docHeadPhoto;
    /**
     * Level given as a name only; no code comes with it.
     */
    private String mediLevelName;
    /**
     * Section given as a name only, with no section id, unlike the rows of the online doctor list.
     */
    private String sectName;

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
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

    public String getMediLevelName() {
        return mediLevelName;
    }

    public void setMediLevelName(String mediLevelName) {
        this.mediLevelName = mediLevelName;
    }

    public String getSectName() {
        return sectName;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }
}
