/*
 * Covers the self-pay flow for a user signed in through PayTestSupport. The pending list pages
 * fees and opens the pay screen, which offers channels and hands the payment to WeChat, Alipay or
 * the medical card. A paid fee's detail links to its QR screen and to the history list.
 * PaySdk.gateway decides the payment answer, and it is reset to false after every test so that an
 * override cannot leak into the next one. Intents are taken from the application's shadow and
 * replayed by building the target activity with them.
 */
package com.wellebex.selfpay.v1.activity;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.cardrecharge.PayTestSupport;
import com.wellebex.cardrecharge.v1.activity.RechargeCardPayActivity;
import com.wellebex.hospitalcloud.zj.xiaoshanHospital.wxapi.WXPayEntryActivity;
import com.wellebex.pay.enums.PayChannel;
import com.wellebex.register.v1.activity.RegQrCodeActivity;
import com.wellebex.stub.pay.PaySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelfpayTest {

    private Application app;

    @Before
    public void setUp() {
        app = PayTestSupport.signIn();
    }

    @After
    public void tearDown() {
        // Puts the gateway back to answering unpaid.
        PaySdk.gateway = (channel, trade, fee) -> false;
    }

    /** The pay screen of one fee, as the pending list opens it, with its channels loaded. */
    private SelfpayPayActivity openPay(long patId, long pcId, long costId, double cost) {
        // Same action and extras as the pending list sends: one fee as a JSON array of cost ids,
        // with its total cost.
        Intent intent = new Intent(SelfpayActionContants.ACTION_SELPAY_PENDING_DETAIL_V1.val()).setPackage(app.getPackageName())
                .putExtra("patientId", patId).putExtra("patientCardId", pcId)
                .putExtra("selfpayFees", "[{\"costId\":" + costId + "}]").putExtra("selfpayCost", cost).putExtra("payType", "药品费");
        SelfpayPayActivity activity = Robolectric.buildActivity(SelfpayPayActivity.class, intent).setup().visible().get();
        // The channel group gets children only once channels have loaded; the bottom pay bar must
        // then be visible.
        awaitMain(() -> activity.findViewById(R.id.payRgChannel) != null
                && ((RadioGroup) activity.findViewById(R.id.payRgChannel)).getChildCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selfpayRlBottom).getVisibility());
        return activity;
    }

    /** Chooses a channel and taps pay. */
    private static void pay(SelfpayPayActivity activity, PayChannel channel) {
        RadioGroup channels = activity.findViewById(R.id.payRgChannel);
        // Pay stays disabled until a channel is chosen; each radio button is tagged with its
        // PayChannel.
        assertFalse(activity.findViewById(R.id.selfpayBtnPay).isEnabled());
        ((RadioButton) channels.findViewWithTag(channel)).setChecked(true);
        assertTrue(activity.findViewById(R.id.selfpayBtnPay).isEnabled());
        activity.findViewById(R.id.selfpayBtnPay).performClick();
    }

    /** The answer the WeChat stand-in sends to the app's WXPayEntryActivity. */
    private void answerWeChat() {
        // The payment answer arrives as an activity start on the application; WXPayEntryActivity
        // is built from that intent so that it handles the answer.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    @Test
    public void pendingFeesAreListedPageByPage() {
        Intent intent = new Intent(app, SelfpayPendingListActivity.class).putExtra("patientId", 1001L).putExtra("patientCardId", 2001L);
        SelfpayPendingListActivity activity = Robolectric.buildActivity(SelfpayPendingListActivity.class, intent).setup().visible().get();
        // The first page holds 15 fees and reports more; loading the next page adds the single
        // remaining fee, 16 in all, and then there are no more pages.
        awaitMain(() -> activity.mAdapter.getCount() == 15);
        assertTrue(activity.pageListDataModel.hasMore());
        assertTrue(activity.pageListDataModel.loadMore());
        awaitMain(() -> activity.mAdapter.getCount() == 16);
        assertFalse(activity.pageListDataModel.hasMore());
        // Row 0 is rendered through the adapter to check the type and the cost shown with two
        // decimals.
        View row = activity.mAdapter.getView(0, null, new ListView(activity));
        assertEquals("检查费", ((TextView) row.findViewById(R.id.selfpayItemTvType)).getText().toString());
        assertEquals("￥10.00", ((TextView) row.findViewById(R.id.selfpayItemTvCost)).getText().toString());

        // The ListView is the first child of the pending list widget's first child.
        ListView list = (ListView) ((ViewGroup) activity.selfpayPendingListView.getChildAt(0)).getChildAt(0);
        // Item 0 opens the pay screen with cost id 3001 and cost 10.0; the intent is resolved
        // through the package manager to name its target.
        list.performItemClick(null, 0, 0);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(SelfpayPayActivity.class.getName(), app.getPackageManager().resolveActivity(pay, 0).activityInfo.name);
        assertTrue(pay.getStringExtra("selfpayFees").contains("\"costId\":3001"));
        assertEquals(10.0, pay.getDoubleExtra("selfpayCost", 0), 0.001);

        // The history button passes the patient id on to the history list.
        activity.findViewById(R.id.toolbarHistroyBtn).performClick();
        Intent histroy = shadowOf(app).getNextStartedActivity();
        assertEquals(SelfpayHistroyListActivity.class.getName(), app.getPackageManager().resolveActivity(histroy, 0).activityInfo.name);
        assertEquals(1001L, histroy.getLongExtra("patientId", 0));
    }

    @Test
    public void weChatAndAlipayEndUnpaid() {
        SelfpayPayActivity activity = openPay(1001, 2001, 3001, 10.0);
        // The gateway answers false, so the WeChat attempt ends with the unpaid toast.
        pay(activity, PayChannel.WeChat);
        answerWeChat();
        awaitMain(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        // Toasts are cleared and the clock is moved one second past the first tap, so the next
        // wait cannot match the old toast and the second tap falls outside the quick-repeat
        // window.
        ShadowToast.reset();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RadioButton) ((RadioGroup) activity.findViewById(R.id.payRgChannel)).findViewWithTag(PayChannel.Alipay)).setChecked(true);
        activity.findViewById(R.id.selfpayBtnPay).performClick();
        awaitMain(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and fee 3001 is still unpaid on the server.
        assertFalse(activity.isFinishing());
        assertFalse(PayTestSupport.fee(3001).getBooleanValue("paid"));
    }

    @Test
    public void paidAnswerIsBelievedOnlyWhenTheServerNoLongerListsTheFee() {
        // The gateway answers paid, but the server still lists fee 3002, so the pay screen shows
        // the failure hint and stays open.
        PaySdk.gateway = (channel, trade, fee) -> true;
        SelfpayPayActivity activity = openPay(1001, 2001, 3002, 11.5);
        pay(activity, PayChannel.WeChat);
        answerWeChat();
        awaitMain(() -> app.getString(R.string.wellebex_pay_fail_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cardPayClearsTheFeeAndShowsItsDetail() {
        // The balance of card 2002 is read first so that the charge can be checked as exactly 3.0
        // less.
        double before = PayTestSupport.balance(2002);
        SelfpayPayActivity activity = openPay(1002, 2002, 3102, 3.0);
        pay(activity, PayChannel.Medcard);
        Intent cardPay = shadowOf(app).getNextStartedActivity();
        // The card pay screen enables its button when ready; paying there finishes the self-pay
        // screen.
        RechargeCardPayActivity card = Robolectric.buildActivity(RechargeCardPayActivity.class, cardPay).setup().visible().get();
        awaitMain(() -> card.findViewById(R.id.cardPayBtnPay).isEnabled());
        card.findViewById(R.id.cardPayBtnPay).performClick();
        awaitMain(activity::isFinishing);
        assertEquals(before - 3.0, PayTestSupport.balance(2002), 0.001);

        // After the card payment, the history detail is started; its two items show the paid
        // status on the first and the item name on the second.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SelfpayActionContants.ACTION_SELPAY_HISTROY_DETAIL_V1.val(), detail.getAction());
        SelfpayHistroyDetailActivity history = Robolectric.buildActivity(SelfpayHistroyDetailActivity.class, detail).setup().visible().get();
        ListView items = history.findViewById(R.id.selfpayDetailListView);
        awaitMain(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        assertEquals("已支付", ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.itemTvPayStatus)).getText().toString());
        assertEquals("维生素C片 0.1g*100片", ((TextView) items.getAdapter().getView(1, null, items).findViewById(R.id.selfpayItemTvName)).getText().toString());

        // The barcode button opens the QR screen with the take password for fee 3102.
        history.findViewById(R.id.toolbarBarCodeBtn).performClick();
        Intent qr = shadowOf(app).getNextStartedActivity();
        assertEquals(RegQrCodeActivity.class.getName(), app.getPackageManager().resolveActivity(qr, 0).activityInfo.name);
        assertEquals("QY3102", qr.getStringExtra("qrTakePsw"));

        // Patient 1002 now has one paid order. Clicking it must reopen the detail with the same
        // order number, and the differing defaults of 0 and -1 make the check fail if either
        // intent lacks orderNo.
        Intent list = new Intent(app, SelfpayHistroyListActivity.class).putExtra("patientId", 1002L);
        ListView paid = Robolectric.buildActivity(SelfpayHistroyListActivity.class, list).setup().visible().get()
                .findViewById(R.id.selfpayHistroyListView);
        awaitMain(() -> paid.getAdapter() != null);
        assertEquals(1, paid.getAdapter().getCount());
        paid.performItemClick(null, 0, 0);
        assertEquals(detail.getLongExtra("orderNo", 0), shadowOf(app).getNextStartedActivity().getLongExtra("orderNo", -1));
    }
}
