/*
 * Drives one recogniser that init() makes lazily. start builds the "asr.start" parameters and, on
 * the first start of a session, joins a waiting one-shot wake-up. onAsrEvent turns the
 * recogniser's events into VoiceUIController calls. setFirstStartVoice(true) must come before
 * start for the wake-up to be joined. start clears both the flag and the shared OneShotModel, so a
 * wake-up is used once. stop and cancel do nothing until a recogniser exists.
 */
package com.baidu.mapframework.voice.sdk.core;

import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.voice.sdk.common.LogUtils;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.model.OneShotModel;
import com.baidu.mapframework.voice.sdk.utils.VoiceGlobalConfigs;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recognition session of the voice panel on the speech SDK's "asr" event manager: the panel's
 * start, stop and cancel become "asr.start", "asr.stop" and "asr.cancel", and the recogniser's
 * events become the panel's states (ready: listen, volume: the wave, partial: recognising,
 * finish: play the result, or finish on an error or an empty result).
 */
public class VoiceEventMananger {
    private static final VoiceEventMananger INSTANCE = new VoiceEventMananger();
    /**
     * Null until init succeeds; a failed create leaves it null, so the next init tries again.
     */
    private EventManager asr;
    /**
     * Set by setFirstStartVoice and cleared by every start.
     */
    private boolean firstStartVoice;

    public static VoiceEventMananger getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the recogniser once; false when the SDK could not.
     */
    public boolean init() {
        if (asr == null) {
            asr = EventManagerFactory.create(BaiduMapApplication.getInstance(), "asr");
            if (asr == null) {
                return false;
            }
            // Registered only together with a successful create, so each event reaches onAsrEvent
            // once.
            asr.registerListener(new EventListener() {
                @Override
                public void onEvent(String name, String params, byte[] data, int offset, int length) {
                    onAsrEvent(name, params);
                }
            });
        }
        return true;
    }

    /**
     * The next start is the first of a session opened by a wake-up or a tap: it takes over a
     * waiting one-shot wake-up.
     */
    public void setFirstStartVoice(boolean first) {
        firstStartVoice = first;
    }

    /**
     * Starts listening. A start that interrupts the panel (oneshot) silences the speech first.
     */
    public void start(boolean oneshot) {
        if (oneshot) {
            // Done before init, so the speech stops even when no recogniser can be made.
            VoiceTTSPlayer.getInstance().stopTTS();
        }
        if (!init()) {
            LogUtils.e("VoiceEventMananger start: no recogniser");
            // Closes the panel, which would otherwise wait for events that never come.
            VoiceUIController.getInstance().finish();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("accept-audio-volume", true);
            OneShotModel model = VoiceGlobalConfigs.getInstance().getOneShotModel();
            if (firstStartVoice && model != null) {
                // The wake-up's audio goes on into this recognition, from its start time.
                params.put("audio.mills", model.wakeupSuccessTime);
                params.put("wp.words", model.word);
                params.put("wp.frame_len", model.frameLen);
                // Clearing the shared model makes the wake-up count once; a later start begins
                // without it.
                VoiceGlobalConfigs.getInstance().setOneShotModel(null);
            }
        } catch (JSONException e) {
            // If a put fails, the start still goes ahead with the parameters set before the
            // failure.
            LogUtils.e(e.toString());
        }
        // Cleared even when no model was waiting, so only the start right after
        // setFirstStartVoice(true) can take one.
        firstStartVoice = false;
        asr.send("asr.start", params.toString(), null, 0, 0);
    }

    public void stop() {
        if (asr != null) {
            asr.send("asr.stop", null, null, 0, 0);
        }
    }

    public void cancel() {
        if (asr != null) {
            asr.send("asr.cancel", null, null, 0, 0);
        }
    }

    private void onAsrEvent(String name, String params) {
        JSONObject json;
        try {
            // Null or empty params parse as "{}", so events without a payload still reach the
            // panel.
            json = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
        } catch (JSONException e) {
            LogUtils.e("asr event " + name + " with bad params " + params);
            // An event whose params are not a JSON object is logged and ignored.
            return;
        }
        VoiceUIController ui = VoiceUIController.getInstance();
        // Events other than these four fall through and are ignored.
        if ("asr.ready".equals(name)) {
            ui.listen("");
        } else if ("asr.volume".equals(name)) {
            // optInt reads a missing key as 0.
            ui.volume(json.optInt("volume-percent"));
        } else if ("asr.partial".equals(name)) {
            ui.recognize(json.optString("best_result"));
        } else if ("asr.finish".equals(name)) {
            String result = json.optString("best_result");
            // A missing "error" reads as 0, so the panel closes only on a non-zero code or an
            // empty "best_result"; for example, {"error":0,"best_result":"go home"} is shown and
            // spoken as "go home".
            if (json.optInt("error") == 0 && !TextUtils.isEmpty(result)) {
                ui.play(result);
                VoiceTTSPlayer.getInstance().speak(result);
            } else {
                ui.finish();
            }
        }
    }
}
