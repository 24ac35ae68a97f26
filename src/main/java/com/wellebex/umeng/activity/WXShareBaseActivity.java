package com.wellebex.umeng.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the WeChat share callback screen. The WeChat client (not on this host) would open it
 * with a share result; there is none to handle, so it closes at once.
 */
public class WXShareBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
