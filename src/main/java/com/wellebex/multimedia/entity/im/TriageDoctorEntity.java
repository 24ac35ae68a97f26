/*
 * Plain holder for one proposed doctor, not a custom message itself; it is the element type of
 * TriageMessageEntity's docs list.
 */
package com.wellebex.multimedia.entity.im;

/** One doctor proposed by a triage message. */
public class TriageDoctorEntity {
    private Long docId;
    private String docName;
    /**
     * Kept as text, so no number format or currency is applied here.
     */
    private String price;

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
