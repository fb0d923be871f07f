package com.baidu.navisdk.ui.routeguide.asr.xdvoice;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceView;

/**
 * Stand-in for the navigation SDK's voice instruction manager (navigation is not rebuilt):
 * openVoiceView() puts a voice view of its own over the container activity, registers it with
 * VoiceUIController as the navigation voice view and starts it. Without a container it throws, as
 * the SDK does when guidance has no screen.
 */
public class XDVoiceInstructManager {
    private static final XDVoiceInstructManager INSTANCE = new XDVoiceInstructManager();
    private VoiceView voiceView;

    public static XDVoiceInstructManager getInstance() {
        return INSTANCE;
    }

    public void openVoiceView() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity == null) {
            throw new IllegalStateException("no navigation screen");
        }
        if (voiceView == null || voiceView.getContext() != activity) {
            voiceView = new VoiceView(activity);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(voiceView);
        }
        VoiceUIController.getInstance().registNaviViewController(voiceView);
        VoiceUIController.getInstance().start("");
    }

    /** The navigation voice view shown, or null. */
    public VoiceView getVoiceView() {
        return voiceView;
    }
}
