package com.wellebex.core;

/** 自定义了基础资源类 */
public final class R {
	public static final class string {
		/** 应用基本信息*/
		public static final int wellebex_app_db_name = 0x7f07001b;
		public static final int wellebex_app_extra_application = 0x7f07001f;
        
		public static final int wellebex_app_http_manager = 0x7f070024;
		public static final int wellebex_app_server_manager = 0x7f070034;
	}
	
	public static final class integer {
		/** 数据库版本*/
		public static final int wellebex_app_db_version = 0x7f0b0005;
	}
	
	public static final class raw {
	    public static final int hsinject = 0x7f060002;
	}
}
