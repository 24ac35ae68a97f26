package com.wellebex.multimedia.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** A voice message: an icon beside the length, as wide as the message is long. */
public class VoiceView extends TextView {
    private final int maxWidth;
    private final int minWidth;
    private final String uri;
    private final Drawable icon;

    public VoiceView(Context context, int maxWidth, int minWidth, int iconRes, String uri) {
        super(context);
        this.maxWidth = maxWidth;
        this.minWidth = minWidth;
        this.uri = uri;
        this.icon = context.getResources().getDrawable(iconRes);
        setLayoutType(0);
    }

    /** 0: icon on the left, 1: icon on the right. */
    public void setLayoutType(int type) {
        if (type == 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    /** Width for a message of that many seconds: from the minimum at 0 to the maximum at 60 s. */
    @Override
    public void setWidth(int seconds) {
        int capped = Math.max(0, Math.min(seconds, 60));
        super.setWidth(minWidth + (maxWidth - minWidth) * capped / 60);
    }

    public String getUri() {
        return uri;
    }

    public void startPlayAnimation() {
        if (icon instanceof AnimationDrawable) {
            ((AnimationDrawable) icon).start();
        }
    }

    public void stopPlayAnimation() {
        if (icon instanceof AnimationDrawable) {
            ((AnimationDrawable) icon).stop();
            ((AnimationDrawable) icon).selectDrawable(0);
        }
    }
}
