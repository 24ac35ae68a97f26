/*
 * Adds pull-to-refresh to a subclass-supplied view by scrolling this whole vertical layout. At
 * rest the header sits above the top because of a negative top padding, and a negative scrollY
 * brings it into view. Touch handling runs in order: onInterceptTouchEvent claims a downward drag,
 * onTouchEvent follows the finger and decides on release, and smoothScrollTo animates the header
 * open or shut. The pulling and refreshing flags carry that state between the calls. The
 * refreshing flag stays set until onRefreshComplete clears it.
 */
package com.wellebex.ui.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Layout holding a refreshable view under a header: pulled down past the header's height while the
 * view is at its top, it scrolls to show the header and then calls the {@link OnRefreshListener};
 * {@link #onRefreshComplete()} scrolls the header away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Length in milliseconds of every header scroll started in this class.
     */
    static final long SCROLL_DURATION = 200L;

    private final TextView headerView;
    private final T refreshableView;
    private final int touchSlop;
    private int headerHeight;
    private float downY;
    private boolean pulling;
    private boolean refreshing;
    private OnRefreshListener<T> onRefreshListener;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is 60 dp tall, for example 120 px at density 2; this value is also the pull
        // distance needed to start a refresh.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The negative top padding equal to the header height hides the header above the top edge
        // when scrollY is 0.
        setPadding(0, -headerHeight, 0, 0);
    }

    /** The view being refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so a pull down means refresh. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * This scrolls back to 0 even when no refresh is running, so calling it twice is harmless.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerView.setText("下拉刷新");
        smoothScrollTo(0, SCROLL_DURATION, 0L, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The refreshable view takes the whole height; laid out again once this pass is over.
        refreshableView.getLayoutParams().height = h;
        post(new PullToRefreshBaseLayoutRunnable(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs, touches always pass through to the child.
        if (refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && isReadyForPull()) {
            pulling = true;
        }
        // Once pulling is true, returning true makes the rest of the gesture go to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an intercepted pull, the layout does not take the touch, including a down event
        // the child left unused.
        if (!pulling) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The header moves half as far as the finger. For example, a 300 px drag scrolls
                // 150 px, which passes a 120 px header and shows the release text. Upward drags
                // are clamped to 0.
                int pulled = (int) Math.max(0f, (event.getY() - downY) / 2f);
                scrollTo(0, -pulled);
                headerView.setText(pulled >= headerHeight ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // A refresh starts only if the header is fully shown at release or cancel.
                // Otherwise it slides back out of view.
                if (-getScrollY() >= headerHeight) {
                    refreshing = true;
                    headerView.setText("正在刷新...");
                    // The view scrolls to exactly the header height. The listener object built
                    // from this layout runs only if that scroll ends without being cancelled.
                    smoothScrollTo(-headerHeight, SCROLL_DURATION, 0L, new PullToRefreshBaseRefreshListener(this));
                } else {
                    smoothScrollTo(0, SCROLL_DURATION, 0L, null);
                }
                return true;
            default:
                return true;
        }
    }

    void callRefreshListener() {
        // With no listener set, a refresh still shows its header and then waits for
        // onRefreshComplete.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Scrolls to {@code value} (negative shows the header) over {@code duration} ms after {@code delayMillis}. */
    void smoothScrollTo(int value, long duration, long delayMillis, final OnSmoothScrollFinishedListener listener) {
        // Any running scroll is cancelled first so two animators never fight over scrollY. Its
        // finish listener then does not run.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // The animation starts from wherever the view is now, so it can take over partway through
        // an earlier scroll.
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), value);
        scrollAnimator.setDuration(duration);
        scrollAnimator.setStartDelay(delayMillis);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            // Each call gets its own flag. Android calls onAnimationEnd after onAnimationCancel
            // too, and the flag keeps a cancelled scroll from reporting that it finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null && !cancelled) {
                    listener.onSmoothScrollFinished();
                }
            }
        });
        scrollAnimator.start();
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }
}
