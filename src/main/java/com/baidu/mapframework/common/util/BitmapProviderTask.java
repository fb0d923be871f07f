/*
 * One-shot AsyncTask that decodes the first string passed to execute on a background thread. It
 * delivers the bitmap to a listener that can be dropped before the result arrives.
 */
package com.baidu.mapframework.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.mapframework.widget.GlideImgManager;

/**
 * Loads one picture (URL, local path or URI) off the main thread and hands it, or null when it
 * can't be loaded, to its listener on the main thread.
 */
public class BitmapProviderTask extends AsyncTask<String, Void, Bitmap> {

    public interface BitmapReadyListener {
        void bitmapReady(Bitmap bitmap);
    }

    private final Context context;
    private BitmapReadyListener listener;

    public BitmapProviderTask(Context context, BitmapReadyListener listener) {
        // Keeps the application context, so the task does not hold the caller's own context while
        // it runs.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first argument is used; execute must be given at least one string.
        return GlideImgManager.decode(context, urls[0], null);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // After removeDataListioner the result is simply dropped.
        if (listener != null) {
            listener.bitmapReady(bitmap);
        }
    }

    /** The listener is no longer told. */
    public void removeDataListioner() {
        listener = null;
    }
}
