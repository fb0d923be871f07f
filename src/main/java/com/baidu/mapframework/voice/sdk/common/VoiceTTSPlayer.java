/*
 * One shared speaker that creates its engine on the first speak and reuses it for every later one.
 */
package com.baidu.mapframework.voice.sdk.common;

import android.speech.tts.TextToSpeech;

import com.baidu.baidumaps.BaiduMapApplication;

/**
 * Speaks the voice panel's answers through the platform's text-to-speech; stopTTS silences it.
 */
public class VoiceTTSPlayer {
    private static final VoiceTTSPlayer INSTANCE = new VoiceTTSPlayer();
    private TextToSpeech tts;

    public static VoiceTTSPlayer getInstance() {
        return INSTANCE;
    }

    public void speak(String text) {
        if (tts == null) {
            // Built with the application context and no init listener.
            tts = new TextToSpeech(BaiduMapApplication.getInstance(), null);
        }
        // QUEUE_FLUSH cuts off whatever is still being spoken, so a new answer replaces the old
        // one; "voice" is the utterance id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "voice");
    }

    public void stopTTS() {
        // Before the first speak there is no engine, and nothing happens.
        if (tts != null) {
            tts.stop();
        }
    }
}
