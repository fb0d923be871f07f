/*
 * Gets a picture from the user and uploads it. handleMessage stores tpl, token and the callback
 * and shows a camera-or-album dialog. A click starts the matching activity for a result from the
 * container activity. onActivityResult, which that activity must forward here, saves the picture
 * into the cache and uploads it. pendingCallback is the shared state: answer and the upload path
 * both clear it, so the page is answered at most once per pick.
 */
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
import com.baidu.mapframework.common.video.BMLRRecordVideoActivity;
import com.baidu.mapframework.webview.IActivityResultListener;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * "uploadPicture": {"tpl", "token"} lets the user take a picture or pick one from the album, and
 * uploads it to the file center (BMLRRecordVideoActivity.uploadVideoFile, signed for the page's tpl
 * with its token). The answer has the picture's "url".
 */
public class UploadPicHandler implements IWebSDKMessageHandler, IActivityResultListener {

    /**
     * Request codes that tell this handler's results apart from other ones; onActivityResult
     * ignores any other code.
     */
    static final int REQUEST_CAMERA = 3101;
    static final int REQUEST_ALBUM = 3102;

    /**
     * The dialog shown last; each message replaces it.
     */
    public Dialog listDialog;

    /**
     * tpl and token are read at upload time, so a later message overwrites the values used.
     */
    private String tpl;
    private String token;
    private WebSDKMessage.MessageCallback pendingCallback;

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        // The same container activity owns the dialog and starts the picker, so its activity
        // results must reach this listener.
        final Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        tpl = message.param.optString("tpl");
        token = message.param.optString("token");
        // The page gets FAILED without a dialog when there is no container activity or no tpl.
        if (activity == null || TextUtils.isEmpty(tpl)) {
            callback.onResponse(Results.of(Results.FAILED));
            return;
        }
        pendingCallback = callback;
        CharSequence[] items = {activity.getString(R.string.web_upload_pic_camera), activity.getString(R.string.web_upload_pic_album)};
        listDialog = new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which follows the items order: 0 is the camera and 1 is the album.
                Intent intent = which == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                try {
                    activity.startActivityForResult(intent, which == 0 ? REQUEST_CAMERA : REQUEST_ALBUM);
                } catch (ActivityNotFoundException e) {
                    // No app can handle the intent, so the page is answered FAILED at once.
                    answer(Results.of(Results.FAILED));
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling with back or a tap outside answers FAILED; picking an item does not
                // cancel, so the answer then waits for the result.
                answer(Results.of(Results.FAILED));
            }
        }).show();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves foreign request codes, and results with nothing pending, to other
        // listeners.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) || pendingCallback == null) {
            return false;
        }
        // A cancelled pick or missing data skips saving and ends in FAILED through answer, which
        // also clears pendingCallback.
        File picture = resultCode == Activity.RESULT_OK && data != null ? save(requestCode, data) : null;
        if (picture == null) {
            answer(Results.of(Results.FAILED));
            return true;
        }
        final WebSDKMessage.MessageCallback callback = pendingCallback;
        // Cleared before the upload starts, so a late result cannot answer the page a second time
        // while the upload runs.
        pendingCallback = null;
        BMLRRecordVideoActivity.uploadVideoFile(picture.getPath(), tpl, token, new BMLRRecordVideoActivity.UploadVideoCallback() {
            @Override
            public void success(String url) {
                callback.onResponse(Results.of(Results.OK, "url", url));
            }

            @Override
            public void fail() {
                callback.onResponse(Results.of(Results.FAILED));
            }
        });
        return true;
    }

    /**
     * Writes the taken or picked picture to a file of the cache; null when there is none.
     */
    private File save(int requestCode, Intent data) {
        // The same cache file name is used every time, so each pick overwrites the last one.
        File file = new File(TaskManagerFactory.getTaskManager().getContext().getCacheDir(), "web_upload_picture.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output uri the camera returns only a small bitmap in the "data"
                // extra.
                Bitmap bitmap = data.getParcelableExtra("data");
                // JPEG quality is 90; a missing bitmap or a failed compress gives null.
                return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file : null;
            }
            // A missing uri or a null stream ends in an exception that the catch below turns into
            // null.
            try (InputStream in = TaskManagerFactory.getTaskManager().getContext().getContentResolver().openInputStream(data.getData())) {
                byte[] buffer = new byte[8192];
                // The loop stops at end of stream, where read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure becomes null, which the caller answers as FAILED.
            return null;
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
        // Returning from another page is not handled here.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
