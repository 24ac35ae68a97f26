package com.wellebex.core.jsbridge;

/** Receives the result of a call through the web page's JS bridge. */
public interface WellebexCallBackFunction {
	void onCallBack(String result);
}
