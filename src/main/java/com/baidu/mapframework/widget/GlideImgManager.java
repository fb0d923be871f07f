/*
 * Every URL load goes through load(). It builds a key from the URL, prefixed for circle crops, and
 * looks it up in the memory cache. On a miss it shows the placeholder, records the key for the
 * view in REQUESTS, and runs decode on a three-thread pool. The result is posted to the main
 * thread and applied only if the view still maps to that key, so a newer load or a direct set
 * wins. The direct setters for a resource id, drawable or bitmap remove the view from REQUESTS, so
 * a pending URL load can't overwrite them.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.baidu.mapframework.util.cache.CacheFactory;
import com.baidu.platform.comapi.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into image views. A URL is fetched off the main thread over HttpURLConnection
 * (or read from the file cache), a local path or file: URI from the file, a content: or
 * android.resource: URI through the content resolver; BitmapFactory decodes it. The picture goes
 * into the shared memory cache (CacheFactory) and is set, with the listener told, on the main
 * thread. While it loads the view shows the placeholder; a failed load shows the error picture. A
 * later load into the same view replaces an earlier one that has not finished.
 */
public class GlideImgManager {

    /**
     * The setting that points a host the code names at another one: the system property
     * "bmap.host.&lt;host&gt;" = "host:port" sends requests for &lt;host&gt; there.
     */
    public static final String HOST_SETTING = "bmap.host.";

    /**
     * At most three fetches or decodes run at once; later loads queue in order.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Results are posted here, so views and REQUESTS are touched only on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The load each view waits for; main thread only. */
    private static final Map<ImageView, String> REQUESTS = new WeakHashMap<>();

    /**
     * placeHolderId -1 clears the view while loading; errorId -1 leaves that state in place on
     * failure.
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean fileCache,
            boolean memoryCache, GlideDownloadListener listener, int placeHolderId, int errorId) {
        load(context, url, imageView, fileCache, memoryCache, listener, placeHolderId, errorId, false);
    }

    /**
     * Same as loadImage, but the picture is cropped to a circle before it is cached and shown; its
     * key differs, so plain and circle copies of one URL are kept apart.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, boolean fileCache,
            boolean memoryCache, GlideDownloadListener listener, int placeHolderId, int errorId) {
        load(context, url, imageView, fileCache, memoryCache, listener, placeHolderId, errorId, true);
    }

    /**
     * Removing the view from REQUESTS drops any pending URL load; that load's result then finds no
     * matching key and is discarded.
     */
    public static void loadImageResouceId(Context context, int resourceId, ImageView imageView) {
        REQUESTS.remove(imageView);
        imageView.setImageResource(resourceId);
    }

    /**
     * The drawable is read synchronously and rendered to a bitmap so it can be cropped.
     */
    public static void loadCircleImageResouceId(Context context, int resourceId, ImageView imageView) {
        loadCircleImage(context, context.getResources().getDrawable(resourceId), imageView);
    }

    public static void loadImage(Context context, Drawable drawable, ImageView imageView) {
        REQUESTS.remove(imageView);
        imageView.setImageDrawable(drawable);
    }

    /**
     * A BitmapDrawable's own bitmap is used; other drawables are first drawn into a new bitmap.
     */
    public static void loadCircleImage(Context context, Drawable drawable, ImageView imageView) {
        loadCircleImage(context, toBitmap(drawable), imageView);
    }

