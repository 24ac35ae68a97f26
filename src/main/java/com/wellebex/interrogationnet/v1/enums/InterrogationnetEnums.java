/*
 * Groups the interrogation-net enums: the two status enums carry the server string in a public
 * status field, and the chat menu enum carries a numeric id that getId returns.
 */
package com.wellebex.interrogationnet.v1.enums;

/**
 * 用于定义问诊网相关的枚举
 */
public class InterrogationnetEnums {
	
	public static enum InterrogationnetConsStatus {
		NEW("NEW"), //新建
		CONSULTING("CONSULTING"), //问诊中
		FINISH("FINISH"), //已完成
		EXPIRED("EXPIRED"), //已过期
		EXC_CLOSE("EXC_CLOSE");//异常中断

		public String status;

		private InterrogationnetConsStatus(String status) {
			this.status = status;
		}
	}
	
	public static enum InterrogationnetConsBizStatus {
		/**
		 * These strings are upper case, unlike the constant names, so compare against status
		 * rather than name().
		 */
		Invalid("INVALID"), //此次问诊无效
		Freeze("FREEZE"), //冻结状态
		Normal("NORMAL"); //正常状态

		public String status;

		private InterrogationnetConsBizStatus(String status) {
			this.status = status;
		}
	}
	
	/**
	 * Ids run from 1 for CAMERA to 4 for DOCUMENT.
	 */
	public static enum InterrogationnetChatMenus{
		CAMERA(1), //拍照
		PHOTO(2), //从手机相册选择
		COMMWORDS(3), //常用语
		DOCUMENT(4), //病情描述
		;
		private int id;
		
		private InterrogationnetChatMenus(int id){
			this.id = id;
		}

		public int getId() {
			return this.id;
		}
	}
	
}
