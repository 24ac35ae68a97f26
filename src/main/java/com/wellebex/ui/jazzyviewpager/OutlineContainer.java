/*
 * FrameLayout that holds one pager page and can draw a thin light grey rectangle on its edges.
 * JazzyViewPager switches the outline on while the page is moving and off when it rests, and the
 * frame is redrawn only when that state flips.
 */
package com.wellebex.ui.jazzyviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * Holds one page of a {@link JazzyViewPager} and draws an outline round it while the pages move.
 */
public class OutlineContainer extends FrameLayout {

    private final Paint paint = new Paint();
    private boolean outlineShown;

    public OutlineContainer(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels: on a screen of density 3 the stroke is 6 px wide.
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        paint.setColor(Color.LTGRAY);
        setWillNotDraw(false);
    }

    void setOutlineShown(boolean shown) {
        // Transform runs on every scroll frame, so redrawing only on a change avoids needless
        // invalidation.
        if (shown != outlineShown) {
            outlineShown = shown;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the outline lies on top of the page content.
        super.dispatchDraw(canvas);
        if (outlineShown) {
            // A stroke is centred on its path, so insetting by half its width keeps it inside the
            // bounds: a 6 px stroke drawn at 3 px covers 0 to 6 px.
            float inset = paint.getStrokeWidth() / 2f;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        }
    }
}
