/*
 * Robolectric tests for the phone-change flow and the protocol screen, run against a LocalServer
 * whose stored JSON the tests read and edit directly. setUp initialises the app container, gets
 * the server and logs in as PHONE through the login stub, then waits until the user manager
 * reports a real login. Tests open screens by Intent with their extras, wait with awaitMain for
 * server or view state, and advance the main looper clock to drive the countdown and click
 * spacing. The phone-change test edits the server's user record and puts the number back in a
 * finally block.
 */
package com.wellebex.user;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.login.LoginActivity;
import com.wellebex.stub.server.LocalServer;
import com.wellebex.user.v1.activity.UserPhoneModifyChange2Activity;
import com.wellebex.user.v1.activity.UserPhoneModifyChangeActivity;
import com.wellebex.user.v1.activity.UserRegisterProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * Used for the login, for the screens' extras and to find the user record in the server data.
     */
    private static final String PHONE = "13800000001";
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Ioc.getIoc().init(app);
        server = TestSupport.server();
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phoneNo", PHONE).putExtra("password", "123456")).setup();
        // Later steps need the user id that a finished login supplies, so setUp blocks until login
        // completes.
        awaitMain(WellebexUserManager::isUserRealLogined);
    }

    private JSONObject keptCode() {
        // Codes live in the "hos" data under "phoneCodes", one entry per user id; null means no
        // code table exists yet or no code was sent for this user.
        JSONObject codes = server.data("hos").getJSONObject("phoneCodes");
        return codes == null ? null : codes.getJSONObject(WellebexUserManager.getInstance().getUsId());
    }

    /**
     * Opens the first step; it sends a code at once unless one was sent to the phone within the minute. Waits for the
     * countdown, which starts once the screen has kept the send (the server keeps the code before that).
     */
    private ActivityController<UserPhoneModifyChangeActivity> open() {
        // Clearing the stored codes forces a fresh send, so a code left by an earlier test cannot
        // suppress it.
        server.data("hos").remove("phoneCodes");
        ActivityController<UserPhoneModifyChangeActivity> c = Robolectric.buildActivity(UserPhoneModifyChangeActivity.class,
                new Intent().putExtra("userPhoneModifyPhone", PHONE).putExtra("userPhoneModifyPassword", "123456")).setup().visible();
        // Both parts are needed: the stored code shows the send reached the server, and the suffix
        // shows the countdown text has replaced the send label.
        awaitMain(() -> keptCode() != null && ((TextView) c.get().findViewById(R.id.userTvSend)).getText().toString().endsWith("秒后重发"));
        return c;
    }

    private static void enter(UserPhoneModifyChangeActivity a, String code) {
        ((EditText) a.findViewById(R.id.userEtSms)).setText(code);
        a.findViewById(R.id.userBtnNext).performClick();
    }

    @Test
    public void checkedCodeLeadsToTheNewPhoneWhichTheServerKeeps() {
        UserPhoneModifyChangeActivity a = open().get();
        // A second later the label should still read as a number of seconds followed by the
        // countdown suffix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) a.findViewById(R.id.userTvSend)).getText().toString().matches("\\d+秒后重发"));

        String code = keptCode().getString("code");
        // Builds a code of the same length that always differs from the real one: drop the first
        // digit and append a digit unlike it, so 123456 becomes 234569.
        enter(a, code.substring(1) + (code.charAt(0) == '9' ? '0' : '9'));
        awaitMain(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed check the progress dialog must be closed and no next screen started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // clicks closer than 0.5 s count once
        enter(a, code);
        awaitMain(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(UserPhoneModifyChange2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // nor on coming back to this step

        JSONObject user = null;
        for (Object u : server.data("udb").getJSONArray("users")) {
            // Keeps the last record whose phone is PHONE, holding a reference so the change can be
            // read and undone later.
            user = PHONE.equals(((JSONObject) u).getString("phoneNo")) ? (JSONObject) u : user;
        }
        try {
            UserPhoneModifyChange2Activity b = Robolectric.buildActivity(UserPhoneModifyChange2Activity.class).setup().visible().get();
            ((EditText) b.findViewById(R.id.userEtNewPhone)).setText("13900000009");
            b.findViewById(R.id.userBtnSubmit).performClick();
            awaitMain(b::isFinishing);
            // The submit changes the server's user record itself, which the test reads through the
            // reference taken above.
            assertEquals("13900000009", user.getString("phoneNo"));
        } finally {
            // Restores the login phone even when the submit or an assertion fails, so later logins
            // as PHONE still find this user.
            user.put("phoneNo", PHONE);
        }
    }

    @Test
    public void countdownGoesOnAfterTheScreenIsReopened() {
        ActivityController<UserPhoneModifyChangeActivity> first = open();
        // Kept so the test can later check that reopening did not send again.
        JSONObject sent = keptCode();
        first.pause().stop().destroy();

        UserPhoneModifyChangeActivity again = Robolectric.buildActivity(UserPhoneModifyChangeActivity.class,
                new Intent().putExtra("userPhoneModifyPhone", PHONE).putExtra("userPhoneModifyPassword", "123456")).setup().visible().get();
        TextView send = again.findViewById(R.id.userTvSend);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after reopening the button is still disabled, so the new screen carried on
        // the earlier countdown instead of starting over.
        assertFalse(send.isEnabled());
        // assertSame shows the server still holds the same code object, so no second send
        // happened.
        assertSame(sent, keptCode());

        // 62 seconds after reopening the minute has passed; the button should be enabled again
        // with the re-send label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals(app.getString(R.string.wellebex_user_phonemodify_change_regetsms_btn), send.getText().toString());
    }

    @Test
    public void protocolShowsItsAddressOrClosesWithoutOne() {
        UserRegisterProtocolActivity shown = Robolectric.buildActivity(UserRegisterProtocolActivity.class,
                new Intent().putExtra("protocolUrl", "http://127.0.0.1:18080/page/appoint-notice")).setup().visible().get();
        // The WebView is searched for inside the container view rather than taken as the container
        // itself.
        WebView web = findWebView(shown.findViewById(R.id.protocolContentWebview));
        assertEquals("http://127.0.0.1:18080/page/appoint-notice", shadowOf(web).getLastLoadedUrl());

        // Without a protocolUrl extra the screen shows the no-address toast and finishes during
        // setup.
        UserRegisterProtocolActivity none = Robolectric.buildActivity(UserRegisterProtocolActivity.class).setup().get();
        assertEquals(app.getString(R.string.wellebex_user_no_protocolurl), ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    /**
     * Depth-first; a view that is not a ViewGroup leaves g null, which ends the loop at once.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        android.view.ViewGroup g = v instanceof android.view.ViewGroup ? (android.view.ViewGroup) v : null;
        for (int i = 0; g != null && i < g.getChildCount(); i++) {
            WebView w = findWebView(g.getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
