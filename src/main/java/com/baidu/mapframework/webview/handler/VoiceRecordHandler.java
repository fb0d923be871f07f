/*
 * Records the microphone into a cache file between a "start" and a "stop" message. recorder is
 * non-null exactly while recording, which blocks a second start and lets stop answer the file
 * path. When the permission is missing, the start callback waits in pendingCallback until the
 * container forwards the permission result.
 */
package com.baidu.mapframework.webview.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;

import com.baidu.mapframework.webview.IActivityResultListener;
import com.baidu.mapframework.webview.core.ICoreWebViewClient;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

import java.io.File;

/**
 * "voiceRecord": {"action": "start"} records the microphone (asking for the permission first),
 * {"action": "stop"} ends it and answers the recording's "path".
 */
public class VoiceRecordHandler implements IWebSDKMessageHandler, IActivityResultListener {

    /**
     * Permission request code that marks this handler's permission result.
     */
    static final int REQUEST_RECORD_AUDIO = 3103;

    private final ICoreWebViewClient client;
    private MediaRecorder recorder;
    /**
     * The file of the current recording; its path is answered on stop.
     */
    private File file;
    /**
     * Holds the start callback only while the permission dialog is open.
     */
    private WebSDKMessage.MessageCallback pendingCallback;

    public VoiceRecordHandler(ICoreWebViewClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        // stop is handled before the activity check, so it works even without an activity.
        if ("stop".equals(message.param.optString("action"))) {
            stop(callback);
            return;
        }
        Activity activity = client.getActivity();
        // A start while already recording gives FAILED and leaves the running recording alone.
        if (activity == null || recorder != null) {
            callback.onResponse(Results.of(Results.FAILED));
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            start(activity, callback);
        } else {
            pendingCallback = callback;
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    private void start(Activity activity, WebSDKMessage.MessageCallback callback) {
        // The same file name every time, so each recording overwrites the last one.
        file = new File(activity.getCacheDir(), "web_voice_record.amr");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs source, format, encoder, output file, prepare and start in this
            // order, or it throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            callback.onResponse(Results.of(Results.OK));
        } catch (Exception e) {
            // Releasing and clearing on any failure lets a later start try again.
            recorder.release();
            recorder = null;
            callback.onResponse(Results.of(Results.FAILED));
        }
    }

    private void stop(WebSDKMessage.MessageCallback callback) {
        // A stop with no recording running gives FAILED.
        if (recorder == null) {
            callback.onResponse(Results.of(Results.FAILED));
            return;
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start; the page then gets FAILED.
            recorder.stop();
            callback.onResponse(Results.of(Results.OK, "path", file.getAbsolutePath()));
        } catch (RuntimeException e) {
            callback.onResponse(Results.of(Results.FAILED));
        } finally {
            // finally releases the recorder whether or not stop succeeded, so the next start
            // begins fresh.
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_RECORD_AUDIO || pendingCallback == null) {
            return;
        }
        WebSDKMessage.MessageCallback callback = pendingCallback;
        // Cleared before starting, so a repeated permission result cannot start a second recording
        // with the same callback.
        pendingCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && client.getActivity() != null) {
            start(client.getActivity(), callback);
        } else {
            callback.onResponse(Results.of(Results.FAILED));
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
