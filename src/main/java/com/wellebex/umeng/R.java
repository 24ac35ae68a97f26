package com.wellebex.umeng;

public final class R {
	public static final class anim {
		public static final int umeng_socialize_fade_in = 2130968604;
		public static final int umeng_socialize_fade_out = 2130968605;
		public static final int umeng_socialize_shareboard_animation_in = 2130968606;
		public static final int umeng_socialize_shareboard_animation_out = 2130968607;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968608;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968609;
	}
	public static final class bool {
		public static final int wellebex_socialize_share_auto_toast;

		static {
			wellebex_socialize_share_auto_toast = 2131296277;
		}
	}
	public static final class color {
		public static final int umeng_socialize_cancel_btn = 2131558661;
		public static final int umeng_socialize_click_bg = 2131558662;
		public static final int umeng_socialize_color_group = 2131558663;
		public static final int umeng_socialize_comments_bg = 2131558664;
		public static final int umeng_socialize_divider = 2131558665;
		public static final int umeng_socialize_edit_bg = 2131558666;
		public static final int umeng_socialize_grid_divider_line = 2131558667;
		public static final int umeng_socialize_list_item_bgcolor = 2131558668;
		public static final int umeng_socialize_list_item_textcolor = 2131558669;
		public static final int umeng_socialize_text_friends_list = 2131558670;
		public static final int umeng_socialize_text_share_content = 2131558671;
		public static final int umeng_socialize_text_time = 2131558672;
		public static final int umeng_socialize_text_title = 2131558673;
		public static final int umeng_socialize_text_ucenter = 2131558674;
		public static final int umeng_socialize_ucenter_bg = 2131558675;
	}
	public static final class dimen {
		public static final int alphabet_size = 2131361839;
		public static final int umeng_socialize_pad_window_height = 2131362061;
		public static final int umeng_socialize_pad_window_width = 2131362062;
	}
	public static final class drawable {
		public static final int wellebex_socialize_qq;
		public static final int wellebex_socialize_qqzone;
		public static final int wellebex_socialize_shareboard_item_background = 2130837929;
		public static final int wellebex_socialize_sina;
		public static final int wellebex_socialize_sms;
		public static final int wellebex_socialize_tx = 2130837932;
		public static final int wellebex_socialize_wechat;
		public static final int wellebex_socialize_wxcircle;
		public static final int sina_web_default = 2130838010;
		public static final int umeng_socialize_action_back = 2130838011;
		public static final int umeng_socialize_action_back_normal = 2130838012;
		public static final int umeng_socialize_action_back_selected = 2130838013;
		public static final int umeng_socialize_at_button = 2130838014;
		public static final int umeng_socialize_at_normal = 2130838015;
		public static final int umeng_socialize_at_selected = 2130838016;
		public static final int umeng_socialize_bind_bg = 2130838017;
		public static final int umeng_socialize_button_blue = 2130838018;
		public static final int umeng_socialize_button_grey = 2130838019;
		public static final int umeng_socialize_button_grey_blue = 2130838020;
		public static final int umeng_socialize_button_login = 2130838021;
		public static final int umeng_socialize_button_login_normal = 2130838022;
		public static final int umeng_socialize_button_login_pressed = 2130838023;
		public static final int umeng_socialize_button_red = 2130838024;
		public static final int umeng_socialize_button_red_blue = 2130838025;
		public static final int umeng_socialize_button_white = 2130838026;
		public static final int umeng_socialize_button_white_blue = 2130838027;
		public static final int umeng_socialize_default_avatar = 2130838028;
		public static final int umeng_socialize_fetch_image = 2130838029;
		public static final int umeng_socialize_follow_check = 2130838030;
		public static final int umeng_socialize_follow_off = 2130838031;
		public static final int umeng_socialize_follow_on = 2130838032;
		public static final int umeng_socialize_light_bar_bg = 2130838033;
		public static final int umeng_socialize_light_bar_bg_pad = 2130838034;
		public static final int umeng_socialize_location_ic = 2130838035;
		public static final int umeng_socialize_location_off = 2130838036;
		public static final int umeng_socialize_location_on = 2130838037;
		public static final int umeng_socialize_nav_bar_bg = 2130838038;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130838039;
		public static final int umeng_socialize_oauth_check = 2130838040;
		public static final int umeng_socialize_oauth_check_off = 2130838041;
		public static final int umeng_socialize_oauth_check_on = 2130838042;
		public static final int umeng_socialize_qq_off = 2130838043;
		public static final int umeng_socialize_qq_on = 2130838044;
		public static final int umeng_socialize_qzone_off = 2130838045;
		public static final int umeng_socialize_qzone_on = 2130838046;
		public static final int umeng_socialize_refersh = 2130838047;
		public static final int umeng_socialize_search_icon = 2130838048;
		public static final int umeng_socialize_shape_solid_black = 2130838049;
		public static final int umeng_socialize_shape_solid_grey = 2130838050;
		public static final int umeng_socialize_share_music = 2130838051;
		public static final int umeng_socialize_share_pic = 2130838052;
		public static final int umeng_socialize_share_to_button = 2130838053;
		public static final int umeng_socialize_share_transparent_corner = 2130838054;
		public static final int umeng_socialize_share_video = 2130838055;
		public static final int umeng_socialize_shareboard_item_background = 2130838056;
		public static final int umeng_socialize_sidebar_normal = 2130838057;
		public static final int umeng_socialize_sidebar_selected = 2130838058;
		public static final int umeng_socialize_sidebar_selector = 2130838059;
		public static final int umeng_socialize_sina_off = 2130838060;
		public static final int umeng_socialize_sina_on = 2130838061;
		public static final int umeng_socialize_sms_off = 2130838062;
		public static final int umeng_socialize_sms_on = 2130838063;
		public static final int umeng_socialize_title_back_bt = 2130838064;
		public static final int umeng_socialize_title_back_bt_normal = 2130838065;
		public static final int umeng_socialize_title_back_bt_selected = 2130838066;
		public static final int umeng_socialize_title_right_bt = 2130838067;
		public static final int umeng_socialize_title_right_bt_normal = 2130838068;
		public static final int umeng_socialize_title_right_bt_selected = 2130838069;
		public static final int umeng_socialize_title_tab_button_left = 2130838070;
		public static final int umeng_socialize_title_tab_button_right = 2130838071;
		public static final int umeng_socialize_title_tab_left_normal = 2130838072;
		public static final int umeng_socialize_title_tab_left_pressed = 2130838073;
		public static final int umeng_socialize_title_tab_right_normal = 2130838074;
		public static final int umeng_socialize_title_tab_right_pressed = 2130838075;
		public static final int umeng_socialize_tx_off = 2130838076;
		public static final int umeng_socialize_tx_on = 2130838077;
		public static final int umeng_socialize_wechat = 2130838078;
		public static final int umeng_socialize_wechat_gray = 2130838079;
		public static final int umeng_socialize_window_shadow_pad = 2130838080;
		public static final int umeng_socialize_wxcircle = 2130838081;
		public static final int umeng_socialize_wxcircle_gray = 2130838082;
		public static final int umeng_socialize_x_button = 2130838083;

