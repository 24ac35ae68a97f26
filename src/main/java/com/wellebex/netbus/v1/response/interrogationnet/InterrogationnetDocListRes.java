/*
 * Holds one doctor row of an online consultation list as plain read-write properties, with no
 * logic of its own.
 */
package com.wellebex.netbus.v1.response.interrogationnet;

/** An online doctor: name, title, section, what the doctor is good at and the consultation price. */
public class InterrogationnetDocListRes {
    /**
     * Primitive long, so an unset id reads 0 rather than null.
     */
    private long docId;
    private String docName;
    private String docTitle;
    /**
     * Photo as sent by the server; no form is checked here.
     */
    private String headPhoto;
    /**
     * Section given both as an id and as sectName; nothing here keeps the two in step.
     */
    private long sectId;
    private String sectName;
    private String goodAt;
    /**
     * Price as a double, so binary rounding applies; format it before showing, for example to two
     * decimal places, so that 12.5 shows as 12.50.
     */
    private double consPrice;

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

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public long getSectId() {
        return sectId;
    }

    public void setSectId(long sectId) {
        this.sectId = sectId;
    }

    public String getSectName() {
        return sectName;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public double getConsPrice() {
        return consPrice;
    }

    public void setConsPrice(double consPrice) {
        this.consPrice = consPrice;
    }
}
