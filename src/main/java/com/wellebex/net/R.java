package com.wellebex.net;

/**
 *
 * @system wellebex
 * @module hsnet
 * @desc hsnet对外资源的引用
 */
public final class R {

    public static final class raw {

        /**
         * 信任服务器的证书
         */
        public static final int sever = 2131099664;

        /**
         * 客户端的证书
         */
        public static final int client = 2131099649;

        /**
         * 服务器老证书
         */
        public static final int sever_old = 2131099665;
    }

    public static final class bool {

        /**
         * 网络层:是否开启加密
         */
        public static final int wellebex_app_net_encrypt_switch = 2131296268;

        /**
         * 网络层:ssl证书是否需要双向认证
         */
        public static final int wellebex_app_net_ssl_mutual = 2131296269;

        /**
         * 网络层:ssl证书验证忽略证书
         */
        public static final int wellebex_app_net_ssl_trust = 2131296270;

        /**
         * 网络层:是否开启DNS解析
         */
        public static final int wellebex_app_net_dns_switch = 2131296267;

    }

    public static final class string {

        /**
         * 网络层:sessionid管理类
         */
        public static final int wellebex_app_session_manager = 2131165237;

        /**
         * 网络层:数据解析类
         */
        public static final int wellebex_app_json_parser = 2131165223;

        /**
         * 网络层:des加密key值
         */
        public static final int wellebex_app_net_des_key = 2131165227;

        /**
         * 网络层:des加密向量值
         */
        public static final int wellebex_app_net_des_iv = 2131165226;

        /**
         * 网络层:DNS解析服务ip地址
         */
        public static final int wellebex_app_net_dns_server = 2131165228;

        /**
         * 网络层:ssl双向认证时客户端证书密码
         */
        public static final int wellebex_app_net_ssl_mutual_psw = 2131165229;

        /**
         * 网络提示Toast
         */
        public static final int hundusn_app_net_error_toast = 2131166580;
    }
}
