/*
 * Detail of one appointment registration: platform and hospital-side IDs, patient, schedule,
 * place, number-taking data, fees and status codes. Nearly every member is a plain accessor.
 * getHosDiscount is the only derived value and is computed from primeCost and cost. Primitive long
 * IDs read 0 when unset, while wrapper and string fields stay null.
 */
package com.wellebex.netbus.v1.response.register;

/**
 * @management 预约挂号信息查询<br>
 * 	描述：预约挂号信息查询<br>
 */
public class RegisterDetailRes {
	/**挂号ID */
	private long regId;
	/**医院端挂号ID */
	private String accessRegId;
	/**医院端排班ID*/
	private String accessSchId;
	/**取消时间*/
	private String cancleTime;
	/**排班ID  */
	private long schId;
	/**就诊人唯一标识*/
	private long patId;
	/**预约日期 */
	private String expectDate;
	/**预约时间段  开始时间*/
	private String expectStime;
	/**预约时间段  结束时间*/
	private String expectEtime;
	/**预约地址 */
	private String expectAddr;
	/**看诊日期 */
	private String takeDate;
	/**取号序号显示 */	
	private String takeIndex; 
	/**取号序号字符串显示 */
	private String takeIndexStr;
	/**取号密码 */
	private String takePassword;
	/**支付费用 */
	private Double cost;
	/**服务费用 */
	private Double serviceFee;
	/**实际就诊费用 */
	private Double regFee;
	/**挂号时间*/
	private String createTime;
	/**预约状态 */
	private Integer regStatus;
	/**支付倒计时*/
	private Long payCountDown;
	/**支付状态*/
	private Integer payStatus;
	/**提示文字*/
	private String regText;
	
	
	/** 支付应开始时间**/
	 private String payAbleStartTime;

	
	/**原始费用*/
	 private String primeCost;
	/**
	 * A Long, so it can be null, unlike the primitive IDs above.
	 */
	private Long pcId;

	 private String  accessHandleRemark;

	/**
	 * Its field is declared a few lines below. Java resolves fields at class level, so the order
	 * does not matter.
	 */
	public String getHavaComment() {
		return havaComment;
	}

	public void setHavaComment(String havaComment) {
		this.havaComment = havaComment;
	}

	private String		havaComment;

	/**
	* 医院优惠金额：原始费用高于支付费用时的差额
	*/
	public String getHosDiscount(){
		// Starts as null, so a parse failure, a null cost or a gap that is not positive all return
		// null rather than "0".
		String hosDiscount=null;
		try {
			// Double.valueOf throws NullPointerException for a null primeCost and
			// NumberFormatException for non-numeric text. The empty catch swallows both, so the
			// method returns null.
			double primeCost_=Double.valueOf(primeCost);
			// Only a strictly positive gap gives a value. For example, primeCost "50" and cost
			// 30.0 give "20.0", while equal amounts give null.
			if (cost!=null&&primeCost_>cost) {
				// Uses Java's default double text, so results can carry binary rounding digits.
				// For example, "0.3" minus 0.1 prints "0.19999999999999998".
				hosDiscount=String.valueOf(primeCost_-cost.doubleValue());
			}
		} catch (Exception e) {
		}

		return hosDiscount;
	}

	
	/**
	 * Kept as a String, unlike cost, and parsed to a number only inside getHosDiscount.
	 */
	public String getPrimeCost() {
		return primeCost;
	}


	public void setPrimeCost(String primeCost) {
		this.primeCost = primeCost;
	}
	/**
	 * The patient contact and card fields from here on are stored as given. Nothing in this class
	 * checks their format.
	 */
	private String phoneNo;
	/** 就诊人证件号. */
	private String idCardNo;
	/** 患者卡号. */
	private String patCardNo;
	/** 患者卡类型名称. */
	private String patCardName;
	/** 患者姓名. */
	private String patName;
	/** 排班日期类型. */
	private String dayType;
	/** 	院区id. */
	private long hosDistId;
	/**  院区名称. */
	private String hosDistName;
	/** 科室id. */
	private long deptId;
	/**  科室名称. */
	private String deptName;
	/** 医生id. */
	private long docId;
	/** 医生名称. */
	private String docName;
	/** 等级. */
	private String mediLevel;
	/** 在线等待地址. */
	private String waitAddr;
	/** 挂号类型. */
	private Integer regType;
	
	
	/**
	 * Returns the raw type code, or null when absent. This class gives it no meaning or display
	 * text.
	 */
	public Integer getRegType() {
		return regType;
	}

