/*
 * Holds one schedule row as plain fields with getters and setters, and derives three values from
 * them on every read. getTotalCost adds regFee and serviceFee, treating a null fee as absent
 * rather than zero. getCost renders that sum as text, and getHosDiscount subtracts it from the
 * parsed primeCost. Nothing is cached, so a change to either fee through its setter shows up in
 * all three results on the next call.
 */
package com.wellebex.netbus.v1.response.schedule;

/**
 * Instances start with every field empty and are filled through setters, none of which check their
 * argument.
 */
public class ScheduleListRes {
    public ScheduleListRes() {
        super();
    }

    /**
     * Primitive ids such as this one, hosId, hosDistId, sectId, deptId and docId read as 0 when
     * never set, while boxed fields read as null.
     */
    private long schId;
    private String accessSchId;
    private long hosId;
    private long hosDistId;
    private String hosDistName;
    private Integer resNo;
    private String schDate;
    private String weekType;
    private String startTime;
    private String endTime;
    private String dayType;
    /**
     * The second part of getTotalCost's sum; it is added only when not null.
     */
    private Double serviceFee;
    private String clinicAddr;
    private Integer remainNo;
    private Integer isExpert;
    /**
     * Starts the sum in getTotalCost, so changing it also changes getCost and getHosDiscount on
     * their next call.
     */
    private Double regFee;
    private String schLevel;
    private Integer state;
    private Integer numSrcType;
    private String stateShown;
    private long sectId;
    private String sectName;
    private long deptId;
    private String deptName;
    private long docId;
    private String docName;
    private String mediLevel;
    private String clinicRoom;
    /**
     * Kept as text and parsed per getHosDiscount call; null or unparseable text gives a null
     * discount.
     */
    private String primeCost; //挂号原价;

    public long getSchId() {
        return schId;
    }

    public void setSchId(long schId) {
        this.schId = schId;
    }

    public String getAccessSchId() {
        return accessSchId;
    }

    public void setAccessSchId(String accessSchId) {
        this.accessSchId = accessSchId;
    }

    public long getHosId() {
        return hosId;
    }

    public void setHosId(long hosId) {
        this.hosId = hosId;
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

    public Integer getResNo() {
        return resNo;
    }

    public void setResNo(Integer resNo) {
        this.resNo = resNo;
    }

    public String getSchDate() {
        return schDate;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public String getWeekType() {
        return weekType;
    }

    public void setWeekType(String weekType) {
        this.weekType = weekType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public Double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getClinicAddr() {
        return clinicAddr;
    }

    public void setClinicAddr(String clinicAddr) {
        this.clinicAddr = clinicAddr;
    }

    public Integer getRemainNo() {
        return remainNo;
    }

    public void setRemainNo(Integer remainNo) {
        this.remainNo = remainNo;
    }

    public Integer getIsExpert() {
        return isExpert;
    }

    public void setIsExpert(Integer isExpert) {
        this.isExpert = isExpert;
    }

    public Double getRegFee() {
        return regFee;
    }

    public void setRegFee(Double regFee) {
        this.regFee = regFee;
    }

    public String getSchLevel() {
        return schLevel;
    }

    public void setSchLevel(String schLevel) {
        this.schLevel = schLevel;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getNumSrcType() {
        return numSrcType;
    }

    public void setNumSrcType(Integer numSrcType) {
        this.numSrcType = numSrcType;
    }

    public String getStateShown() {
        return stateShown;
    }

    public void setStateShown(String stateShown) {
        this.stateShown = stateShown;
    }

    public long getSectId() {
        return sectId;
    }

    public String getSectName() {
        return sectName;
    }

    public long getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public long getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getMediLevel() {
        return mediLevel;
    }

    public void setSectId(long sectId) {
        this.sectId = sectId;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setMediLevel(String mediLevel) {
        this.mediLevel = mediLevel;
    }

    public String getClinicRoom() {
        return clinicRoom;
    }

    public void setClinicRoom(String clinicRoom) {
        this.clinicRoom = clinicRoom;
    }

    public String getPrimeCost() {
        return primeCost;
    }

    /**
     * Accepts any text; a non-numeric value is only noticed, silently, when getHosDiscount parses
     * it.
     */
    public void setPrimeCost(String primeCost) {
        this.primeCost = primeCost;
    }
    //cost返回获取到的总费用为  挂号费+服务费
    public Double getTotalCost() {
        // Starts as null so that a schedule with neither fee yields null rather than 0.0.
        Double totalCost = null;
        if (regFee != null) {
            totalCost = regFee;
        }
        if (serviceFee != null) {
            // When only serviceFee is set it becomes the total on its own; with regFee 10.0 and
            // serviceFee 2.0 the += branch gives 12.0.
            if (totalCost != null) {
                totalCost += serviceFee;
            } else {
                totalCost = serviceFee;
            }
        }
        return totalCost;
    }

    /**
     * Returns text rather than the Double behind it, rebuilt from getTotalCost on each call, so
     * 12.0 becomes "12.0".
     */
    public String getCost() {
        Double totalCost = getTotalCost();
        // The null check matters because String.valueOf on a null Double resolves to the Object
        // overload and would return the text "null" instead of null.
        return totalCost == null ? null : String.valueOf(totalCost);
    }

    //计算院内优惠=primeCost(挂号原价) - 总费用(挂号费+服务费)
    public String getHosDiscount() {
        // For example, primeCost "15" with regFee 10.0 and serviceFee 2.0 gives "3.0". A primeCost
        // of "12" gives null, because the gap must be strictly positive.
        String discount = null;
        try{
            // A null primeCost or non-numeric text throws here and is swallowed by the empty
            // catch, leaving discount null.
            double yuan = Double.valueOf(primeCost);
            Double realCost = getTotalCost();
            // The total is null only when both fees are null, and then no discount is reported.
            if (realCost != null) {
                if (yuan > realCost) {
                    discount = String.valueOf(yuan - realCost);
                }
            }
        } catch (Exception e){
        }
        // Null covers "no discount", "no fees" and "unparseable primeCost" alike.
        return discount;
    }
}
