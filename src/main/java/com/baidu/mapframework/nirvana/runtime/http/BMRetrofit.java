/*
 * Carries each request from getRequest or postMultipartRequest through send to execute, which
 * opens the connection, writes any body, collects status, headers and body bytes, and ends by
 * calling the handler's byte[] onSuccess or onFailure. send picks the thread, and execute never
 * retries. Whether a request is GET or POST depends only on files being non-null. Any exception
 * becomes the failure's Throwable; one thrown before a status is read leaves the status at 0.
 */
package com.baidu.mapframework.nirvana.runtime.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP client of the framework, over HttpURLConnection. build() gives a client whose
 * getRequest sends a GET with the parameters added to the URL's query and the headers set. A
 * synchronous request answers on the calling thread before it returns; an asynchronous one runs
 * on a worker thread and answers on the main thread. postMultipartRequest sends a multipart/form-data
 * POST of the fields and files. The setting "bmap.host.&lt;host&gt;" = "host:port" (a system
 * property) sends the requests for &lt;host&gt; over plain HTTP to that address instead.
 */
public class BMRetrofit {
    /**
     * The URL's host is appended to this prefix and the system property is read on every request,
     * so a change takes effect on the next one.
     */
    public static final String HOST_SETTING = "bmap.host.";
    /**
     * Used for both connect and read, each bounded separately; the read limit applies to each wait
     * for data, not to the whole transfer.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Shared by all clients; a cached pool starts a new thread when none is idle, so concurrent
     * async requests do not queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Clients hold no state, so one built client may be shared and reused.
     */
    public Client build() {
        return new Client();
    }

    public static class Client {
        public void getRequest(boolean isSync, final String url, final Map<String, String> params,
                               final Map<String, String> headers, final NirvanaResponseHandlerInterface handler) {
            send(isSync, url, params, null, null, headers, handler);
        }

        public void postMultipartRequest(boolean isSync, String url, Map<String, String> fields,
                                         Map<String, File> files, Map<String, String> headers,
                                         NirvanaResponseHandlerInterface handler) {
            // An empty map rather than null, because execute sends a POST only when files is
            // non-null; a form with no files is still a POST.
            send(isSync, url, null, fields, files == null ? new HashMap<String, File>() : files,
                    headers, handler);
        }

        private void send(boolean isSync, final String url, final Map<String, String> params,
                          final Map<String, String> fields, final Map<String, File> files,
                          final Map<String, String> headers, final NirvanaResponseHandlerInterface handler) {
            if (isSync) {
                execute(url, params, fields, files, headers, handler, null);
                return;
            }
            // Made on the calling thread but bound to the main looper, so the answer reaches the
            // main thread whatever thread called send.
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    execute(url, params, fields, files, headers, handler, main);
                }
            });
        }

        /** A POST when files is not null, else a GET. */
        private void execute(String url, Map<String, String> params, Map<String, String> fields,
                             Map<String, File> files, Map<String, String> headers,
                             final NirvanaResponseHandlerInterface handler, Handler answerOn) {
            // Defaults for the answer if an exception comes before they are set: status 0, no
            // headers, null body.
            int status = 0;
            Header[] responseHeaders = new Header[0];
            byte[] body = null;
            Throwable error = null;
            HttpURLConnection connection = null;
            try {
                Uri.Builder uri = Uri.parse(url).buildUpon();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // appendQueryParameter encodes each key and value, so a value such as a
                        // b&c is sent escaped; the params follow any query the URL already has.
                        uri.appendQueryParameter(e.getKey(), e.getValue());
                    }
                }
                URL target = new URL(uri.build().toString());
                // Example: with the property for the request's host set to other:8080, the request
                // goes over http to other:8080 with the same path and query, since getFile keeps
                // both.
                String host = System.getProperty(HOST_SETTING + target.getHost());
                if (host != null) {
                    target = new URL("http://" + host + target.getFile());
                }
                connection = (HttpURLConnection) target.openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        // Set before writeMultipart opens the output stream; for a POST a caller's
                        // Content-Type is replaced there.
                        connection.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                if (files != null) {
                    // Runs before getResponseCode, which completes the request; the method and
                    // body cannot be set after that.
                    writeMultipart(connection, fields, files);
                }
                status = connection.getResponseCode();
                List<Header> list = new ArrayList<>();
                // The null key that getHeaderFields uses for the status line is skipped; a header
                // with several values becomes several Header entries.
                for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                    if (e.getKey() != null) {
                        for (String value : e.getValue()) {
                            list.add(new BasicHeader(e.getKey(), value));
                        }
                    }
                }
                responseHeaders = list.toArray(new Header[0]);
                // From 400 up the body comes from the error stream, which may be null when the
                // server sent none, so body stays null.
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                body = in == null ? null : readAll(in);
            } catch (Exception e) {
                error = e;
            } finally {
                if (connection != null) {
                    // In finally so the connection is released on failure too; the body has
                    // already been read fully into memory.
                    connection.disconnect();
                }
            }
            final int code = status;
            final Header[] answerHeaders = responseHeaders;
            final byte[] answerBody = body;
            // A failure always needs a Throwable; e.g. a 404 answer gives IOException("HTTP 404"),
            // while an unreachable host gives the thrown exception with code 0.
            final Throwable answerError = error != null ? error
                    : new IOException("HTTP " + status);
            Runnable answer = new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        return;
                    }
                    // Only 2xx counts as success; a 3xx left after redirect following, such as
                    // 304, goes to onFailure.
                    if (code >= 200 && code < 300) {
                        handler.onSuccess(code, answerHeaders, answerBody);
                    } else {
                        handler.onFailure(code, answerHeaders, answerBody, answerError);
                    }
                }
            };
            // A null answerOn marks a sync call, so the handler runs before execute returns.
            if (answerOn == null) {
                answer.run();
            } else {
                answerOn.post(answer);
            }
        }

        private static void writeMultipart(HttpURLConnection connection, Map<String, String> fields,
                                           Map<String, File> files) throws IOException {
            // A random boundary per request, the UUID without its dashes, so it is unlikely to
            // occur inside field or file bytes.
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Chunked mode streams the body without first measuring its length, so large files are
            // not held in memory.
            connection.setChunkedStreamingMode(8192);
            try (OutputStream out = connection.getOutputStream()) {
                if (fields != null) {
                    for (Map.Entry<String, String> e : fields.entrySet()) {
                        // Each field is one part with a name header and its value as UTF-8; a null
                        // value is sent as empty.
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n")
                                .getBytes("UTF-8"));
                    }
                }
                for (Map.Entry<String, File> e : files.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // Files are streamed in 8192-byte pieces; a missing file throws
                    // FileNotFoundException, which execute reports as a failure.
                    try (InputStream in = new FileInputStream(e.getValue())) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                // The closing boundary with its trailing -- ends the body; try-with-resources then
                // closes the stream.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            // Closes the stream it is given, whether reading ends or throws.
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