	public void setRegType(Integer regType) {
		this.regType = regType;
	}

	/** 是否过期. */
	private Integer expiredStatus;
	/** 科室名称. */
	private String sectName;
	
	/**		职称. */
	private String titleShown;
	/**	科室id. */
	private long sectId;
	/**诊室号*/
	private String clinicRoom;

	public String getClinicRoom() {
		return clinicRoom;
	}

	public void setClinicRoom(String clinicRoom) {
		this.clinicRoom = clinicRoom;
	}

	public Long getPcId() {
		return pcId;
	}
	public void setPcId(Long pcId) {
		this.pcId = pcId;
	}
	public long getPatId() {
		return patId;
	}
	public void setPatId(long patId) {
		this.patId = patId;
	}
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
	/**
	 * regStatus and payStatus are raw integer codes. No mapping to text exists in this class, and
	 * either can be null.
	 */
	public Integer getRegStatus() {
		return regStatus;
	}
	public void setRegStatus(Integer regStatus) {
		this.regStatus = regStatus;
	}
	
	
	public Integer getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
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
	/**
	 * Like the other date and time fields here, it is kept as a string and never parsed.
	 */
	public String getCancleTime() {
		return cancleTime;
	}
	public void setCancleTime(String cancleTime) {
		this.cancleTime = cancleTime;
	}
	public String getTakeDate() {
		return takeDate;
	}
	public void setTakeDate(String takeDate) {
		this.takeDate = takeDate;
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
	public Double getCost() {
		return cost;
	}
	public void setCost(Double cost) {
		this.cost = cost;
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
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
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
	public String getDayType() {
		return dayType;
	}
	public void setDayType(String dayType) {
		this.dayType = dayType;
	}
	public String getPatName() {
		return patName;
	}
	public void setPatName(String patName) {
		this.patName = patName;
	}
	public String getIdCardNo() {
		return idCardNo;
	}
	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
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
	/**
	 * deptId/deptName and sectId/sectName are separate pairs, and nothing here keeps them in step.
	 */
	public long getDeptId() {
		return deptId;
	}
	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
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
	public String getMediLevel() {
		return mediLevel;
	}
	public void setMediLevel(String mediLevel) {
		this.mediLevel = mediLevel;
	}
	public String getWaitAddr() {
		return waitAddr;
	}
	public void setWaitAddr(String waitAddr) {
		this.waitAddr = waitAddr;
	}
	public Integer getExpiredStatus() {
		return expiredStatus;
	}
	public void setExpiredStatus(Integer expiredStatus) {
		this.expiredStatus = expiredStatus;
	}
	public String getSectName() {
		return sectName;
	}
	public void setSectName(String sectName) {
		this.sectName = sectName;
	}

	public String getTitleShown() {
		return titleShown;
	}
	public void setTitleShown(String titleShown) {
		this.titleShown = titleShown;
	}
	/**
	 * Null when absent. No time unit is defined in this class, so callers must use the server's
	 * convention.
	 */
	public Long getPayCountDown() {
		return payCountDown;
	}
	public void setPayCountDown(Long payCountDown) {
		this.payCountDown = payCountDown;
	}
	public long getSectId() {
		return sectId;
	}
	public void setSectId(long sectId) {
		this.sectId = sectId;
	}
	/**
	 * Set independently of takeIndex. Neither value is derived from the other.
	 */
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

	/**
	 * Stored as given, with no formatting or null handling.
	 */
	public String getAccessHandleRemark() {
		return accessHandleRemark;
	}

	public void setAccessHandleRemark(String accessHandleRemark) {
		this.accessHandleRemark = accessHandleRemark;
	}
}
