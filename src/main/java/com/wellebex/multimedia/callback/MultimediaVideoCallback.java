/*
 * Joining, the first remote frame, leaving, errors, a peer going offline and connection loss each
 * have their own method.
 */
package com.wellebex.multimedia.callback;

/** Events of a video call. */
public interface MultimediaVideoCallback {
    void onJoinVideo(String channel, int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onLeaveVideo();

    void onError(int errorCode);

    void onUserOffline(int uid, int reason);

    void onConnectionInterrupted();

    void onConnectionLost();
}
