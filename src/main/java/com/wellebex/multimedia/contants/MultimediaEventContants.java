/*
 * Int codes for custom chat events, kept as named constants so code matching raw event numbers and
 * code using names agree.
 */
package com.wellebex.multimedia.contants;

/**
 * Each constant's value equals the number in its name, for example CUSTOM_EVENT_5005 is 5005. The
 * codes fall in groups by leading digits (1xx, 1001, 5xxx, 6xxx, 7xxx). A new code needs a value
 * not already used, or two names could not be told apart when matched.
 */
public class MultimediaEventContants {

	/**
	 * 聊天文本消息
	 */
	public static final int CUSTOM_EVENT_110 = 110;
	
	/**
	 * 聊天文本消息
	 */
	public static final int CUSTOM_EVENT_111 = 111;
	
	/**
	 * 聊天文本消息
	 */
	public static final int CUSTOM_EVENT_112 = 112;
	
	
	/**
	 * 语音开始销毁
	 */
	public static final int CUSTOM_EVENT_150 = 150;
	
	/**
	 * 清除聊天页面
	 */
	public static final int CUSTOM_EVENT_170 = 170;
	
	/**
	 * 重新聊天
	 */
	public static final int CUSTOM_EVENT_180 = 180;
	
	/**
	 * 重新聊天
	 */
	public static final int CUSTOM_EVENT_204 = 204;
	
	/**
	 * 主诉处理
	 */
	public static final int CUSTOM_EVENT_1001 = 1001;
	
	
	
	/**
	 * 图文部分开始时间
	 */
	public static final int CUSTOM_EVENT_5001 = 5001;
	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_5005 = 5005;
	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_5006 = 5006;
	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_5007 = 5007;
	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_5010 = 5010;
	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_5011 = 5011;
	
	
	/**
	 * 初始化聊天内容
	 */
	public static final int CUSTOM_EVENT_6001 = 6001;
	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_6006 = 6006;
	/**
	 * 关闭session
	 */
	public static final int CUSTOM_EVENT_6007 = 6007;
	
	

	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_7001 = 7001;
	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_7002 = 7002;
	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_7003 = 7003;
	/**
	 * 图文关闭session
	 */
	public static final int CUSTOM_EVENT_7004 = 7004;

}