		static {
			wellebex_socialize_qq = 2130837927;
			wellebex_socialize_qqzone = 2130837928;
			wellebex_socialize_sina = 2130837930;
			wellebex_socialize_sms = 2130837931;
			wellebex_socialize_wechat = 2130837933;
			wellebex_socialize_wxcircle = 2130837934;
		}
	}
	public static final class id {
		public static final int header = 2131625274;
		public static final int wellebex_socialize_qq;
		public static final int wellebex_socialize_qqzone;
		public static final int wellebex_socialize_shareboard_cancel_btn;
		public static final int wellebex_socialize_shareboard_cancel_container;
		public static final int wellebex_socialize_shareboard_image;
		public static final int wellebex_socialize_shareboard_pltform_name;
		public static final int wellebex_socialize_shareboard_wholeview;
		public static final int wellebex_socialize_sina;
		public static final int wellebex_socialize_sms;
		public static final int wellebex_socialize_tx;
		public static final int wellebex_socialize_wx;
		public static final int wellebex_socialize_wxcircle;
		public static final int listView = 2131624733;
		public static final int progress_bar_parent = 2131625285;
		public static final int search_text = 2131625260;
		public static final int section = 2131625258;
		public static final int slideBar = 2131625261;
		public static final int title = 2131624052;
		public static final int umeng_socialize_alert_body = 2131625264;
		public static final int umeng_socialize_alert_button = 2131625266;
		public static final int umeng_socialize_alert_footer = 2131625265;
		public static final int umeng_socialize_avatar_imv = 2131625249;
		public static final int umeng_socialize_bind_cancel = 2131625273;
		public static final int umeng_socialize_bind_douban = 2131625271;
		public static final int umeng_socialize_bind_no_tip = 2131625272;
		public static final int umeng_socialize_bind_qzone = 2131625267;
		public static final int umeng_socialize_bind_renren = 2131625270;
		public static final int umeng_socialize_bind_sina = 2131625269;
		public static final int umeng_socialize_bind_tel = 2131625268;
		public static final int umeng_socialize_first_area = 2131625277;
		public static final int umeng_socialize_first_area_title = 2131625276;
		public static final int umeng_socialize_follow = 2131625282;
		public static final int umeng_socialize_follow_check = 2131625283;
		public static final int umeng_socialize_follow_layout = 2131625289;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131625280;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131625251;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131625253;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131625252;
		public static final int umeng_socialize_line_serach = 2131625259;
		public static final int umeng_socialize_list_fds = 2131625246;
		public static final int umeng_socialize_list_fds_root = 2131625248;
		public static final int umeng_socialize_list_progress = 2131625247;
		public static final int umeng_socialize_list_recently_fds_root = 2131625245;
		public static final int umeng_socialize_location_ic = 2131625291;
		public static final int umeng_socialize_location_progressbar = 2131625292;
		public static final int umeng_socialize_platforms_lv = 2131625256;
		public static final int umeng_socialize_platforms_lv_second = 2131625257;
		public static final int umeng_socialize_post_fetch_image = 2131625299;
		public static final int umeng_socialize_progress = 2131625262;
		public static final int umeng_socialize_second_area = 2131625279;
		public static final int umeng_socialize_second_area_title = 2131625278;
		public static final int umeng_socialize_share_at = 2131625293;
		public static final int umeng_socialize_share_bottom_area = 2131625288;
		public static final int umeng_socialize_share_edittext = 2131625297;
		public static final int umeng_socialize_share_info = 2131625255;
		public static final int umeng_socialize_share_location = 2131625290;
		public static final int umeng_socialize_share_previewImg = 2131625294;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131625296;
		public static final int umeng_socialize_share_previewImg_remove = 2131625295;
		public static final int umeng_socialize_share_root = 2131625286;
		public static final int umeng_socialize_share_titlebar = 2131625287;
		public static final int umeng_socialize_share_word_num = 2131625298;
		public static final int umeng_socialize_shareboard_image = 2131625300;
		public static final int umeng_socialize_shareboard_pltform_name = 2131625301;
		public static final int umeng_socialize_spinner_img = 2131625302;
		public static final int umeng_socialize_spinner_txt = 2131625303;
		public static final int umeng_socialize_switcher = 2131625244;
		public static final int umeng_socialize_text_view = 2131625250;
		public static final int umeng_socialize_tipinfo = 2131625263;
		public static final int umeng_socialize_title = 2131625254;
		public static final int umeng_socialize_title_bar_leftBt = 2131625304;
		public static final int umeng_socialize_title_bar_middleTv = 2131625305;
		public static final int umeng_socialize_title_bar_middle_tab = 2131625306;
		public static final int umeng_socialize_title_bar_rightBt = 2131625309;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131625310;
		public static final int umeng_socialize_title_middle_left = 2131625307;
		public static final int umeng_socialize_title_middle_right = 2131625308;
		public static final int umeng_socialize_titlebar = 2131625281;
		public static final int umeng_xp_ScrollView = 2131625275;
		public static final int webView = 2131625284;

