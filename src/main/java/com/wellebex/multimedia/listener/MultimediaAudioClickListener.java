/*
 * Callback for a voice message view: start playing a uri, or stop that view.
 */
package com.wellebex.multimedia.listener;

import com.wellebex.multimedia.view.VoiceView;

public interface MultimediaAudioClickListener {
    void onVoicePlayClick(String uri, VoiceView view);

    void onVoiceStopClick(VoiceView view);
}
