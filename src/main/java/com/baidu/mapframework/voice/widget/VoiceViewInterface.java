/*
 * Contract between the voice logic and its panel: one method per session stage, Status naming
 * those stages, and VoiceCallback carrying the user's taps back to the caller.
 */
package com.baidu.mapframework.voice.widget;

import android.view.View;

public interface VoiceViewInterface {

    void setVoiceCallback(VoiceCallback voiceCallback);

    void start(String text);

    void listen(String text);

    void volume(int vol);

    void recognize(String text);

    void play();

    void play(String text);

    void play(View view);

    void stop();

    void cancel();

    void finish();

    void topMargin(int margin);

    void isQuitPop(boolean isQuitPop);

    enum Status {
        START, LISTEN, RECOGNIZE, PLAY, STOP, CANCEL, FINISH
    }

    interface VoiceCallback {

        /**
         * onshot is true when a new start follows playback or a head tap, so no intro plays.
         */
        void onStart(boolean onshot);

        void onStop();

        void onCancel();

    }
}