		static {
			wellebex_socialize_qq = 2131623960;
			wellebex_socialize_qqzone = 2131623961;
			wellebex_socialize_shareboard_cancel_btn = 2131625212;
			wellebex_socialize_shareboard_cancel_container = 2131625211;
			wellebex_socialize_shareboard_image = 2131625213;
			wellebex_socialize_shareboard_pltform_name = 2131625214;
			wellebex_socialize_shareboard_wholeview = 2131625210;
			wellebex_socialize_sina = 2131623962;
			wellebex_socialize_sms = 2131623963;
			wellebex_socialize_tx = 2131623964;
			wellebex_socialize_wx = 2131623965;
			wellebex_socialize_wxcircle = 2131623966;
		}
	}
	public static final class integer {
		public static final int wellebex_socialize_share_content_col;

		static {
			wellebex_socialize_share_content_col = 2131427354;
		}
	}
	public static final class layout {
		public static final int wellebex_socialize_shareboard;
		public static final int wellebex_socialize_shareboard_item;
		public static final int umeng_bak_at_list = 2130903497;
		public static final int umeng_bak_at_list_item = 2130903498;
		public static final int umeng_bak_platform_item_simple = 2130903499;
		public static final int umeng_bak_platform_selector_dialog = 2130903500;
		public static final int umeng_socialize_at_item = 2130903501;
		public static final int umeng_socialize_at_overlay = 2130903502;
		public static final int umeng_socialize_at_view = 2130903503;
		public static final int umeng_socialize_base_alert_dialog = 2130903504;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903505;
		public static final int umeng_socialize_bind_select_dialog = 2130903506;
		public static final int umeng_socialize_composer_header = 2130903507;
		public static final int umeng_socialize_failed_load_page = 2130903508;
		public static final int umeng_socialize_full_alert_dialog = 2130903509;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903510;
		public static final int umeng_socialize_full_curtain = 2130903511;
		public static final int umeng_socialize_oauth_dialog = 2130903512;
		public static final int umeng_socialize_post_share = 2130903513;
		public static final int umeng_socialize_shareboard_item = 2130903514;
		public static final int umeng_socialize_simple_spinner_item = 2130903515;
		public static final int umeng_socialize_titile_bar = 2130903516;

