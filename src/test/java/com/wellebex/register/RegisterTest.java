/*
 * Exercises registration entry. The notice screen stores the hospital notice in the local database
 * and requires its checkbox to be ticked before a registration button goes on. Depending on the
 * server's hospital data, it then routes to the department list, the district picker or a
 * closed-hours dialog. Each test that edits that data restores it in a finally block. A last test
 * renders the QR screen with native graphics and decodes the bitmap with ZXing to check the
 * encoded text.
 */
package com.wellebex.register;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.register.v1.activity.RegNoticeActivity;
import com.wellebex.register.v1.activity.RegQrCodeActivity;
import com.wellebex.register.v1.entity.db.AppointNoticeDB;
import com.wellebex.zxing.enums.QrCodeTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Application app;
    /**
     * Shared hospital data; tests change its areas and today's registration hours and restore them
     * afterwards.
     */
    private JSONObject hos;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Ioc.getIoc().init(app);
        hos = TestSupport.server().data("hos");
    }

    /**
     * Returns once an AppointNoticeDB row exists, which marks that the notice request has
     * completed.
     */
    private RegNoticeActivity openNotice() {
        RegNoticeActivity activity = Robolectric.buildActivity(RegNoticeActivity.class).setup().visible().get();
        awaitMain(() -> Ioc.getIoc().getDb().findFirst(Selector.from(AppointNoticeDB.class)) != null);
        return activity;
    }

    /**
     * Waits until an activity start is queued, then consumes it, so a later call sees only later
     * starts.
     */
    private static Intent next(RegNoticeActivity activity) {
        awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noticeIsShownAndMustBeTickedBeforeTheDepartmentList() throws Exception {
        RegNoticeActivity activity = openNotice();
        // The stored notice URL is fetched directly; the page must contain the notice title from
        // the server data.
        String url = Ioc.getIoc().getDb().<AppointNoticeDB>findFirst(Selector.from(AppointNoticeDB.class)).getUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(hos.getJSONObject("notice").getString("title")));
        }

        // With the box unticked, the register button only shows the toast and starts nothing.
        activity.findViewById(R.id.regBtnRegister).performClick();
        assertEquals(app.getString(R.string.wellebex_reg_notice_no_deal_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CheckBox) activity.findViewById(R.id.regChkBox)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // clicks closer than 0.5 s count once
        activity.findViewById(R.id.regBtnRegister).performClick();
        // With one area in the data, the department list opens directly for area 1 with day type
        // 1.
        Intent list = next(activity);
        assertEquals(RegisterActionContants.ACTION_REGISTER_DEPARTMENTLIST_V1.val(), list.getAction());
        assertEquals(1, list.getIntExtra("appointmentDayType", 0));
        assertEquals(1L, list.getLongExtra("hosAreaId", 0));
    }

    @Test
    public void severalAreasGoToTheDistrictPicker() {
        JSONArray areas = hos.getJSONArray("areas");
        // A second area makes the register button open the district picker with both areas instead
        // of the list.
        JSONObject second = new JSONObject();
        second.put("hosDistId", 2);
        second.put("distName", "南院区");
        areas.add(second);
        try {
            RegNoticeActivity activity = openNotice();
            ((CheckBox) activity.findViewById(R.id.regChkBox)).setChecked(true);
            activity.findViewById(R.id.regBtnRegister).performClick();
            Intent district = next(activity);
            assertEquals(RegisterActionContants.ACTION_REGISTER_DISTRICT_V1.val(), district.getAction());
            assertEquals(2, district.getParcelableArrayListExtra("hosAreaList").size());
        } finally {
            // Removing that same object restores the area list.
            areas.remove(second);
        }
    }

    @Test
    public void closedSameDayRegistrationShowsTheServersMessage() {
        JSONObject today = hos.getJSONObject("todayRegister");
        // A copy of today's settings is kept before both hours are set to 00:00; putAll writes the
        // saved keys back afterwards.
        JSONObject saved = (JSONObject) today.clone();
        today.put("openTime", "00:00");
        today.put("closeTime", "00:00");
        try {
            RegNoticeActivity activity = openNotice();
            ((CheckBox) activity.findViewById(R.id.regChkBox)).setChecked(true);
            activity.findViewById(R.id.regBtnToday).performClick();
            // The expected dialog text is the server's closedMsg format filled with the open and
            // close times.
            String closed = String.format(today.getString("closedMsg"), "00:00", "00:00");
            awaitMain(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && closed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            // While the window is closed, no activity is started.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            today.putAll(saved);
        }
    }

    /**
     * Native graphics mode makes the bitmap hold real pixels that ZXing can decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrScreenDrawsTheTextAndFailsWithoutOne() throws Exception {
        RegQrCodeActivity activity = Robolectric.buildActivity(RegQrCodeActivity.class, new Intent()
                .putExtra("qrCodeType", QrCodeTypeEnum.CODE_QR_AND_BAR.getCodeType()).putExtra("qrTakePsw", "20261218001"))
                .setup().visible().get();
        ImageView image = activity.findViewById(R.id.regQrcodeIvImage);
        awaitMain(() -> image.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Pixels are copied row by row, with stride equal to the width, into the ARGB int array
        // that RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoding the drawn QR code must give back exactly the password that was passed in.
        assertEquals("20261218001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        // With no extras there is no text to encode, so the screen shows the failure status.
        RegQrCodeActivity empty = Robolectric.buildActivity(RegQrCodeActivity.class).setup().visible().get();
        awaitMain(() -> TestSupport.shown(empty.getWindow().getDecorView(), empty.getString(R.string.core_status_fail)) != null);
    }
}
