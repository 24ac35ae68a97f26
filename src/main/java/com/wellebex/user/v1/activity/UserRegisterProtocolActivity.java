/*
 * Shows the user agreement in a web view, loading the URL passed in the "protocolUrl" intent
 * extra. initLayout checks that extra first and, when it is missing or blank, shows a toast and
 * finishes without loading anything. onDestroy clears and destroys the web view before the base
 * class teardown.
 */
package com.wellebex.user.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.util.Handler_String;

/**
 * 
 * 用户协议
 * 
 */
public class UserRegisterProtocolActivity extends WellebexBaseActivity {

	private String protocolUrl;
	@InjectView
	private CustomWebView protocolContentWebview;
	@InjectView
	private Toolbar wellebexToolBar;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_register_protocol_v1;
	}

	@Override
	protected void initLayout() {
        setToolBar(wellebexToolBar);

		if (!getInitData()) {
			ToastUtil.showToast(R.string.wellebex_user_no_protocolurl);
			finish();
			// Returning here stops loadUrl from running with a blank or null URL after finish has
			// been called.
			return;
		}
		protocolContentWebview.loadUrl(protocolUrl);
	}

	private boolean getInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			protocolUrl = intent.getStringExtra("protocolUrl");
			if (Handler_String.isBlank(protocolUrl)) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initBundle(Bundle bundle) {
	}

    @Override
	public void onDestroy() {
    	// The cache is cleared, including disk files, before destroy, because the web view cannot
    	// be used once destroyed.
    	protocolContentWebview.clearCache(true);
    	protocolContentWebview.destroy();
		super.onDestroy();
	}
}
