/*
 * Zoom and pan for an ImageView driven by three matrices. The base matrix fits the drawable into
 * the padded view, the user matrix holds the zoom and pan from gestures, and the draw matrix is
 * their product. Gestures change the user matrix and call apply, which rebuilds the draw matrix,
 * pushes the image back over the view, writes that correction into the user matrix too, and sets
 * the result on the view. update refits the image and resets the zoom; it runs on image changes
 * and view size changes.
 */
package com.wellebex.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan of an ImageView through its image matrix: the image is fitted to the view (base
 * matrix), then scaled between 1x and 3x and moved by the user (user matrix), kept over the view.
 * A single tap is reported to the {@link OnViewTapListener} with the view coordinates.
 */
public class PhotoViewAttacher implements IPhotoView, View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Zoom bounds relative to the fitted image; a double tap switches between MIN_SCALE and
     * MID_SCALE.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x a double tap goes to 2x, otherwise back to 1x: from 1.4 the factor is 2
                // / 1.4 ≈ 1.43, and from 2.5 it is 0.4.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                scaleBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances run from the newer point back to the older, so they are negated
                // to move the image with the finger.
                userMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The factor is clamped so the result stays within 1x to 3x: at 2.5x a pinch
                // factor of 1.5 becomes 3 / 2.5 = 1.2, ending at exactly 3x.
                float factor = Math.max(MIN_SCALE / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scaleBy(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /** Fits a new image and drops the user's zoom. */
    public void update() {
        // Any zoom or pan from the previous image or size is dropped.
        userMatrix.reset();
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Until the view has a size, or when the drawable has no intrinsic size, the base matrix
        // stays identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            // CENTER keeps the aspect ratio and centres: a 400×200 image in a 200×200 area is
            // scaled by 0.5 to 200×100, with its top at 50.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** The user's zoom: 1 is the fitted image. */
    public float getScale() {
        // The user matrix only ever gets uniform scales and translations, so its X scale entry is
        // the zoom.
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The same RectF is returned on every call and overwritten by the next, so callers must
        // copy it to keep it.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        // Scaling around the focus point keeps the spot under the fingers or tap in place.
        userMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** Keeps the image over the view (centred where it is smaller) and shows it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        // Uses the draw matrix just rebuilt, so the rectangle reflects the pending zoom or pan.
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = offsetInto(rect.left, rect.right, imageView.getWidth());
            float dy = offsetInto(rect.top, rect.bottom, imageView.getHeight());
            // The correction goes into the user matrix as well, so the next gesture starts from
            // the corrected position.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    private static float offsetInto(float start, float end, int size) {
        // An image no larger than the view is centred: size 100, start 10, end 50 gives (100 - 40)
        // / 2 - 10 = 20, moving it to 30..70.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        // A larger image is pulled so it leaves no gap: a positive start moves back to 0, an end
        // short of the size moves out to it, otherwise nothing moves.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without an image the touch is not consumed, so the view handles it normally.
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // While a pinch runs, the gesture detector is not fed, so scrolls and taps do not fire
        // mid-pinch.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (v.getParent() != null) {
            // While zoomed in, the parent is told not to take the touches, so a drag pans the
            // image; at 1x the parent may intercept a swipe.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in width or height refits; a pure move keeps the current zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /** A single tap on the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
