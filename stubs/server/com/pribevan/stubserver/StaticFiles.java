// Stand-in backend: /files/... (generated images and video, article pages, uploads), with HTTP Range support.
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves files/img/{red,green,blue,orange,gray}.png, files/video/{sample,splash}.mp4 (made at
 * start, same bytes every time), files/article/ID.html (built from the article in the state) and
 * whatever was uploaded (files/upload/..., files/qiniu/KEY).
 */
final class StaticFiles {

    static final class Stored {
        final String contentType;
        final byte[] bytes;

        Stored(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Map<String, Stored> GENERATED = new LinkedHashMap<>();

    static {
        int[] colours = {0xE53935, 0x43A047, 0x1E88E5, 0xFB8C00, 0x9E9E9E};
        String[] names = {"red", "green", "blue", "orange", "gray"};
        for (int i = 0; i < names.length; i++) {
            GENERATED.put("img/" + names[i] + ".png", new Stored("image/png", png(120, 80, colours[i])));
        }
        GENERATED.put("video/sample.mp4", new Stored("video/mp4", video(300 * 1024, 1)));
        GENERATED.put("video/splash.mp4", new Stored("video/mp4", video(200 * 1024, 2)));
    }

    private final StubServer server;
    private final Map<String, Stored> uploads = new ConcurrentHashMap<>();

    StaticFiles(StubServer server) {
        this.server = server;
    }

    /** Keeps an uploaded file under files/PATH and answers its URL. */
    String store(String path, String contentType, byte[] bytes) {
        uploads.put(path, new Stored(contentType, bytes));
        return server.url("files/" + path);
    }

    boolean has(String path) {
        return uploads.containsKey(path);
    }

    void clearUploads() {
        uploads.clear();
    }

    Map<String, byte[]> uploads() {
        Map<String, byte[]> out = new LinkedHashMap<>();
        uploads.forEach((path, f) -> out.put(server.url("files/" + path), f.bytes));
        return out;
    }

    void serve(HttpExchange ex, String path) throws IOException {
        Stored file = uploads.get(path);
        if (file == null) {
            file = GENERATED.get(path);
        }
        if (file == null && path.startsWith("article/") && path.endsWith(".html")) {
            file = articlePage(path.substring("article/".length(), path.length() - ".html".length()));
        }
        if (file == null) {
            StubServer.send(ex, new StubServer.Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8)));
            return;
        }
        int total = file.bytes.length;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            StubServer.send(ex, new StubServer.Raw(200, file.contentType, file.bytes)
                    .header("Accept-Ranges", "bytes").header("Content-Length", String.valueOf(total)));
            return;
        }
        // One range only: "bytes=a-b", "bytes=a-" or "bytes=-n".
        String spec = range.substring("bytes=".length()).split(",")[0].trim();
        int dash = spec.indexOf('-');
        long start;
        long end;
        try {
            if (dash == 0) {
                start = Math.max(0, total - Long.parseLong(spec.substring(1)));
                end = total - 1;
            } else {
                start = Long.parseLong(spec.substring(0, dash));
                end = dash == spec.length() - 1 ? total - 1 : Math.min(total - 1, Long.parseLong(spec.substring(dash + 1)));
            }
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            start = total;
            end = -1;
        }
        if (start >= total || start > end) {
            StubServer.send(ex, new StubServer.Raw(416, file.contentType, new byte[0])
                    .header("Content-Range", "bytes */" + total));
            return;
        }
        byte[] part = Arrays.copyOfRange(file.bytes, (int) start, (int) end + 1);
        // Conditional headers such as If-Range are not read, and no ETag or Last-Modified is sent,
        // so the asked range is served whatever the client's validator, unlike HTTP's conditional
        // range rules.
        StubServer.send(ex, new StubServer.Raw(206, file.contentType, part)
                .header("Accept-Ranges", "bytes")
                .header("Content-Range", "bytes " + start + "-" + end + "/" + total)
                .header("Content-Length", String.valueOf(part.length)));
    }

    private Stored articlePage(String id) {
        JSONObject article = null;
        synchronized (server) {
            for (Object o : server.list("articles")) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    article = (JSONObject) o;
                }
            }
        }
        if (article == null) {
            return null;
        }
        String title = escape(article.getString("doc_title") != null ? article.getString("doc_title") : article.getString("list_title"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + escape(article.getString("content")) + "</p></body></html>";
        return new Stored("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** An "ftyp" box and one "mdat" box of seeded bytes: an .mp4 by its header only; nothing decodes it. */
    static byte[] video(int size, long seed) {
        ByteBuffer buf = ByteBuffer.allocate(size);
        buf.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp42".getBytes(StandardCharsets.US_ASCII));
        buf.putInt(size - 24).put("mdat".getBytes(StandardCharsets.US_ASCII));
        byte[] rest = new byte[buf.remaining()];
        new Random(seed).nextBytes(rest);
        buf.put(rest);
        return buf.array();
    }
}
