package com.baidu.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the file center that BMLRRecordVideoActivity uploads to (host mcs.map.baidu.com,
 * path /filecenter/file/upload): a local HTTP server. An upload is a multipart POST with the file in
 * part "file"; the server checks the query's md5 against the file and the sign (MD5 of the sorted,
 * URL-encoded key=value pairs of query and form fields, less sign, followed by the token of the
 * tpl that setToken registered), stores the file and answers
 * {"code":"2000","data":{"url":...}} with the address it serves the file at; otherwise another
 * code and a message. start() sets the setting bmap.host.mcs.map.baidu.com to its address.
 */
public final class UploadServer {

    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static File folder;

    private UploadServer() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            folder = Files.createTempDirectory("filecenter").toFile();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/filecenter/file/", UploadServer::handle);
            server.start();
        }
        System.setProperty("bmap.host.mcs.map.baidu.com", address());
    }

    /** Registers the token that signs the requests of tpl. */
    public static void setToken(String tpl, String token) {
        TOKENS.put(tpl, token);
    }

    private static String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/filecenter/file/".length());
        byte[] body;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            if ("upload".equals(name) && "POST".equals(exchange.getRequestMethod())) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                body = upload(exchange.getRequestURI().getRawQuery(), type, readAll(in))
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else {
                File file = new File(folder, name);
                body = name.contains("/") || !file.isFile() ? null : Files.readAllBytes(file.toPath());
                status = body == null ? 404 : 200;
            }
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static String upload(String query, String type, byte[] request) throws IOException {
        Map<String, String> params = new TreeMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] file = null;
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return error("4000", "not multipart");
        }
        // ISO-8859-1 keeps each byte as one char, so the file's bytes come back unchanged.
        String text = new String(request, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + type.substring(at + "boundary=".length()))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - 2);
            int n = headers.indexOf("name=\"");
            String field = n < 0 ? "" : headers.substring(n + 6, headers.indexOf('"', n + 6));
            if ("file".equals(field) && headers.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (!field.isEmpty()) {
                params.put(field, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (file == null) {
            return error("4000", "no file");
        }
        String md5 = md5(file);
        if (!md5.equals(params.get("md5"))) {
            return error("4002", "md5 mismatch");
        }
        String sign = params.remove("sign");
        String token = TOKENS.get(params.get("tpl"));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        if (token == null || !md5(signed.append(token).toString().getBytes(StandardCharsets.UTF_8)).equals(sign)) {
            return error("4003", "sign error");
        }
        String stored = md5 + "." + params.getOrDefault("extension", "bin");
        Files.write(new File(folder, stored).toPath(), file);
        return "{\"code\":\"2000\",\"data\":{\"url\":\"http://" + address() + "/filecenter/file/" + stored + "\"}}";
    }

    private static String error(String code, String message) {
        return "{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}";
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
