/*
 * Shared constants for the multimedia chat code: an int placeholder plus String keys for extra
 * Bundle values.
 */
package com.wellebex.multimedia.contants;

public class MultimediaContants {

	/**
	 * -1 marks an int with no value. The Bundle keys below expect the value types named in their
	 * comments: patId and orderId as Long, the rest as String.
	 */
	public final static int WELLEBEX_INT_NULL = -1;
	
	/** 应用模式下传递该标识来判断是直接使用IM或者走HIS发送消息*/
	public final static String KEY_APP_MUST_USE_IM = "appMustUserIm";
	
	/** 接受Bundle函数扩展参数中自定义配置中需要用到的参数===>>patId(Long.class) */
	public final static String BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_PATID = "patId";
	/** 接受Bundle函数扩展参数中自定义配置中需要用到的参数===>>patName(String.class) */
	public final static String BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_PATNAME = "patName";
	/** 接受Bundle函数扩展参数中自定义配置中需要用到的参数===>>phone(String.class) */
	public final static String BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_PHONE = "phone";
	/** 接受Bundle函数扩展参数中自定义配置中需要用到的参数===>>orderId(Long.class) */
	public final static String BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_ORDERID = "orderId";
	/** 接受Bundle函数扩展参数中自定义配置中需要用到的参数===>>classType(String.class) */
	public final static String BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_CLASSTYPE = "classType";
}
