/*
 * Reacts to audio focus changes for VoiceWakeUpManager and uses the manager's audioFocusChangeStop
 * flag to remember that the wake-up was stopped here.
 */
package com.baidu.mapframework.voice.wakeup;

import android.media.AudioManager;

/**
 * Stops the wake-up while another app holds the audio focus and starts it again when the focus
 * comes back after such a loss.
 */
public class BdMapAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final VoiceWakeUpManager manager;

    public BdMapAudioFocusListener(VoiceWakeUpManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // The flag limits the restart to wake-ups this listener stopped, so one stopped
            // elsewhere stays stopped.
            if (manager.audioFocusChangeStop) {
                manager.audioFocusChangeStop = false;
                manager.start();
            }
        } else if (focusChange < 0) {
            // Every focus-loss constant is negative, whether the loss is transient or not.
            manager.audioFocusChangeStop = true;
            manager.stop();
        }
    }
}
