// Stand-in for the app's backend: a small in-memory HTTP server started from data.json, for tests and the start command.
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Answers the app's API paths (base URL http://127.0.0.1:8765/) with the envelope
 * {"code":0,"message":"ok","data":{...}}, serves /files/... and keeps all state in memory.
 * Each module registers its endpoints in its own class (see the constructor).
 */
public final class StubServer {

    public static final int PORT = 8765;
    /** Where the data files write this server's own address; replaced by the real one when the port differs. */
    static final String DATA_BASE = "http://127.0.0.1:8765/";
    /** Robolectric loads this class once per sandbox; the running HttpServer is kept JVM-wide here so a new sandbox can take the port over. */
    private static final String RUNNING_KEY = "com.pribevan.stubserver.running";
    private static StubServer running;

    /** An endpoint: answers the request's data object, or throws a Refusal. */
    public interface Route {
        Object handle(Request req);
    }

    /** A route answer sent as it is, without the envelope (the Qiniu form upload). */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    final StaticFiles files;
    private volatile boolean failAll;
    private JSONObject data;
    private int lastId;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        files = new StaticFiles(this);
        // One line per module class; each registers its own paths.
        SplashRoutes.register(this);
        ServiceRoutes.register(this);
        UploadRoutes.register(this);
        NewsRoutes.register(this);
        LoginRoutes.register(this);
        MineRoutes.register(this);
        DetailRoutes.register(this);
        AreaRoutes.register(this);
        CommentRoutes.register(this);
        CommunityRoutes.register(this);
        reset();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        server.http.start();
        System.out.println("Stub server on " + server.baseUrl);
    }

    /** Starts the shared server on 127.0.0.1:8765, or returns it when it already runs. */
    public static synchronized StubServer start() {
        Object current = System.getProperties().get(RUNNING_KEY);
        if (running != null && current == running.http) {
            return running;
        }
        if (current instanceof HttpServer) {
            ((HttpServer) current).stop(0);
        }
        try {
            running = new StubServer(PORT);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot bind port " + PORT, e);
        }
        running.http.start();
        System.getProperties().put(RUNNING_KEY, running.http);
        return running;
    }

    public synchronized void stop() {
        http.stop(0);
        System.getProperties().remove(RUNNING_KEY, http);
        synchronized (StubServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** Reloads data.json and forgets uploads, counts, ids and the failure switch. */
    public synchronized void reset() {
        String text = readData().replace(DATA_BASE, baseUrl);
        data = JSON.parseObject(text, Feature.OrderedField);
        files.clearUploads();
        counts.clear();
        failAll = false;
        lastId = 0;
    }

    private static String readData() {
        try (InputStream in = StubServer.class.getResourceAsStream("/data.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.json", e);
        }
    }

    /** Makes every API call (not /files/) answer HTTP 500 while on. */
    public void failAll(boolean fail) {
        failAll = fail;
    }

    /** How many times the path (e.g. "web_link/info", "/" for the Qiniu upload) was asked for since the last reset. */
    public int requestCount(String path) {
        Integer n = counts.get(key(path));
        return n == null ? 0 : n;
    }

    /** The live state, one key per area (splash, service, users, ...); tests may change it. */
    public synchronized JSONObject data() {
        return data;
    }

    /** The state's list under key, made empty if absent. */
    public synchronized JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    /** Video records stored by qiniuupload/api/app/saveVideo. */
    public synchronized JSONArray savedVideos() {
        return list("saved_videos");
    }

    /** Files stored by file/upload and the Qiniu form upload, by URL. */
    public Map<String, byte[]> uploadedFiles() {
        return files.uploads();
    }

    /** Absolute URL of a path on this server, e.g. url("files/img/red.png"). */
    public String url(String path) {
        return baseUrl + path;
    }

    /** A new id, unique since the last reset. */
    public synchronized String newId(String prefix) {
        return prefix + (++lastId);
    }

    /** The caller named by X-Account-Id, or null. */
    public synchronized JSONObject user(Request req) {
        if (req.accountId == null) {
            return null;
        }
        for (Object u : list("users")) {
            if (req.accountId.equals(((JSONObject) u).getString("id"))) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    /** The caller, or a 401 refusal. */
    public JSONObject requireUser(Request req) {
        JSONObject u = user(req);
        if (u == null) {
            throw new Refusal(401, "please log in");
        }
        return u;
    }

    /** Registers an endpoint under its path as the app names it, e.g. "web_link/info". */
    public synchronized void route(String path, Route route) {
        routes.put(key(path), route);
    }

    private static String key(String path) {
        return path.length() > 1 && path.startsWith("/") ? path.substring(1) : path;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                files.serve(ex, path.substring("/files/".length()));
                return;
            }
            String key = key(path);
            counts.merge(key, 1, Integer::sum);
            if (failAll) {
                send(ex, new Raw(500, "text/plain; charset=utf-8", "failing on purpose".getBytes(StandardCharsets.UTF_8)));
                return;
            }
            Request req = Request.parse(ex);
            Object answer;
            synchronized (this) {
                Route route = routes.get(key);
                if (route == null) {
                    send(ex, new Raw(404, "application/json; charset=utf-8", envelope(404, "not found", null)));
                    return;
                }
                try {
                    Object result = route.handle(req);
                    answer = result instanceof Raw ? result : envelope(0, "ok", result == null ? new JSONObject() : result);
                } catch (Refusal r) {
                    answer = envelope(r.code, r.getMessage(), null);
                }
            }
            send(ex, answer instanceof Raw ? (Raw) answer : new Raw(200, "application/json; charset=utf-8", (byte[]) answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static byte[] envelope(int code, String message, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("message", message);
        env.put("data", data);
        return JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        if (!head && raw.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body);
            }
        }
    }
}