		static {
			wellebex_socialize_shareboard = 2130903462;
			wellebex_socialize_shareboard_item = 2130903463;
		}
	}
	public static final class string {
		public static final int wellebex_socialize_cancel_btn = 2131166346;
		public static final int wellebex_socialize_channel_label = 2131166347;
		public static final int wellebex_socialize_channel_name = 2131166348;
		public static final int wellebex_socialize_qq_appid;
		public static final int wellebex_socialize_qq_appkey;
		public static final int wellebex_socialize_qq_hint;
		public static final int wellebex_socialize_qqzone_hint;
		public static final int wellebex_socialize_sina_hint;
		public static final int wellebex_socialize_sms_hint;
		public static final int wellebex_socialize_tx_hint = 2131166355;
		public static final int wellebex_socialize_umeng_appkey = 2131166356;
		public static final int wellebex_socialize_weibo_appid;
		public static final int wellebex_socialize_weibo_appkey;
		public static final int wellebex_socialize_weixin_appid;
		public static final int wellebex_socialize_weixin_appsecret;
		public static final int wellebex_socialize_wx_hint;
		public static final int wellebex_socialize_wxcircle_hint;
		public static final int pull_to_refresh_pull_label = 2131166600;
		public static final int pull_to_refresh_refreshing_label = 2131166601;
		public static final int pull_to_refresh_release_label = 2131166602;
		public static final int pull_to_refresh_tap_label = 2131166603;
		public static final int umeng_example_home_btn_plus = 2131166604;
		public static final int umeng_socialize_back = 2131166605;
		public static final int umeng_socialize_cancel_btn_str = 2131166606;
		public static final int umeng_socialize_comment = 2131166607;
		public static final int umeng_socialize_comment_detail = 2131166608;
		public static final int umeng_socialize_content_hint = 2131166609;
		public static final int umeng_socialize_friends = 2131166610;
		public static final int umeng_socialize_img_des = 2131166611;
		public static final int umeng_socialize_login = 2131166612;
		public static final int umeng_socialize_login_qq = 2131166613;
		public static final int umeng_socialize_msg_hor = 2131166614;
		public static final int umeng_socialize_msg_min = 2131166615;
		public static final int umeng_socialize_msg_sec = 2131166616;
		public static final int umeng_socialize_near_At = 2131166617;
		public static final int umeng_socialize_network_break_alert = 2131166618;
		public static final int umeng_socialize_send = 2131166619;
		public static final int umeng_socialize_send_btn_str = 2131166620;
		public static final int umeng_socialize_share = 2131166621;
		public static final int umeng_socialize_share_cancel;
		public static final int umeng_socialize_share_content = 2131166623;
		public static final int umeng_socialize_share_fail;
		public static final int umeng_socialize_share_success;
		public static final int umeng_socialize_text_add_custom_platform = 2131166626;
		public static final int umeng_socialize_text_authorize = 2131166627;
		public static final int umeng_socialize_text_choose_account = 2131166628;
		public static final int umeng_socialize_text_comment_hint = 2131166629;
		public static final int umeng_socialize_text_douban_key = 2131166630;
		public static final int umeng_socialize_text_focus_weibo = 2131166631;
		public static final int umeng_socialize_text_friend_list = 2131166632;
		public static final int umeng_socialize_text_loading_message = 2131166633;
		public static final int umeng_socialize_text_login_fail = 2131166634;
		public static final int umeng_socialize_text_qq_key = 2131166635;
		public static final int umeng_socialize_text_qq_no_install;
		public static final int umeng_socialize_text_qq_zone_key = 2131166637;
		public static final int umeng_socialize_text_renren_key = 2131166638;
		public static final int umeng_socialize_text_sina_key = 2131166639;
		public static final int umeng_socialize_text_tencent_key = 2131166640;
		public static final int umeng_socialize_text_tencent_no_connection = 2131166641;
		public static final int umeng_socialize_text_tencent_no_install = 2131166642;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131166643;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131166644;
		public static final int umeng_socialize_text_ucenter = 2131166645;
		public static final int umeng_socialize_text_unauthorize = 2131166646;
		public static final int umeng_socialize_text_visitor = 2131166647;
		public static final int umeng_socialize_text_waitting = 2131166648;
		public static final int umeng_socialize_text_waitting_message = 2131166649;
		public static final int umeng_socialize_text_waitting_qq = 2131166650;
		public static final int umeng_socialize_text_waitting_qzone = 2131166651;
		public static final int umeng_socialize_text_waitting_redirect = 2131166652;
		public static final int umeng_socialize_text_waitting_share = 2131166653;
		public static final int umeng_socialize_text_waitting_weixin = 2131166654;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131166655;
		public static final int umeng_socialize_text_waitting_yixin = 2131166656;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131166657;
		public static final int umeng_socialize_text_wechat_no_install;
		public static final int umeng_socialize_text_weixin_circle_key = 2131166659;
		public static final int umeng_socialize_text_weixin_key = 2131166660;
		public static final int umeng_socialize_tip_blacklist = 2131166661;
		public static final int umeng_socialize_tip_loginfailed = 2131166662;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131166663;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131166664;

