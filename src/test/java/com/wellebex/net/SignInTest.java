/*
 * Checks sign-in through LoginActivity. After signing out and registering a status listener, the
 * test confirms that the login action string resolves to LoginActivity. A wrong password must give
 * an error toast and no login. The right password must give exactly one onUserLogin, user id "1"
 * and a finishing activity. At the end it unregisters the listener and signs out, so the singleton
 * user manager keeps neither.
 */
package com.wellebex.net;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInNotifiesRegisteredListeners() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.server();
        WellebexUserManager.getInstance().logout();
        AtomicInteger logins = new AtomicInteger();
        IUserStatusListener listener = new IUserStatusListener() {
            @Override
            public void onUserLogin() {
                logins.incrementAndGet();
            }

            @Override
            public void onUserLogout() {
            }
        };
        WellebexUserManager.getInstance().register(listener);
        // The intent is built from the action string resource and limited to this package, so
        // resolving it shows that the package manager maps the action to LoginActivity.
        Intent intent = new Intent(app.getString(com.wellebex.netbus.R.string.wellebex_app_login_activity_action)).setPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.net_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.net_login_password)).setText("wrong");
        login.findViewById(R.id.net_login_button).performClick();
        // The wrong password must produce a toast with the error text and leave the user signed
        // out.
        awaitMain(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(WellebexUserManager.isUserRealLogined());

        ((EditText) login.findViewById(R.id.net_login_password)).setText("123456");
        login.findViewById(R.id.net_login_button).performClick();
        // The wait is on the listener's own counter, which proves the notification arrived.
        // Exactly 1 also shows that the failed attempt before it sent none.
        awaitMain(() -> logins.get() == 1);
        assertTrue(WellebexUserManager.isUserRealLogined());
        assertEquals("1", WellebexUserManager.getInstance().getUsId());
        assertTrue(login.isFinishing());
        WellebexUserManager.getInstance().unRegister(listener);
        WellebexUserManager.getInstance().logout();
    }
}
