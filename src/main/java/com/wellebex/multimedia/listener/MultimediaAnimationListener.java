package com.wellebex.multimedia.listener;

import android.view.animation.Animation;

/** An animation listener that only needs to say what happens at the end. */
public abstract class MultimediaAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
