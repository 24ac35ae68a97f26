/*
 * Records voice messages to AMR files and plays voice files, holding at most one recorder and one
 * player at a time. Starting a recording or a playback first releases the previous one. Stopping
 * keeps the recorded file, while cancelling deletes it. The view being animated is remembered so
 * that a new playback or a stop can end its animation.
 */
package com.wellebex.multimedia.controller.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;

import com.wellebex.multimedia.controller.IMultimediaAudioController;
import com.wellebex.multimedia.view.VoiceView;

import java.io.File;

/** Voice messages on the device's MediaRecorder and MediaPlayer. */
public class MultimediaAudioForWellebexController implements IMultimediaAudioController {
    private final Context context;
    private MediaRecorder recorder;
    private File recordFile;
    private MediaPlayer player;
    private VoiceView playingView;

    public MultimediaAudioForWellebexController(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String recordStartAudio() {
        // Frees any recorder still running so that two never hold the microphone.
        releaseRecorder();
        try {
            // Uses app-specific external storage, or the internal files dir when no external dir
            // is returned.
            File dir = context.getExternalFilesDir("audio");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "audio");
            }
            dir.mkdirs();
            // The name is AUD_ followed by the current milliseconds, so each take gets its own
            // file.
            recordFile = new File(dir, "AUD_" + System.currentTimeMillis() + ".amr");
            recordFile.createNewFile();
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: the source first, then format, encoder and output
            // file, then prepare and start; a different order throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            return recordFile.getAbsolutePath();
        } catch (Exception e) {
            // On any failure the recorder is freed and null is returned.
            releaseRecorder();
            return null;
        }
    }

    @Override
    public void recordStopAudio() {
        releaseRecorder();
    }

    @Override
    public void recordCancelAudio() {
        releaseRecorder();
        if (recordFile != null) {
            // Only the last started file is deleted, and the reference is cleared so a second
            // cancel does nothing.
            recordFile.delete();
            recordFile = null;
        }
    }

    /** A take too short to hold any sound makes stop() throw; the file is kept as it is. */
    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void startPlayVoiceInfo(String uri, final VoiceView view) {
        // Stops whatever is playing now, so only one voice plays at a time and its view stops
        // animating.
        stopPlayVoiceInfo(playingView);
        if (uri == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends, the player is freed and the view's animation stops.
                    stopPlayVoiceInfo(view);
                }
            });
            player.prepare();
            player.start();
            // Set only after a successful start, so a failed start leaves no view marked as
            // playing.
            playingView = view;
            if (view != null) {
                view.startPlayAnimation();
            }
        } catch (Exception e) {
            stopPlayVoiceInfo(view);
        }
    }

    @Override
    public void stopPlayVoiceInfo(VoiceView view) {
        if (player != null) {
            try {
                // stop throws on a player that never reached a prepared state; the player is
                // released either way.
                player.stop();
            } catch (IllegalStateException e) {
            }
            player.release();
            player = null;
        }
        if (view != null) {
            view.stopPlayAnimation();
        }
        // Ends the animation of the view that was playing when it is not the one passed in, so a
        // stop called with null still stops it.
        if (playingView != null && playingView != view) {
            playingView.stopPlayAnimation();
        }
        playingView = null;
    }
}