    public static void loadImage(Context context, Bitmap bitmap, ImageView imageView) {
        REQUESTS.remove(imageView);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * A null bitmap clears the view and still cancels any pending load.
     */
    public static void loadCircleImage(Context context, Bitmap bitmap, ImageView imageView) {
        loadImage(context, bitmap == null ? null : toCircle(bitmap), imageView);
    }

    private static void load(final Context context, final String url, final ImageView imageView,
            boolean fileCache, final boolean memoryCache, final GlideDownloadListener listener,
            int placeHolderId, final int errorId, final boolean circle) {
        // Example: url x with circle gives the key circle:x, so the two kinds never share a cache
        // entry. A null url gives the text null, and Uri.parse(null) throws inside decode, which
        // ends as a failed load.
        final String key = (circle ? "circle:" : "") + url;
        // A recycled bitmap can't be drawn, so such a hit counts as a miss and is loaded again.
        Bitmap cached = memoryCache ? CacheFactory.getBitmapCache().get(key) : null;
        if (cached != null && !cached.isRecycled()) {
            // Goes through loadImage(Bitmap) so a pending load into this view is cancelled; the
            // listener is then called synchronously.
            loadImage(context, cached, imageView);
            if (listener != null) {
                listener.onDownloadSucCess(cached);
            }
            return;
        }
        // The placeholder, or nothing, replaces whatever the view showed, so an old picture does
        // not stay up during the load.
        imageView.setImageDrawable(placeHolderId != -1 ? context.getResources().getDrawable(placeHolderId) : null);
        // A later load of another key into this view overwrites this entry, so this task's result
        // will be dropped. Two loads of one key both match; the first to finish applies and
        // removes the entry, and the second finds none and is dropped.
        REQUESTS.put(imageView, key);
        // With fileCache false there is no directory, so decode neither reads nor writes disk
        // copies.
        final File cacheDir = fileCache ? new File(context.getCacheDir(), "image_cache") : null;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; decode returns null for any exception instead of
                // throwing.
                Bitmap bitmap = decode(context, url, cacheDir);
                // The circle crop is also done here, off the main thread.
                final Bitmap result = circle && bitmap != null ? toCircle(bitmap) : bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // If a newer load or a direct set has replaced this entry since the load
                        // started, nothing is shown or cached and the listener is not called.
                        if (!key.equals(REQUESTS.get(imageView))) {
                            return;
                        }
                        REQUESTS.remove(imageView);
                        // On failure the placeholder stays unless an error picture is given.
                        if (result == null) {
                            if (errorId != -1) {
                                imageView.setImageResource(errorId);
                            }
                            if (listener != null) {
                                listener.onDownloadFail();
                            }
                            return;
                        }
                        // Only results that are still wanted and succeeded are cached.
                        if (memoryCache) {
                            CacheFactory.getBitmapCache().put(key, result);
                        }
                        imageView.setImageBitmap(result);
                        if (listener != null) {
                            listener.onDownloadSucCess(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads and decodes a picture on the calling thread; null when it can't be read or decoded.
     * An http(s) picture is kept in cacheDir, when given, and read from there next time.
     */
    public static Bitmap decode(Context context, String url, File cacheDir) {
        try {
            Uri uri = Uri.parse(url);
            // No scheme means a plain path, used whole; for file: only the URI's path is used, so
            // any query or fragment is ignored.
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                return decodeFile(uri.getScheme() == null ? url : uri.getPath());
            }
            // Any other scheme not starting with http, such as content: or android.resource:, goes
            // through the content resolver.
            if (!url.startsWith("http")) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            // The file is named by MD5.getMD5String of the whole URL, so URLs that differ only in
            // their query get separate files.
            File file = cacheDir == null ? null : new File(cacheDir, MD5.getMD5String(url));
            // An existing cache file is decoded with no network request; if it no longer decodes,
            // the result is null and nothing is fetched.
            if (file != null && file.exists()) {
                return decodeFile(file.getPath());
            }
            byte[] data = fetch(url);
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            // Only bytes that decoded are written, and only if the directory exists or can be
            // made. A write that throws makes the whole decode return null even though the picture
            // was fetched.
            if (bitmap != null && file != null && (cacheDir.isDirectory() || cacheDir.mkdirs())) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * BitmapFactory returns null for bytes it can't decode; I/O errors are thrown to decode, which
     * catches them.
     */
    private static Bitmap decodeFile(String path) throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static byte[] fetch(String url) throws Exception {
        URL target = new URL(url);
        // When the property is set, the protocol is kept and the host and port become its value.
        // getFile() keeps the path and query; a fragment is not carried over.
        String host = System.getProperty(HOST_SETTING + target.getHost());
        if (host != null) {
            target = new URL(target.getProtocol() + "://" + host + target.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        // 15 seconds to connect and 15 seconds per blocking read; a timeout throws, which decode
        // turns into null.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any final status other than 200 yields null, so the load fails.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Reads until read returns -1 at the end of the stream; the whole body is held in
                // memory.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toByteArray();
        } finally {
            // Runs on the early return and on exceptions too, releasing the connection.
            connection.disconnect();
        }
    }

    /**
     * Example: a drawable with no intrinsic size reports -1, and Math.max turns that into a 1x1
     * bitmap.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is stretched to the bitmap's bounds before it is drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** The largest centred circle of the picture, transparent outside. */
    private static Bitmap toCircle(Bitmap source) {
        // Example: a 200x100 source gives size 100 and a shift of -50 on x and 0 on y, so the
        // middle 100x100 square is drawn.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }
}
