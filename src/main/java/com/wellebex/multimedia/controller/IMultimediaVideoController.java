package com.wellebex.multimedia.controller;

import android.view.ViewGroup;

import com.wellebex.multimedia.contants.MultimediaVideoResolutionType;

/** A video call: connect with the vendor key, join a room, show the local and remote pictures, leave. */
public interface IMultimediaVideoController {
    void createVideoConnection(String vendorKey);

    /** 0 when joining started, below 0 when it could not. */
    int joinVideoRoom(String channel);

    void addLocalVideo(ViewGroup container);

    void addRemoteVideo(ViewGroup container, int uid);

    void switchCamera();

    void setVideoResolutionType(MultimediaVideoResolutionType type);

    void leaveVideo();
}
