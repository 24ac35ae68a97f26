package com.wellebex.multimedia.controller;

import com.wellebex.multimedia.view.VoiceView;

/** Records voice messages and plays them. */
public interface IMultimediaAudioController {
    boolean hasRecordPermission();

    /** Starts recording; returns the file being recorded, or null. */
    String recordStartAudio();

    void recordStopAudio();

    void recordCancelAudio();

    void startPlayVoiceInfo(String uri, VoiceView view);

    void stopPlayVoiceInfo(VoiceView view);
}
