/*
 * Wraps an animation resource and an optional listener; each startAnimation loads a fresh
 * Animation, attaches the listener and starts it on the given view.
 */
package com.wellebex.multimedia.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.wellebex.multimedia.listener.MultimediaAnimationListener;

/** Plays an animation resource on a view, telling the listener (if any). */
public class MultimediaAnimation {
    private final Context context;
    private final int animRes;
    private final MultimediaAnimationListener listener;

    public MultimediaAnimation(Context context, int animRes, MultimediaAnimationListener listener) {
        this.context = context;
        this.animRes = animRes;
        this.listener = listener;
    }

    public void startAnimation(View view) {
        // A new instance per call, so starting it on several views does not share one running
        // animation.
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }
}
