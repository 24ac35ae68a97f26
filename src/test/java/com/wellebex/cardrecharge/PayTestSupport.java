/*
 * Gives the recharge tests an application with the seeded user logged in, plus read access to the
 * local test server's "pay" data. signIn initialises the Ioc container with the Robolectric
 * application and calls TestSupport.server() before it logs in. pay, balance and fee read the
 * server data afresh on every call, so they see any changes the app has made.
 */
package com.wellebex.cardrecharge;

import static com.wellebex.TestSupport.awaitMain;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.TestSupport;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signs the seeded user in against the local server; reads the server's pay data. */
public final class PayTestSupport {

    private PayTestSupport() {
    }

    public static Application signIn() {
        Application app = RuntimeEnvironment.getApplication();
        Ioc.getIoc().init(app);
        TestSupport.server();
        // The login screen runs only when nobody is logged in or a different phone number is, so
        // repeated signIn calls reuse one session.
        if (!WellebexUserManager.isUserRealLogined() || !"13800000001".equals(WellebexUserManager.getInstance().getPhoneNo())) {
            Robolectric.buildActivity(LoginActivity.class,
                    new Intent().putExtra("phoneNo", "13800000001").putExtra("password", "123456")).setup();
            awaitMain(WellebexUserManager::isUserRealLogined);
        }
        return app;
    }

    public static JSONObject pay() {
        return TestSupport.server().data("pay");
    }

    public static double balance(long pcId) {
        // Balances are keyed by the pcId as a string.
        return pay().getJSONObject("balances").getDoubleValue(String.valueOf(pcId));
    }

    public static JSONObject fee(long costId) {
        for (Object f : pay().getJSONArray("fees")) {
            if (((JSONObject) f).getLongValue("costId") == costId) {
                return (JSONObject) f;
            }
        }
        // The fee is located by a linear scan, and an unknown costId fails the test.
        throw new AssertionError("no fee " + costId);
    }
}
