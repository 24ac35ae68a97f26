package com.wellebex.netbus.v1.response.main;

/**
 * 导航菜单项: a module of the home navigation as the server lists it.
 */
public class NaviMenuRes {
	/** 模块编码 (see the wellebex_navi_*_code strings). */
	private String appCode;
	/** 模块名称, shown as the tab title. */
	private String appName;
	/** "2" = link is a web address; otherwise link is the web action of a native screen. */
	private String linkType;
	private String link;

	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getLinkType() {
		return linkType;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
