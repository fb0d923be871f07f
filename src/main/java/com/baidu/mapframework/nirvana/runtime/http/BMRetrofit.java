package com.baidu.mapframework.nirvana.runtime.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP client of the framework, over HttpURLConnection. build() gives a client whose
 * getRequest sends a GET with the parameters added to the URL's query and the headers set. A
 * synchronous request answers on the calling thread before it returns; an asynchronous one runs
 * on a worker thread and answers on the main thread.
 */
public class BMRetrofit {
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public Client build() {
        return new Client();
    }

    public static class Client {
        public void getRequest(boolean isSync, final String url, final Map<String, String> params,
                               final Map<String, String> headers, final NirvanaResponseHandlerInterface handler) {
            if (isSync) {
                execute(url, params, headers, handler, null);
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    execute(url, params, headers, handler, main);
                }
            });
        }

        private void execute(String url, Map<String, String> params, Map<String, String> headers,
                             final NirvanaResponseHandlerInterface handler, Handler answerOn) {
            int status = 0;
            Header[] responseHeaders = new Header[0];
            byte[] body = null;
            Throwable error = null;
            HttpURLConnection connection = null;
            try {
                Uri.Builder uri = Uri.parse(url).buildUpon();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        uri.appendQueryParameter(e.getKey(), e.getValue());
                    }
                }
                connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        connection.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                status = connection.getResponseCode();
                List<Header> list = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                    if (e.getKey() != null) {
                        for (String value : e.getValue()) {
                            list.add(new BasicHeader(e.getKey(), value));
                        }
                    }
                }
                responseHeaders = list.toArray(new Header[0]);
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                body = in == null ? null : readAll(in);
            } catch (Exception e) {
                error = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final int code = status;
            final Header[] answerHeaders = responseHeaders;
            final byte[] answerBody = body;
            final Throwable answerError = error != null ? error
                    : new IOException("HTTP " + status);
            Runnable answer = new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        return;
                    }
                    if (code >= 200 && code < 300) {
                        handler.onSuccess(code, answerHeaders, answerBody);
                    } else {
                        handler.onFailure(code, answerHeaders, answerBody, answerError);
                    }
                }
            };
            if (answerOn == null) {
                answer.run();
            } else {
                answerOn.post(answer);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }
    }
}
