/*
 * Calls UserCenterRequestManager against the local server and collects each reply in an Answer
 * from CloudUtilTest, whose await polls until onSuccess or onFail has run. code() reads the
 * verification codes the server issued from its udb data, under keys made of reg:, pwd: or img:
 * followed by the phone number or purpose. Tests cover registration, SMS codes for a password
 * reset, and an image code.
 */
package com.wellebex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.wellebex.TestSupport;
import com.wellebex.net.util.CloudUtilTest.Answer;
import com.wellebex.netbus.v1.enums.UserImageCodeEnum;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.netbus.v1.response.user.UserResetPswRes;
import com.wellebex.netbus.v1.response.user.UserResultRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserCenterRequestManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.server();
    }

    /**
     * Looks a key up in the codes object of the server's udb data. The value is the code a request
     * has issued.
     */
    private String code(String key) {
        return TestSupport.server().data("udb").getJSONObject("codes").getString(key);
    }

    @Test
    public void registerThenPhoneIsRegistered() {
        // Builds a number from 139 and a value derived from nanoTime, so repeated runs are
        // unlikely to pick a number that is already registered.
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        Answer<UserResultRes> before = new Answer<>();
        UserCenterRequestManager.phoneIsReged(app, phone, before);
        // The number starts unregistered, and registration then needs the SMS step whose code is
        // read back through code().
        assertFalse(before.await().data.isResult());

        Answer<Boolean> sms = new Answer<>();
        UserCenterRequestManager.getRegisterSmsRes(app, phone, sms);
        // The SMS request succeeds and hands on extra "60".
        assertEquals(Boolean.TRUE, sms.await().data);
        assertEquals("60", sms.extra);

        Answer<UserResetPswRes> reg = new Answer<>();
        UserCenterRequestManager.userRegisterRes(app, phone, "pw-123", code("reg:" + phone), null, reg);
        assertEquals(phone, reg.await().data.getPhoneNo());
        assertNotNull(reg.data.getToken());

        Answer<UserResultRes> after = new Answer<>();
        UserCenterRequestManager.phoneIsReged(app, phone, after);
        assertTrue(after.await().data.isResult());

        Answer<Boolean> again = new Answer<>();
        UserCenterRequestManager.getRegisterSmsRes(app, phone, again);
        // Asking for a registration SMS again for the now registered number fails with kind
        // "1001".
        assertEquals("1001", again.await().kind);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Answer<Boolean> sms = new Answer<>();
        UserCenterRequestManager.getForPswSmsRes(app, "13800000001", sms);
        assertEquals(Boolean.TRUE, sms.await().data);
        String right = code("pwd:13800000001");
        // Picks whichever of two fixed six-digit strings differs from the issued code, so the code
        // sent is always wrong.
        String wrong = right.equals("000000") ? "111111" : "000000";

        Answer<Boolean> check = new Answer<>();
        UserCenterRequestManager.checkForPswSmsRes(app, "13800000001", wrong, check);
        // Both the code check and the reset with that code fail with kind "1002", and the check
        // returns no data.
        assertEquals("1002", check.await().kind);
        assertEquals("验证码错误", check.msg);
        assertNull(check.data);

        Answer<UserResetPswRes> reset = new Answer<>();
        UserCenterRequestManager.setModifyPswGetBackRes(app, "13800000001", "x", wrong, reset);
        assertEquals("1002", reset.await().kind);
    }

    @Test
    public void imageCodeArrivesAsBitmapAndIsChecked() {
        Answer<Bitmap> image = new Answer<>();
        // Requests a register image code of width 80 and height 30, and only the bitmap's width is
        // checked. The code stored under img:register must then pass checkImageCodeRes.
        UserCenterRequestManager.getImageCodeRes(app, UserImageCodeEnum.REGISTER, 80, 30, 4, 20, image);
        assertEquals(80, image.await().data.getWidth());

        Answer<Boolean> check = new Answer<>();
        UserCenterRequestManager.checkImageCodeRes(app, code("img:register"), UserImageCodeEnum.REGISTER, null, check);
        assertEquals(Boolean.TRUE, check.await().data);
    }
}
