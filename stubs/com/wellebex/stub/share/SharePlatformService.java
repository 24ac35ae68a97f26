/* Stand-in for the share SDKs (WeChat, QQ, Sina weibo; not rebuilt): every share answers "not installed". */
package com.wellebex.stub.share;

import android.app.Activity;

/**
 * Stand-in for the third-party share service (WeChat, QQ, Sina weibo and their SDKs), which is
 * not rebuilt: no platform client is installed on this host, so every share answers "not
 * installed" and nothing is sent.
 */
public final class SharePlatformService {
    private SharePlatformService() {
    }

    /**
     * @return true when the platform took the content; here always false (not installed)
     */
    public static boolean share(Activity activity, String platform, String title, String content, String url) {
        return false;
    }
}
