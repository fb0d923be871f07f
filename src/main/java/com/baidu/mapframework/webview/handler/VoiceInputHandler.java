/*
 * Runs one speech recognition for the page. handleMessage stores the callback and either starts
 * the recogniser or first asks for the microphone permission. The container must forward the
 * permission result to onRequestPermissionsResult. The recogniser reports through onEvent, and
 * only its finish event answers. pendingCallback is non-null from the request until the answer,
 * which blocks a second request meanwhile.
 */
package com.baidu.mapframework.webview.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.baidu.mapframework.webview.IActivityResultListener;
import com.baidu.mapframework.webview.core.ICoreWebViewClient;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "voiceInput" listens through the speech recogniser (asking for the microphone first) and
 * answers the recognised "text" when it finishes.
 */
public class VoiceInputHandler implements IWebSDKMessageHandler, IActivityResultListener, EventListener {

    /**
     * Permission request code that marks this handler's permission result.
     */
    static final int REQUEST_RECORD_AUDIO = 3104;

    private final ICoreWebViewClient client;
    /**
     * Recogniser created anew on each start.
     */
    private EventManager asr;
    private WebSDKMessage.MessageCallback pendingCallback;

    public VoiceInputHandler(ICoreWebViewClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        Activity activity = client.getActivity();
        // A second request while one is listening or waiting for permission is refused.
        if (activity == null || pendingCallback != null) {
            callback.onResponse(Results.of(Results.FAILED));
            return;
        }
        pendingCallback = callback;
        // Below Android M the permission is granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            start(activity);
        } else {
            // The answer then comes later through onRequestPermissionsResult.
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    private void start(Activity activity) {
        // A null recogniser answers FAILED and clears the pending state.
        asr = EventManagerFactory.create(activity, "asr");
        if (asr == null) {
            answer(Results.of(Results.FAILED));
            return;
        }
        asr.registerListener(this);
        // Starts listening with an empty JSON parameter object.
        asr.send("asr.start", "{}", null, 0, 0);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Only "asr.finish" ends the session; every other event is ignored.
        if (!"asr.finish".equals(name)) {
            return;
        }
        // Unregistering before answering stops this recogniser from reaching the handler again.
        asr.unregisterListener(this);
        JSONObject result;
        try {
            // Null params are treated as an empty object; unparseable params also become empty,
            // which leads to FAILED.
            result = new JSONObject(params == null ? "{}" : params);
        } catch (JSONException e) {
            result = new JSONObject();
        }
        String text = result.optString("best_result");
        // OK needs an "error" of 0 (absent reads as 0) and a non-empty "best_result"; otherwise
        // FAILED.
        answer(result.optInt("error") == 0 && !text.isEmpty() ? Results.of(Results.OK, "text", text) : Results.of(Results.FAILED));
    }

    private void answer(JSONObject result) {
        if (pendingCallback != null) {
            pendingCallback.onResponse(result);
            pendingCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_RECORD_AUDIO || pendingCallback == null) {
            return;
        }
        // The activity is checked again, since the page may have gone while the permission dialog
        // was showing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && client.getActivity() != null) {
            start(client.getActivity());
        } else {
            answer(Results.of(Results.FAILED));
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are not used by this handler.
        return false;
    }

    @Override
    public boolean onBackFromOtherPage(Bundle args) {
        return false;
    }
}
