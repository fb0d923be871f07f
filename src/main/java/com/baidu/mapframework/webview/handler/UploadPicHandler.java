package com.baidu.mapframework.webview.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.webview.IActivityResultListener;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * "uploadPicture": {"url"} lets the user take a picture or pick one from the album, and posts it
 * (multipart field "file") to the url. The answer has the server's "code" and "response".
 */
public class UploadPicHandler implements IWebSDKMessageHandler, IActivityResultListener {

    static final int REQUEST_CAMERA = 3101;
    static final int REQUEST_ALBUM = 3102;
    private static final String BOUNDARY = "----BMapWebUpload";

    public Dialog listDialog;

    private String uploadUrl;
    private WebSDKMessage.MessageCallback pendingCallback;

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        final Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        uploadUrl = message.param.optString("url");
        if (activity == null || TextUtils.isEmpty(uploadUrl)) {
            callback.onResponse(Results.of(Results.FAILED));
            return;
        }
        pendingCallback = callback;
        CharSequence[] items = {activity.getString(R.string.web_upload_pic_camera), activity.getString(R.string.web_upload_pic_album)};
        listDialog = new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = which == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                try {
                    activity.startActivityForResult(intent, which == 0 ? REQUEST_CAMERA : REQUEST_ALBUM);
                } catch (ActivityNotFoundException e) {
                    answer(Results.of(Results.FAILED));
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answer(Results.of(Results.FAILED));
            }
        }).show();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) || pendingCallback == null) {
            return false;
        }
        final byte[] picture = resultCode == Activity.RESULT_OK && data != null ? read(requestCode, data) : null;
        if (picture == null) {
            answer(Results.of(Results.FAILED));
            return true;
        }
        final String url = uploadUrl;
        final WebSDKMessage.MessageCallback callback = pendingCallback;
        pendingCallback = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(upload(url, picture));
            }
        }).start();
        return true;
    }

    private byte[] read(int requestCode, Intent data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (requestCode == REQUEST_CAMERA) {
            Bitmap bitmap = data.getParcelableExtra("data");
            return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? out.toByteArray() : null;
        }
        if (data.getData() == null) {
            return null;
        }
        try (InputStream in = TaskManagerFactory.getTaskManager().getContext().getContentResolver().openInputStream(data.getData())) {
            copy(in, out);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static JSONObject upload(String url, byte[] picture) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"picture.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(picture);
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                copy(in, body);
            }
            return Results.of(code == HttpURLConnection.HTTP_OK ? Results.OK : Results.FAILED,
                    "code", code, "response", body.toString("UTF-8"));
        } catch (IOException | RuntimeException e) {
            return Results.of(Results.FAILED);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    private void answer(JSONObject result) {
        if (pendingCallback != null) {
            pendingCallback.onResponse(result);
            pendingCallback = null;
        }
    }

    @Override
    public boolean onBackFromOtherPage(Bundle args) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
