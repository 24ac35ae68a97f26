/*
 * Exercises the online consultation screens under Robolectric against the shared test server: the
 * doctor list tab, the illness-description form, the pay screen, the image viewer and an
 * order-list row. setUp signs a user in through the login activity and waits until the user
 * manager reports a real login, so every test runs signed in. tearDown sets the pay gateway back
 * to answering false, since one test makes it answer true. Helpers build each screen with its
 * extras and wait until its data has arrived. consultation and consultations read the server's
 * stored records, so tests check what a submit actually saved and not only what the screen shows.
 */
package com.wellebex.interrogationnet;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetDiseaseDescActivity;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetPayConfirmActivity;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetShowImageActivity;
import com.wellebex.interrogationnet.v1.viewholder.InterrogationnetOrderListViewHolder;
import com.wellebex.main.v1.activity.MainActivity;
import com.wellebex.main.v1.activity.MainScreenTest;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.netbus.v1.response.interrogationnet.ConsultationDetailRes;
import com.wellebex.netbus.v1.response.interrogationnet.DocConsBizRes;
import com.wellebex.pay.enums.PayChannel;
import com.wellebex.stub.login.LoginActivity;
import com.wellebex.stub.pay.PaySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterrogationnetTest {

    /**
     * Set in setUp for each test and used to build the screens' intents.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialises the Ioc container with the application before any screen or request is made.
        Ioc.getIoc().init(app);
        TestSupport.server();
        // setup runs the login activity's lifecycle at once, so sign-in starts with these extras.
        Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("phoneNo", "13800000001").putExtra("password", "123456")).setup();
        // Without this wait, a test could build a screen before the login has completed on the
        // server side.
        awaitMain(WellebexUserManager::isUserRealLogined);
    }

    @After
    public void tearDown() {
        // gateway is static, so without this the answer set by one test would carry into the next.
        PaySdk.gateway = (channel, trade, fee) -> false;
    }

    /**
     * Linear search of the server's consultations by consId; null when none matches, so a wrong id
     * fails the caller's next call with a NullPointerException.
     */
    private static JSONObject consultation(long consId) {
        for (Object o : TestSupport.server().data("interrogationnet").getJSONArray("consultations")) {
            if (((JSONObject) o).getLongValue("consId") == consId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Compared before and after a rejected submit to prove nothing was stored.
     */
    private static int consultations() {
        return TestSupport.server().data("interrogationnet").getJSONArray("consultations").size();
    }

    /**
     * Opens the description form for a doctor, carrying a DocConsBizRes whose only set field is
     * the price; the tests below show 20 leading to the pay screen and 0 leading straight to the
     * chat.
     */
    private InterrogationnetDiseaseDescActivity describe(long docId, double price) {
        DocConsBizRes biz = new DocConsBizRes();
        biz.setConsPrice(price);
        Intent intent = new Intent(app, InterrogationnetDiseaseDescActivity.class).putExtra("docId", docId).putExtra(DocConsBizRes.class.getName(), biz);
        InterrogationnetDiseaseDescActivity a = Robolectric.buildActivity(InterrogationnetDiseaseDescActivity.class, intent).setup().visible().get();
        TextView patName = a.findViewById(R.id.patNameTV);
        // The patient name appears only after the signed-in user's data has loaded, so submits
        // made later do not race it.
        awaitMain(() -> "张三".contentEquals(patName.getText()));
        return a;
    }

    /**
     * Sets the description text and then presses the submit button; the form itself decides
     * whether to accept it.
     */
    private static void submit(Activity a, String words) {
        ((EditText) a.findViewById(R.id.disDecsET)).setText(words);
        a.findViewById(R.id.roundCornerBtnGreen).performClick();
    }

    /** Taps the grid's add cell and takes a photo with the camera. */
    private static File takePhoto(InterrogationnetDiseaseDescActivity a) throws Exception {
        GridView grid = a.findViewById(R.id.disImageGrid);
        // With no pictures yet, cell 0 is the add cell; the view passed is built by the adapter,
        // not taken from the grid.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The form supplies the output file through EXTRA_OUTPUT; writing three bytes to it leaves
        // a file behind, as a camera would.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Delivers RESULT_OK with no data intent, so the form has to read the picture from the
        // file it named itself.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        return photo;
    }

    /**
     * Creates a consultation through the request manager directly, without the form, and returns
     * its id.
     */
    private long createdConsultation(long docId) {
        String[] id = {null};
        InterrogationnetRequestManager.createConsBizTypeOrderRes(app, 1001, "PHOTO_TEXT", "头疼三天，伴有低烧和乏力", null, docId, new IHttpRequestListener<String>() {
            @Override
            public void onSuccess(String data, List<String> dataList, String extra) {
                id[0] = data;
            }

            @Override
            public void onFail(String kind, String msg) {
                // The prefixed message makes parseLong below throw, so a failed request surfaces
                // with the server's reason.
                id[0] = "fail " + msg;
            }
        });
        awaitMain(() -> id[0] != null);
        return Long.parseLong(id[0]);
    }

    /**
     * Depth-first search for the first ListView, for views found by id that are a ListView or
     * contain one.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // The instanceof test in the condition ends the loop at once for a view that has no
        // children.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            ListView hit = findList(((android.view.ViewGroup) v).getChildAt(i));
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private InterrogationnetPayConfirmActivity payScreen(long consId) {
        Intent intent = new Intent(app, InterrogationnetPayConfirmActivity.class).putExtra("consId", consId).putExtra("consType", "PHOTO_TEXT");
        InterrogationnetPayConfirmActivity a = Robolectric.buildActivity(InterrogationnetPayConfirmActivity.class, intent).setup().visible().get();
        awaitMain(() -> {
            // The channel buttons are added only after the pay details arrive, so a filled group
            // means the screen is ready.
            RadioGroup channels = a.findViewById(R.id.payRgChannel);
            return channels != null && channels.getChildCount() > 0;
        });
        return a;
    }

    private static void payWithAlipay(InterrogationnetPayConfirmActivity a) {
        RadioGroup channels = a.findViewById(R.id.payRgChannel);
        for (int i = 0; i < channels.getChildCount(); i++) {
            // Channel buttons carry their PayChannel as tag; enum constants are single instances,
            // so the reference check is exact.
            if (channels.getChildAt(i).getTag() == PayChannel.Alipay) {
                ((RadioButton) channels.getChildAt(i)).setChecked(true);
            }
        }
        // Pays with whichever channel is now checked.
        a.findViewById(R.id.interrogationnetBtnPay).performClick();
    }

    @Test
    public void doctorListShowsOnlineDoctorsAndFiltersByDepartment() {
        MainActivity host = MainScreenTest.open("interrogationnet"); // the doctor list is a tab of the main screen
        ListView list = findList(host.findViewById(R.id.doctorListLv));
        TextView spinner = host.findViewById(R.id.docSpnsect);
        // Header and footer views are subtracted, so the count is of doctors only: 3 online
        // doctors under the all-departments filter.
        awaitMain(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3
                && "全部科室".contentEquals(spinner.getText()));

        spinner.performClick();
        // The department list opens in a popup window; its item 1 must be the cardiology
        // department.
        ListView sects = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        assertEquals("心血管内科", ((HosOffListRes) sects.getAdapter().getItem(1)).getSectName());
        sects.performItemClick(null, 1, 1);
        // Choosing that department both renames the spinner and narrows the list to one doctor.
        awaitMain(() -> "心血管内科".contentEquals(spinner.getText()) && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // Position getHeaderViewsCount() is the first doctor row; the view is built fresh from the
        // adapter.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王建国", ((TextView) row.findViewById(R.id.docTvName)).getText().toString());
        // The price is shown with two decimals after the currency sign.
        assertEquals("￥20.00", ((TextView) row.findViewById(R.id.docTvPrice)).getText().toString());

        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        awaitMain(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), detail.getAction());
        // The detail screen receives the tapped doctor's id.
        assertEquals(1001L, detail.getLongExtra("docId", -1));
    }

    @Test
    public void describingWithTextAndPictureCreatesTheOrderAndOpensPay() throws Exception {
        // Kept so the rejected submit below can be shown to have stored nothing.
        int before = consultations();
        InterrogationnetDiseaseDescActivity a = describe(1001, 20);
        submit(a, "头疼三天");
        // A description this short is rejected with a toast, and no request is sent.
        assertEquals(a.getString(R.string.wellebex_interrogationnet_dis_desc_too_less_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(before, consultations());

        GridView grid = a.findViewById(R.id.disImageGrid);
        File photo = takePhoto(a);
        // Once a picture is added, cell 0 holds it, tagged with the photo's file path.
        assertEquals(photo.getPath(), grid.getAdapter().getView(0, null, grid).getTag());

        submit(a, "头疼三天，伴有低烧\uD83D\uDE00和乏力\u2764\uFE0F"); // the field drops emoji as they are typed
        awaitMain(() -> shadowOf(a).peekNextStartedActivity() != null);
        // A priced consultation opens the pay screen after the order is created.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(InterrogationnetActionContants.ACTION_INTERROGATIONNET_PAY_V1.val(), pay.getAction());
        JSONObject cons = consultation(pay.getLongExtra("consId", -1));
        // The saved words match the typed ones with the emoji removed.
        assertEquals("头疼三天，伴有低烧和乏力", cons.getString("patWords"));
        // The one photo was uploaded with the order.
        assertEquals(1, cons.getJSONArray("picUrlList").size());
        assertEquals(1001L, cons.getLongValue("docId"));
        assertEquals("NEW", cons.getString("status"));
        // Unlike the free case below, the form stays open behind the pay screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void longPressOnAPictureOnlyAsksToDeleteIt() throws Exception {
        InterrogationnetDiseaseDescActivity a = describe(1001, 20);
        takePhoto(a);
        GridView grid = a.findViewById(R.id.disImageGrid);
        // Lets the grid lay out its cells, so cell 0 has real bounds to touch.
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.getChildAt(0);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for twice the long-press timeout makes the long press fire before the finger
        // lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        // This UP follows a long press, so it must not also count as a tap on the picture.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.wellebex_interrogationnet_delete_image_hint),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity()); // the viewer does not open as well
    }

    @Test
    public void freeConsultationGoesStraightToTheChat() {
        // A price of 0 makes the consultation free.
        InterrogationnetDiseaseDescActivity a = describe(1003, 0);
        submit(a, "胃痛两天，饭后加重，偶有反酸");
        awaitMain(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CHAT_V1.val(), chat.getAction());
        assertEquals("PHOTO_TEXT", chat.getStringExtra("consType"));
        // descSent is set on the server once the description has gone to the chat.
        assertTrue(consultation(chat.getLongExtra("consId", -1)).getBooleanValue("descSent"));
        assertTrue(a.isFinishing()); // the pay event closes the form
    }

    @Test
    public void payScreenShowsThePriceAndAnUnpaidChannelLeavesItUnpaid() {
        // Doctor 1001's price is 20, as the doctor list showed.
        long consId = createdConsultation(1001);
        InterrogationnetPayConfirmActivity a = payScreen(consId);
        assertEquals("￥20.00", ((TextView) a.findViewById(R.id.interrogationnetTvCost)).getText().toString());
        TextView left = a.findViewById(R.id.interrogationnetTvPayCountDown); // the server's 15 minutes to pay
        assertEquals(View.VISIBLE, left.getVisibility());
        // Minute 14 or 15, with optional seconds, since time passes between the order and the
        // screen's first render.
        assertTrue(left.getText().toString(), left.getText().toString().matches("请在1[45]分(\\d+秒)?内完成支付"));
        payWithAlipay(a);
        // With the gateway answering false, the channel reports the order unpaid, and nothing
        // opens.
        awaitMain(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(consultation(consId).getBooleanValue("descSent"));
    }

    @Test
    public void paidAnswerTheServerHasNotRecordedIsToldAndKeepsThePayScreen() {
        PaySdk.gateway = (channel, trade, fee) -> true; // Alipay answers paid before the server hears of it
        long consId = createdConsultation(1004);
        InterrogationnetPayConfirmActivity a = payScreen(consId);
        payWithAlipay(a);
        // The screen asks the server after the channel's answer; the server has no payment on
        // record, so it shows its own toast and keeps the screen.
        awaitMain(() -> "问诊未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertFalse(consultation(consId).getBooleanValue("descSent"));
    }

    @Test
    public void webPaymentIsConfirmedOnlyOnceTheOrderIsPaid() {
        long consId = createdConsultation(1004);
        InterrogationnetPayConfirmActivity a = payScreen(consId);
        // Simulates the return from web payment; the three idle seconds let the screen's check
        // run, and the wait then lasts until its progress dialog closes.
        a.onPayWebViewClient(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getLatestDialog must return a dialog here, or the wait fails with a
        // NullPointerException.
        awaitMain(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity()); // not paid yet: stays

        for (Object o : TestSupport.server().data("pay").getJSONArray("orders")) {
            // Marks as paid the pay order whose bizType is 3 and whose bizId is this consultation.
            if (((JSONObject) o).getIntValue("bizType") == 3 && ((JSONObject) o).getLongValue("bizId") == consId) {
                ((JSONObject) o).put("paid", true); // what the channel's server records
            }
        }
        // The same check now finds the order paid, so the chat opens.
        a.onPayWebViewClient(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitMain(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CHAT_V1.val(), chat.getAction());
        assertEquals(consId, chat.getLongExtra("consId", -1));
        assertTrue(consultation(consId).getBooleanValue("descSent"));
    }

    @Test
    public void imageViewerDeleteReturnsTheRest() {
        Intent intent = new Intent(app, InterrogationnetShowImageActivity.class)
                .putStringArrayListExtra("onlinechatPicUrl", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"))).putExtra("imageIndex", 2);
        InterrogationnetShowImageActivity a = Robolectric.buildActivity(InterrogationnetShowImageActivity.class, intent).setup().visible().get();
        assertEquals("3/3", a.getTitle().toString());
        // Menu item 0 deletes the shown picture; two remain, and the title moves to the new last
        // one: "2/2".
        a.onMenuItemClick(((Toolbar) a.findViewById(R.id.wellebexToolBar)).getMenu().getItem(0));
        assertEquals("2/2", a.getTitle().toString());
        a.finish();
        // Finishing returns RESULT_OK with the pictures that remain, in their original order.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), shadowOf(a).getResultIntent().getStringArrayListExtra("onlinechatPicUrl"));
    }

    @Test
    public void orderRowOpensOnlyStartedConsultations() {
        MainActivity host = MainScreenTest.open("interrogationnet");
        int[] code = {0};
        // The callback records the code the row reports when tapped, so the test can tell whether
        // it was called.
        InterrogationnetOrderListViewHolder holder = new InterrogationnetOrderListViewHolder(host, null, null, (c, item) -> code[0] = c);
        View row = holder.createView(host.getLayoutInflater());
        ConsultationDetailRes item = new ConsultationDetailRes();
        item.setConsType("TRIAGE_CONSULT");
        item.setConsStatus("NEW");
        item.setConsStatusName("待接诊");
        item.setCreateTime("2026-12-01 09:30:00");
        holder.showData(0, item, row);
        // Only the date part of the creation time is shown.
        assertEquals("2026-12-01", ((TextView) row.findViewById(R.id.itemTvTime)).getText().toString());
        // A new triage consultation shows no footer.
        assertEquals(View.GONE, row.findViewById(R.id.orderFooterLl).getVisibility());
        row.findViewById(R.id.docLlContent).performClick();
        // Still 0, so the callback was not called; the row only shows a hint toast.
        assertEquals(0, code[0]);
        assertEquals(host.getString(R.string.wellebex_interrogationnet_triage_new_hint), ShadowToast.getTextOfLatestToast());

        item.setConsStatus("CONSULTING");
        holder.showData(0, item, row);
        // Lets a second pass before the same row is tapped again, so the two taps are apart in
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.findViewById(R.id.docLlContent).performClick();
        // Once consulting, tapping the row reports code 2 to the callback.
        assertEquals(2, code[0]);
    }
}
