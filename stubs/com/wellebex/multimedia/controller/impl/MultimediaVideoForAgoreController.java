/*
 * Stand-in for the video-call engine (a renderer and a device, not rebuilt): it checks the key and the room, reports
 * joining and leaving through the callback, and shows plain views in place of the camera pictures.
 */
package com.wellebex.multimedia.controller.impl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.multimedia.callback.MultimediaVideoCallback;
import com.wellebex.multimedia.contants.MultimediaVideoResolutionType;
import com.wellebex.multimedia.controller.IMultimediaVideoController;
import com.wellebex.multimedia.errcode.MultimediaVideoErrorCode;

public class MultimediaVideoForAgoreController implements IMultimediaVideoController {
    private final Activity activity;
    private final MultimediaVideoCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String vendorKey;
    private String channel;
    private boolean frontCamera = true;
    private MultimediaVideoResolutionType resolutionType = MultimediaVideoResolutionType.HD;

    public MultimediaVideoForAgoreController(Activity activity, MultimediaVideoCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void createVideoConnection(String vendorKey) {
        this.vendorKey = vendorKey;
        if (TextUtils.isEmpty(vendorKey)) {
            callback.onError(MultimediaVideoErrorCode.ERR_EMPTY_VENDOR_KEY.getCode());
        }
    }

    @Override
    public int joinVideoRoom(final String channel) {
        if (TextUtils.isEmpty(vendorKey)) {
            callback.onError(MultimediaVideoErrorCode.ERR_EMPTY_VENDOR_KEY.getCode());
            return MultimediaVideoErrorCode.ERR_EMPTY_VENDOR_KEY.getCode();
        }
        if (TextUtils.isEmpty(channel)) {
            callback.onError(MultimediaVideoErrorCode.ERR_EMPTY_CHANNEL_NAME.getCode());
            return MultimediaVideoErrorCode.ERR_EMPTY_CHANNEL_NAME.getCode();
        }
        this.channel = channel;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onJoinVideo(channel, 1, 0);
            }
        });
        return 0;
    }

    @Override
    public void addLocalVideo(ViewGroup container) {
        container.addView(picture(Color.DKGRAY), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addRemoteVideo(ViewGroup container, int uid) {
        View view = picture(Color.GRAY);
        view.setTag(uid);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View picture(int color) {
        View view = new View(activity);
        view.setBackgroundColor(color);
        return view;
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    @Override
    public void setVideoResolutionType(MultimediaVideoResolutionType type) {
        resolutionType = type;
    }

    /** Leaving is reported after this call returns, as the engine does from its own thread. */
    @Override
    public void leaveVideo() {
        if (channel == null) {
            return;
        }
        channel = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLeaveVideo();
            }
        });
    }
}