		static {
			wellebex_socialize_qq_appid = 2131166349;
			wellebex_socialize_qq_appkey = 2131166350;
			wellebex_socialize_qq_hint = 2131166351;
			wellebex_socialize_qqzone_hint = 2131166352;
			wellebex_socialize_sina_hint = 2131166353;
			wellebex_socialize_sms_hint = 2131166354;
			wellebex_socialize_weibo_appid = 2131166357;
			wellebex_socialize_weibo_appkey = 2131166358;
			wellebex_socialize_weixin_appid = 2131166359;
			wellebex_socialize_weixin_appsecret = 2131166360;
			wellebex_socialize_wx_hint = 2131166361;
			wellebex_socialize_wxcircle_hint = 2131166362;
			umeng_socialize_share_cancel = 2131166622;
			umeng_socialize_share_fail = 2131166624;
			umeng_socialize_share_success = 2131166625;
			umeng_socialize_text_qq_no_install = 2131166636;
			umeng_socialize_text_wechat_no_install = 2131166658;
		}
	}
	public static final class style {
		public static final int WellebexStyleShareAlertDialog;
		public static final int WellebexStyleShareAlertDialogAnims;
		public static final int Theme_UMDefault = 2131231002;
		public static final int Theme_UMDialog = 2131231003;
		public static final int umeng_socialize_action_bar_item_im = 2131231070;
		public static final int umeng_socialize_action_bar_item_tv = 2131231071;
		public static final int umeng_socialize_action_bar_itemlayout = 2131231072;
		public static final int umeng_socialize_dialog_anim_fade = 2131231073;
		public static final int umeng_socialize_dialog_animations = 2131231074;
		public static final int umeng_socialize_divider = 2131231075;
		public static final int umeng_socialize_edit_padding = 2131231076;
		public static final int umeng_socialize_list_item = 2131231077;
		public static final int umeng_socialize_popup_dialog = 2131231078;
		public static final int umeng_socialize_popup_dialog_anim = 2131231079;
		public static final int umeng_socialize_shareboard_animation = 2131231080;

		static {
			WellebexStyleShareAlertDialog = 2131230906;
			WellebexStyleShareAlertDialogAnims = 2131230907;
		}
	}
}
