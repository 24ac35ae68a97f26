/*
 * Builds a WheelVerticalView showing three rows of a five-item ArrayWheelAdapter, lays it out 200
 * px wide, and feeds it synthetic touch events. The changing, scrolling and clicking listeners all
 * append to one events list, so each test checks both the resulting current item and the exact
 * order of notifications. Row height is read from the first laid-out child, so the touch
 * coordinates in the tests depend on the layout done in setUp.
 */
package com.wellebex.ui.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellebex.ui.wheel.adapters.ArrayWheelAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    private WheelVerticalView wheel;
    private ArrayWheelAdapter<String> adapter;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        wheel = new WheelVerticalView(RuntimeEnvironment.getApplication());
        // Three visible rows put the current item in the middle row and give the measured height
        // of three rows that the drag test checks.
        wheel.setVisibleItems(3);
        adapter = new ArrayWheelAdapter<>(RuntimeEnvironment.getApplication(), new String[]{"a", "b", "c", "d", "e"});
        adapter.setSelectedColor(Color.RED);
        adapter.setUnSelectedColor(Color.GRAY);
        // The adapter is told which index is current so it can paint that row with the selected
        // colour.
        adapter.setCurrentIndex(0);
        wheel.setViewAdapter(adapter);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel w, int oldValue, int newValue) {
                events.add("changed " + oldValue + ">" + newValue);
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(AbstractWheel w) {
                events.add("finished " + w.getCurrentItem());
            }
        });
        wheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(AbstractWheel w, int index) {
                events.add("clicked " + index);
            }
        });
        // The height is left unspecified so the wheel picks its own height from its visible rows.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
    }

    private int itemHeight() {
        // Relies on the layout done in setUp; every row is taken to have this height.
        return wheel.getChildAt(0).getHeight();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 100, inside the 200 px width, so only y matters; obtain takes the event
        // from a shared pool, hence the recycle after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100f, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragUpMovesOneItemPerRowAndSettlesOnTheNearest() {
        int h = itemHeight();
        assertEquals(h * 3, wheel.getMeasuredHeight());
        // Press in the bottom row, move up 20 px, then a further 1.6 rows. The release is at least
        // 1.6 rows above the press, nearer two rows than one, so the wheel should settle on item 2
        // and report one change per row crossed.
        touch(MotionEvent.ACTION_DOWN, h * 2.5f);
        touch(MotionEvent.ACTION_MOVE, h * 2.5f - 20);
        touch(MotionEvent.ACTION_MOVE, h * 2.5f - 20 - h * 1.6f);
        touch(MotionEvent.ACTION_UP, h * 2.5f - 20 - h * 1.6f);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("[started, changed 0>1, changed 1>2, finished 2]", events.toString());

        // dragging past the first item stops there
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 20);
        // Ten rows downward would run far past item 0; the current item is expected to stop at 0
        // rather than go negative or wrap.
        touch(MotionEvent.ACTION_MOVE, 20 + h * 10);
        touch(MotionEvent.ACTION_UP, 20 + h * 10);
        assertEquals(0, wheel.getCurrentItem());
    }

    @Test
    public void tapReportsTheRowUnderTheFinger() {
        int h = itemHeight();
        // With item 2 current in the middle, the rows show items 1, 2 and 3, so a tap at 2.5 rows
        // lands on the bottom row and is reported as a click on 3, with no change event.
        wheel.setCurrentItem(2);
        events.clear();
        touch(MotionEvent.ACTION_DOWN, h * 2.5f);
        touch(MotionEvent.ACTION_UP, h * 2.5f);
        assertEquals("[clicked 3]", events.toString());
    }

    @Test
    public void titleMarksTheRowShowingIt() {
        wheel.setCurrentItem(1);
        adapter.setTitle("b");
        // rows: hidden, a, b (middle), c, hidden
        TextView middle = (TextView) wheel.getChildAt(2);
        assertEquals("b", middle.getText().toString());
        // The row whose text equals the title gets the selected colour, while its neighbour keeps
        // the unselected one.
        assertEquals(Color.RED, middle.getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) wheel.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void emptyAndShorterListsKeepTheCurrentItemInRange() {
        wheel.setCurrentItem(4);
        // Swapping in a two-item adapter while item 4 is current clamps the current item to the
        // last valid index, 1.
        wheel.setViewAdapter(new ArrayWheelAdapter<>(RuntimeEnvironment.getApplication(), new String[]{"x", "y"}));
        assertEquals(1, wheel.getCurrentItem());
        // A null array should act as an empty list: the count is 0, setCurrentItem(3) leaves the
        // current item at 0, and the wheel still has child views.
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(RuntimeEnvironment.getApplication(), null));
        wheel.setCurrentItem(3);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(0, wheel.getViewAdapter().getItemsCount());
        assertNotEquals(0, wheel.getChildCount());
    }
}
