/*
 * Tests DocSchListViewHolder's order button and date text for one schedule row. show builds a new
 * holder and row for each case, fills a ScheduleListRes with an afternoon day type, and returns
 * the order button. Its callback writes the clicked item and date into picked, which the tests
 * read after a click.
 */
package com.wellebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.core.app.Ioc;
import com.wellebex.doctor.v1.viewholder.DocSchListViewHolder;
import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocSchListViewHolderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the callback's arguments: [0] is the item and [1] is the date text.
     */
    private final Object[] picked = new Object[2];
    private DocSchListViewHolder holder;
    private View row;

    private RoundCornerButton show(Integer state, String stateShown, Integer resNo, Integer remainNo) {
        // By default the schedule date is text that is not a date.
        return show("not a date", state, stateShown, resNo, remainNo);
    }

    private RoundCornerButton show(String schDate, Integer state, String stateShown, Integer resNo, Integer remainNo) {
        // Ioc is initialised on every call, before the holder is built.
        Ioc.getIoc().init(app);
        holder = new DocSchListViewHolder((item, date) -> {
            picked[0] = item;
            picked[1] = date;
        });
        row = holder.createView(LayoutInflater.from(app));
        ScheduleListRes sch = new ScheduleListRes();
        sch.setSchDate(schDate);
        sch.setDayType(com.wellebex.netbus.v1.request.ScheduleRequestManager.DayTypeEnum.PM.getCode());
        sch.setState(state);
        sch.setStateShown(stateShown);
        sch.setResNo(resNo);
        sch.setRemainNo(remainNo);
        holder.showData(0, sch, row);
        // Records the shown item, so a test can clear this slot and check that the click puts back
        // the same object.
        picked[0] = sch;
        return (RoundCornerButton) row.findViewById(R.id.docSchOrderView);
    }

    @Test
    public void bookableRowShowsSlotsAndHandsOnTheShownDate() {
        RoundCornerButton order = show(1, null, 20, 5);
        assertTrue(order.isEnabled());
        assertEquals(app.getString(R.string.wellebex_doc_sch_item_order_all_hint, 20, 5), order.getButtonTextView().getText().toString());
        Object sch = picked[0];
        picked[0] = null;
        order.performClick();
        assertSame(sch, picked[0]);
        // An unparsable date is shown as it is, followed by the afternoon label.
        assertEquals("not a date 下午", picked[1]);
        assertEquals("not a date 下午", ((TextView) row.findViewById(R.id.docSchDateView)).getText().toString());
    }

    @Test
    public void datedRowNamesItsDayTimeForTheBooking() {
        show("2026-12-28", 1, null, 20, 5).performClick();
        // 2026-12-28 falls on a Monday, so the date shows month-day, weekday and half day.
        assertEquals("12-28 周一 下午", picked[1]);
        assertEquals("12-28 周一 下午", ((TextView) row.findViewById(R.id.docSchDateView)).getText().toString());
    }

    @Test
    public void fullStoppedAndUnknownRowsCannotBeBooked() {
        // No slots left disables the button with the full hint. State 0 disables it with the stop
        // hint.
        RoundCornerButton full = show(1, null, 20, 0);
        assertFalse(full.isEnabled());
        assertEquals(app.getString(R.string.wellebex_doc_sch_item_full_hint), full.getButtonTextView().getText().toString());

        RoundCornerButton stopped = show(0, null, 20, 5);
        assertFalse(stopped.isEnabled());
        assertEquals(app.getString(R.string.wellebex_doc_sch_item_stop_hint), stopped.getButtonTextView().getText().toString());

        // A null resNo, or the unhandled state 3, hides the button.
        assertEquals(View.INVISIBLE, show(1, null, null, 5).getVisibility());
        assertEquals(View.INVISIBLE, show(3, null, 20, 5).getVisibility());

        // State 2 shows the server's stateShown text on a disabled button.
        RoundCornerButton shown = show(2, "已取号", 20, 5);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertFalse(shown.isEnabled());
        assertEquals("已取号", shown.getButtonTextView().getText().toString());
    }

    @Test
    public void fewerSlotsThanLeftShowsOnlyWhatIsLeft() {
        // Here resNo 3 is below remainNo 5, and the label uses the shorter hint carrying 5.
        RoundCornerButton order = show(1, null, 3, 5);
        assertTrue(order.isEnabled());
        assertEquals(app.getString(R.string.wellebex_doc_sch_item_order_res_hint, 5), order.getButtonTextView().getText().toString());
    }
}
