/*
 * ImageView whose image can be zoomed and panned by a PhotoViewAttacher created in its
 * constructor. Every image setter calls the ImageView version first and then has the attacher
 * refit the new drawable and drop the previous zoom. Tap listeners and the display rectangle are
 * delegated to that attacher.
 */
package com.wellebex.ui.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fits its image and lets the user zoom it (pinch, double tap) and pan it; the zoom
 * is done by its {@link PhotoViewAttacher}.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher switches the view to matrix scaling and takes over its touch and layout
        // events.
        attacher = new PhotoViewAttacher(this);
    }

    /**
     * Returns the attacher itself, so getDisplayRect gives its live matrix result.
     */
    public IPhotoView getIPhotoViewImplementation() {
        return attacher;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check is needed because ImageView's own constructor can set an image from XML
        // before this field is assigned; the later layout change fits that image.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }
}
