/*
 * Drives the check reservation screens against the local server. tapGroup opens a patient's
 * project list, clicks one group and returns the scheduling intent. openScheduling opens that
 * intent and waits for the slot picker. The tests check how projects are grouped, that a booked
 * slot stops being offered, and that a slot filled during booking is reported. They write to the
 * server's shared "check" data.
 */
package com.wellebex.checkreservation;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.CheckReservationActionContants;
import com.wellebex.cardrecharge.PayTestSupport;
import com.wellebex.checkreservation.v1.activity.CheckReservationListActivity;
import com.wellebex.checkreservation.v1.activity.CheckSchedulingListActivity;
import com.wellebex.checkreservation.v1.view.ReservationSchItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckReservationTest {

    /**
     * The signed-in application, which receives the started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        app = PayTestSupport.signIn();
    }

    /** Opens the patient's project list and taps its group at position; returns the scheduling intent. */
    private Intent tapGroup(long patId, int position, int groups) {
        Intent intent = new Intent(app, CheckReservationListActivity.class).putExtra("patId", patId);
        ListView list = Robolectric.buildActivity(CheckReservationListActivity.class, intent).setup().visible().get()
                .findViewById(R.id.reservationLvList);
        // The list fills asynchronously, so the click waits until exactly the expected number of
        // groups is shown.
        awaitMain(() -> list.getAdapter().getCount() == groups);
        // Clicking needs a row view, so one is built from the adapter for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The started intent is taken from the shadow application, which pops it, so each call
        // sees only its own start.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The picker is added to the container after the schedules load, so the helper polls until a
     * ReservationSchItemView child appears.
     */
    private ReservationSchItemView openScheduling(Intent intent) {
        CheckSchedulingListActivity activity = Robolectric.buildActivity(CheckSchedulingListActivity.class, intent).setup().visible().get();
        LinearLayout container = activity.findViewById(R.id.reservationSchContainer);
        awaitMain(() -> picker(container) != null);
        return picker(container);
    }

    /**
     * Returns the first picker child, or null while none has been added yet.
     */
    private static ReservationSchItemView picker(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ReservationSchItemView) {
                return (ReservationSchItemView) container.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Patient 1001 has two groups, and the first group carries two projects that are sent together
     * to scheduling.
     */
    @Test
    public void projectsAreGroupedByMergeFlag() {
        Intent scheduling = tapGroup(1001, 0, 2);
        assertEquals(CheckReservationActionContants.ACTION_CHECK_SCHEDULING_LIST_V1.val(), scheduling.getAction());
        assertEquals(2, scheduling.getParcelableArrayListExtra("reservationProjectInfo").size());
        ListView list = Robolectric.buildActivity(CheckReservationListActivity.class,
                new Intent(app, CheckReservationListActivity.class).putExtra("patId", 1001L)).setup().get().findViewById(R.id.reservationLvList);
        awaitMain(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        // The first row joins each project's name and part on its own line.
        assertEquals("胸部CT平扫 (胸部)\n上腹部CT平扫 (上腹部)", ((TextView) row.findViewById(R.id.checkItemTvProjects)).getText().toString());
    }

    @Test
    public void reservedSlotIsNoLongerFree() {
        Intent intent = tapGroup(1002, 0, 1);
        ReservationSchItemView picker = openScheduling(intent);
        CheckSchedulingListActivity activity = (CheckSchedulingListActivity) picker.getContext();
        // Patient 1002's one group is offered two free slots.
        assertEquals(2, picker.getChildCount());
        RadioButton first = (RadioButton) picker.getChildAt(0);
        assertTrue(first.getText().toString().startsWith("2026-12-29 08:30-09:00 超声科"));

        // Booking is a three-step sequence: pick the slot, submit, then confirm in the dialog. The
        // activity finishes only after the server accepts the booking.
        first.setChecked(true);
        activity.findViewById(R.id.reservationSchSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitMain(activity::isFinishing);
        Intent success = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckReservationActionContants.ACTION_CHECK_RESERVATION_SUCCESS_V1.val(), success.getAction());
        assertTrue(success.getLongExtra("reservationRegId", 0) > 0);
        // The third schedule on the server is the slot just booked, and its remaining count is now
        // 0.
        assertEquals(0, TestSupport.server().data("check").getJSONArray("schedules").getJSONObject(2).getIntValue("remain"));

        // patient 1001's ultrasound is offered the other slot only
        ReservationSchItemView other = openScheduling(tapGroup(1001, 1, 2));
        assertEquals(1, other.getChildCount());
        assertTrue(((RadioButton) other.getChildAt(0)).getText().toString().startsWith("2026-12-29 09:00-09:30"));
    }

    @Test
    public void slotTakenMeanwhileIsSaid() {
        // The first slot is picked while it is still free, and it then fills before submit.
        ReservationSchItemView picker = openScheduling(tapGroup(1001, 0, 2));
        CheckSchedulingListActivity activity = (CheckSchedulingListActivity) picker.getContext();
        ((RadioButton) picker.getChildAt(0)).setChecked(true);
        // The first server schedule is the slot picked here.
        JSONObject slot = TestSupport.server().data("check").getJSONArray("schedules").getJSONObject(0);
        slot.put("remain", 0); // another patient took it
        try {
            activity.findViewById(R.id.reservationSchSubmit).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The server refusal appears as a toast, and the screen stays open so another slot can
            // be picked.
            awaitMain(() -> "该时段已约满，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
        } finally {
            // The slot is restored even when an assertion fails, so later tests see the shared
            // server data unchanged.
            slot.put("remain", 1);
        }
    }
}
