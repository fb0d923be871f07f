/*
 * Every state call goes through getView, which uses a registered navigation view if there is one.
 * Otherwise it reuses, or rebuilds, the map panel for the current container activity. The view's
 * start, stop and cancel come back here and go on to VoiceEventMananger, whose recogniser events
 * call the state methods again. Control loops from the view to the controller and the recogniser,
 * and back to the view.
 */
package com.baidu.mapframework.voice.voicepanel;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceEventMananger;
import com.baidu.mapframework.voice.widget.VoiceView;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;

/**
 * Shows the voice states on one view: navigation's voice view while one is registered, else the
 * map's voice panel (a VoiceView over the container activity, made on first use). It is the view's
 * callback and hands its start, stop and cancel on to the recognition session.
 */
public class VoiceUIController implements VoiceViewInterface.VoiceCallback {
    private static final VoiceUIController INSTANCE = new VoiceUIController();
    /**
     * Bound to the activity it was built for, and replaced when the container activity changes.
     */
    private VoiceView panel;
    /**
     * While this is non-null, it takes every state and the panel is left alone.
     */
    private VoiceViewInterface naviView;

    public static VoiceUIController getInstance() {
        return INSTANCE;
    }

    /**
     * Navigation hands in its voice view; null gives the states back to the map's panel.
     */
    public void registNaviViewController(VoiceViewInterface view) {
        naviView = view;
        if (view != null) {
            // From here on, the view's start, stop and cancel come back to this controller.
            view.setVoiceCallback(this);
        }
    }

    public VoiceViewInterface getView() {
        if (naviView != null) {
            return naviView;
        }
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        // A panel from an earlier activity cannot show in the current one, so a new panel is built
        // and added over this activity's content view.
        if (panel == null || panel.getContext() != activity) {
            panel = new VoiceView(activity);
            panel.setVoiceCallback(this);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel);
        }
        return panel;
    }

    public void start(String tips) {
        getView().start(tips);
    }

    public void listen(String text) {
        getView().listen(text);
    }

    public void volume(int vol) {
        getView().volume(vol);
    }

    public void recognize(String text) {
        getView().recognize(text);
    }

    public void play(String text) {
        getView().play(text);
    }

    public void finish() {
        getView().finish();
    }

    @Override
    public void onStart(boolean oneshot) {
        // The recogniser's results come back through the state methods above.
        VoiceEventMananger.getInstance().start(oneshot);
    }

    @Override
    public void onStop() {
        VoiceEventMananger.getInstance().stop();
        getView().stop();
    }

    @Override
    public void onCancel() {
        VoiceEventMananger.getInstance().cancel();
        // Unlike stop, cancel also cuts off an answer that is being spoken.
        VoiceTTSPlayer.getInstance().stopTTS();
        getView().cancel();
    }
}
