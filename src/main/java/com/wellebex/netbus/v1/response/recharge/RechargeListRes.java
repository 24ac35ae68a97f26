/*
 * One recharge transaction for a patient card: holder, card, channel, amounts, time and status.
 * Amounts, card type and status use wrapper types, so a value missing from the server stays null.
 * getTradeStatusStr turns the numeric status into Chinese display text.
 */
package com.wellebex.netbus.v1.response.recharge;

public class RechargeListRes {
	/**就诊人名字*/
	private String patCardName;
	/**就诊人卡号*/
	private String patCardNo;
	/**就诊人卡类型*/
	private Integer patCardType;
	/**渠道*/
	private String paySource;
	/**充值金额*/
	private Double rechargeAmount;
	/**可用余额*/
	private Double availableBalance;
	/**交易时间*/
	private String rechargeTime;
	/**交易状态*/
	private Integer tradeStatus;
	private String accessPayNo;//医院端交易流水
	private String channelName;//渠道名称

	public String getPatCardName() {
		return patCardName;
	}
	public void setPatCardName(String patCardName) {
		this.patCardName = patCardName;
	}
	public String getAccessPayNo() {
		return accessPayNo;
	}
	public void setAccessPayNo(String accessPayNo) {
		this.accessPayNo = accessPayNo;
	}
	public String getPatCardNo() {
		return patCardNo;
	}
	public void setPatCardNo(String patCardNo) {
		this.patCardNo = patCardNo;
	}
	public Integer getPatCardType() {
		return patCardType;
	}
	public void setPatCardType(Integer patCardType) {
		this.patCardType = patCardType;
	}
	public String getPaySource() {
		return paySource;
	}
	public void setPaySource(String paySource) {
		this.paySource = paySource;
	}
	/**
	 * May return null when the amount is absent, so unboxing it without a check throws
	 * NullPointerException.
	 */
	public Double getRechargeAmount() {
		return rechargeAmount;
	}
	public void setRechargeAmount(Double rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}
	public Double getAvailableBalance() {
		return availableBalance;
	}
	public void setAvailableBalance(Double availableBalance) {
		this.availableBalance = availableBalance;
	}
	public String getRechargeTime() {
		return rechargeTime;
	}
	public void setRechargeTime(String rechargeTime) {
		this.rechargeTime = rechargeTime;
	}
	public Integer getTradeStatus() {
		return tradeStatus;
	}
	/**
	 * Maps status 1, 2 and 3 to the texts for accepted after payment, success and failure. For
	 * example, tradeStatus 2 gives "充值成功". A null status or any other code returns an empty
	 * string, never null.
	 */
	public String getTradeStatusStr() {
		String str="";
		if (tradeStatus!=null) {
			switch (tradeStatus) {
				case 1:
					str = "已支付受理中";
					break;
				case 2:
					str = "充值成功";
					break;
				case 3:
					str = "充值失败";
					break;

				default:
					break;
			}

		}
		return str;
	}
	public void setTradeStatus(Integer tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	
}
