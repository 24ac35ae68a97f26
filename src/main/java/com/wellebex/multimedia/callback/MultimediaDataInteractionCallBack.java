package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** What the chat part tells the screen that hosts it, and asks of it. */
public interface MultimediaDataInteractionCallBack {
    void onGetDataLoadingEventFromIM(boolean isLoading);

    void onGetMessageFromIM(BaseCustomMessageEntity entity);

    void onGetFinishVideoEventFromIM(String roomNo);

    void onGetFinishVideoInvitationEventFromIM();

    void onGetFinishTreatmentFromIM();

    boolean onGetClosePanelFromVideo();

    void onGetClosePlayAudio();
}
