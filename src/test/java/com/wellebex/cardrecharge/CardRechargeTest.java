/*
 * Robolectric tests of the recharge list and card payment screens against the local stub server.
 * setUp signs in through PayTestSupport. openCardPay starts the pay screen with an order's extras
 * and waits until the card balance has loaded. The tests check four cases: listing a card's
 * records; paying within the balance, which lowers it and posts a PayResultEvent; a fee above the
 * balance, which cannot be paid; and the server refusing an amount that differs from the order.
 */
package com.wellebex.cardrecharge;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.cardrecharge.v1.activity.RechargeCardPayActivity;
import com.wellebex.cardrecharge.v1.activity.RechargeListActivity;
import com.wellebex.pay.enums.PayBizType;
import com.wellebex.pay.event.PayResultEvent;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardRechargeTest {

    /**
     * The application returned by the sign-in, used as the context for each intent.
     */
    private Application app;

    /** Collects the PayResultEvents the card-pay screen posts. */
    public static class Results {
        public final List<PayResultEvent> events = new ArrayList<>();

        public void onEvent(PayResultEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        app = PayTestSupport.signIn();
    }

    /**
     * payTrade is "T" followed by the order id, so order 9001 gives "T9001", which the success
     * test checks.
     */
    private RechargeCardPayActivity openCardPay(long orderId, long patId, long pcId, double fee) {
        Intent intent = new Intent(app, RechargeCardPayActivity.class).putExtra("payBizType", PayBizType.Register.getCode())
                .putExtra("resourceType", 1).putExtra("payBizId", orderId).putExtra("patientId", patId)
                .putExtra("patientCardId", pcId).putExtra("totalFee", fee).putExtra("payTrade", "T" + orderId);
        RechargeCardPayActivity activity = Robolectric.buildActivity(RechargeCardPayActivity.class, intent).setup().visible().get();
        TextView balance = activity.findViewById(R.id.cardPayTvBalance);
        // The balance arrives from the server on another thread; non-empty text means it has
        // reached the screen.
        awaitMain(() -> balance.getText().length() > 0);
        return activity;
    }

    @Test
    public void rechargeListShowsTheCardsRecords() {
        Intent intent = new Intent(app, RechargeListActivity.class).putExtra("patientId", 1001L).putExtra("patientCardId", 2001L);
        ListView list = Robolectric.buildActivity(RechargeListActivity.class, intent).setup().visible().get().findViewById(R.id.myRecLvList);
        // The adapter is set once the records have arrived.
        awaitMain(() -> list.getAdapter() != null);
        // Card 2001 is expected to have two records; the second row is checked as a completed
        // recharge of 50.00.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("+￥50.00", ((TextView) row.findViewById(R.id.rechargeItemTvAmount)).getText().toString());
        assertEquals("充值成功", ((TextView) row.findViewById(R.id.rechargeItemTvStatus)).getText().toString());
    }

    @Test
    public void cardPaysAFeeWithinTheBalanceAndPostsTheResult() {
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            double before = PayTestSupport.balance(2001);
            RechargeCardPayActivity activity = openCardPay(9001, 1001, 2001, 12.0);
            assertTrue(activity.findViewById(R.id.cardPayBtnPay).isEnabled());
            activity.findViewById(R.id.cardPayBtnPay).performClick();
            awaitMain(activity::isFinishing);
            assertEquals(before - 12.0, PayTestSupport.balance(2001), 0.001);
            // Takes the last event, as other posts may have come before the one from this payment.
            PayResultEvent event = results.events.get(results.events.size() - 1);
            assertTrue(event.isPaySuccess());
            assertEquals("T9001", event.getPayTrade());
            assertTrue(event.getOrderId() > 0);
        } finally {
            // Unregistering in finally keeps a failed run from leaving the collector subscribed
            // for later tests.
            EventBus.getDefault().unregister(results);
        }
    }

    @Test
    public void feeAboveTheBalanceCannotBePaid() {
        // Patient 1002 with card 2002 and a fee of 20.0 is expected to exceed that card's balance.
        RechargeCardPayActivity activity = openCardPay(9002, 1002, 2002, 20.0);
        assertFalse(activity.findViewById(R.id.cardPayBtnPay).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardPayTvNotice).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the notice dialog is expected to close the pay screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitMain(activity::isFinishing);
    }

    @Test
    public void serverRefusesAnAmountOtherThanTheOrders() {
        // Order 9003 at 1.0 is refused by the server with its mismatch message. The screen stays
        // open with the button enabled, and the balance is unchanged.
        double before = PayTestSupport.balance(2001);
        RechargeCardPayActivity activity = openCardPay(9003, 1001, 2001, 1.0);
        activity.findViewById(R.id.cardPayBtnPay).performClick();
        awaitMain(() -> "支付金额与订单不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.cardPayBtnPay).isEnabled());
        assertEquals(before, PayTestSupport.balance(2001), 0.001);
    }
}
