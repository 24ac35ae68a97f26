/*
 * Turns an adapter into a vertical column of rows: rebuildItems recreates every row view from
 * currentItem whenever the item, row count or data changes. Vertical drags add up in offset. Each
 * full item height moves currentItem one step, and a release rounds to the nearest row. Measuring
 * sets itemHeight from the first row, and layout scrolls by it so the extra top row stays hidden.
 * Scroll, change and click listeners are called on copies of their lists, so a listener may add
 * listeners during its callback.
 */
package com.wellebex.ui.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.wellebex.ui.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows {@code visibleItems} rows of its adapter with the current item in the middle.
 * Dragging moves the current item one row per item height (changed listeners are told each step)
 * and settles on the nearest row on release; a tap on a row reports that row to the click listeners.
 */
public abstract class AbstractWheel extends LinearLayout {

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final int touchSlop;
    /**
     * Starts at 1 so row maths never divides by zero before the first measure. Later it is the
     * first row's measured height, also at least 1.
     */
    private int itemHeight = 1;
    private float downY;
    private float lastY;
    /**
     * Finger distance not yet turned into item steps. It is positive when content is dragged down
     * and normally stays within one item height either way.
     */
    private float offset;
    private boolean dragging;

    /**
     * Any data change from the adapter recreates all rows at the current item. The index is not
     * clamped here.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setVisibleItems(int count) {
        // At least one row is always shown.
        visibleItems = Math.max(1, count);
        rebuildItems();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Clamping against an empty adapter gives min(current, -1) = -1, and max then makes it 0.
        // No changed listener is told about this move.
        currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
        offset = 0;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to {@code index} (held within the adapter's range) and tells the changed listeners;
     * the move is immediate whether or not {@code animated}.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        // With no items, the call is ignored and currentItem keeps its value.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // Listeners hear only real changes. A request clamped back to the current item is silent.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Lays out the rows around the current item, one hidden row above and below for dragging. */
    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Rows run from half + 1 above to half + 1 below the current item. For 5 visible items
        // that is indices current-3 to current+3, or 7 rows; 4 visible items also give 7. Indices
        // outside the adapter get blank rows.
        int half = visibleItems / 2;
        for (int index = currentItem - half - 1; index <= currentItem + half + 1; index++) {
            View item = viewAdapter.getItem(index, null, this);
            addView(item != null ? item : viewAdapter.getEmptyItem(null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are measured with unlimited height so each keeps its natural size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (getChildCount() > 0) {
            itemHeight = Math.max(1, getChildAt(0).getMeasuredHeight());
        }
        // The wanted height is whole rows, for example 40 px × 5 = 200, then fitted to the
        // parent's limits.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToOffset();
    }

    private void scrollToOffset() {
        // Scrolling by one item height hides the extra top row. A positive offset lowers the
        // scroll and pulls the rows down with the finger.
        scrollTo(0, itemHeight - Math.round(offset));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the wheel has the
                    // down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging begins only after the finger passes the touch slop. Smaller moves stay
                // a possible tap.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (dragging) {
                    // Only the distance since the previous event is applied, because offset
                    // already holds the earlier movement.
                    drag(y - lastY);
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Release snaps to the nearest row. For example, with 40 px items, an offset
                    // of 25 is past the half height of 20 and steps back to the previous item.
                    int step = offset > itemHeight / 2f ? -1 : offset < -itemHeight / 2f ? 1 : 0;
                    offset = 0;
                    setCurrentItem(currentItem + step);
                    scrollToOffset();
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tapped row counts from the first visible row. For example, with 5
                    // visible items, current item 10, 40 px rows and y = 90, the index is 10 - 2 +
                    // 2 = 10, the middle row. Taps on blank rows past either end are ignored.
                    int index = currentItem - visibleItems / 2 + (int) (y / itemHeight);
                    if (index >= 0 && index < itemsCount()) {
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Dragging down (positive dy) brings earlier items to the middle. */
    private void drag(float dy) {
        offset += dy;
        // Each whole item height of offset becomes one step. For example, an offset of 90 with 40
        // px rows moves back two items and leaves 10, and every step rebuilds the rows and tells
        // the changed listeners.
        while (offset >= itemHeight && currentItem > 0) {
            offset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (offset <= -itemHeight && currentItem < itemsCount() - 1) {
            offset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        // At the first or last item, any further pull past the end is dropped, so the wheel cannot
        // scroll beyond its items.
        if ((currentItem == 0 && offset > 0) || (currentItem == itemsCount() - 1 && offset < 0)) {
            offset = 0;
        }
        scrollToOffset();
    }
}
