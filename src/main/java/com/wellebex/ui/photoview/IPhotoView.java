package com.wellebex.ui.photoview;

import android.graphics.RectF;

/**
 * The zoom state of a {@link PhotoView}.
 */
public interface IPhotoView {

    /** Where the image is drawn now, in view coordinates; null without an image. */
    RectF getDisplayRect();
}
