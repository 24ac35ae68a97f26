/*
 * Self-animating spinner: each onDraw paints a 270-degree arc whose start angle comes from the
 * clock, then schedules the next frame. The animation needs no timer state because the angle is
 * derived from uptime, and it keeps going only while the view is visible.
 */
package com.wellebex.ui.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning arc that shows work in progress; {@link #setBackgroundColor(int)} sets the arc's colour.
 */
public class ProgressBarCircularIndeterminate extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressBarCircularIndeterminate(Context context) {
        this(context, null);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Arc colour used until setBackgroundColor is called.
        paint.setColor(0xFF1E88E5);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so the given colour goes to the arc; the view's own background is left as it
        // was.
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a tenth of the shorter side, at least 2 px: a 100×60 view gets a 6 px stroke.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        // The oval is inset by the full stroke width, so the arc stays inside the view on every
        // side.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // One full turn per second: 500 ms into a second gives 500 × 0.36 = 180 degrees.
        float start = (SystemClock.uptimeMillis() % 1000L) * 0.36f;
        canvas.drawArc(oval, start, 270f, false, paint);
        if (getVisibility() == VISIBLE) {
            // About 25 frames per second; once the view is not visible no next frame is posted.
            postInvalidateDelayed(40L);
        }
    }
}
