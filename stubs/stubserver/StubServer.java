/*
 * Stand-in for the outside servers the app talks to (Instagram API, post pages and media CDN; Facebook and
 * TikTok video pages; the maker's config and mail server), which can't be reached here. A small HTTP server
 * on 127.0.0.1 that answers from the data folder beside it (data/*.json).
 * The app reaches it through app.network.OutsideHost: each outside URL https://<host>/<path> becomes
 * <base>/<host>/<path>, so routes are keyed by "/<host>/<path prefix>". Other hosts add theirs with route().
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        /** Path with the leading "/", host segment included, e.g. "/i.instagram.com/api/v1/feed/reels_tray/". */
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> cookies;
        public final Map<String, String> form;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> cookies, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.cookies = cookies;
            this.body = body;
            this.form = body.contains("=") ? parseQuery(body) : new HashMap<>();
        }

        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }
    }

    /** What a handler answers. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply redirect(String location) {
            Reply r = new Reply(302, "text/plain", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }

        public static Reply notFound() {
            // Every host gets this same JSON 404 body, even where the page asked for would
            // otherwise be answered as HTML.
            return json(404, "{\"message\":\"Page not found\",\"status\":\"fail\"}");
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    // Longest matching prefix wins.
    private static final Map<String, Handler> ROUTES = new TreeMap<>();
    private static HttpServer server;
    private static String baseUrl;

    static {
        InstagramRoutes.register();
        ShuffleRoutes.register();
        FacebookWatchRoutes.register();
        TikTokRoutes.register();
        MailRoutes.register();
        route("/media/", MediaFiles::serve);
    }

    private StubServer() {
    }

    public static synchronized void route(String pathPrefix, Handler handler) {
        ROUTES.put(pathPrefix, handler);
    }

    /** Starts the server once, on a free port of 127.0.0.1, and returns its base URL (no trailing "/"). */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StubServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** Reads data/<name>.json: from the class path when packed there, else from stubs/stubserver/data. */
    public static JsonObject data(String name) {
        try {
            InputStream in = StubServer.class.getResourceAsStream("data/" + name + ".json");
            byte[] bytes;
            if (in != null) {
                bytes = readAll(in);
            } else {
                String dir = System.getProperty("stubserver.data", "stubs/stubserver/data");
                bytes = Files.readAllBytes(new File(dir, name + ".json").toPath());
            }
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stub data " + name, e);
        }
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Map<String, String> cookies = new HashMap<>();
            String cookieHeader = ex.getRequestHeaders().getFirst("Cookie");
            if (cookieHeader != null) {
                for (String part : cookieHeader.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Request request = new Request(ex.getRequestMethod(), path, query, cookies, body);
            Handler handler = null;
            String best = "";
            synchronized (StubServer.class) {
                for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
                    if (path.startsWith(e.getKey()) && e.getKey().length() > best.length()) {
                        best = e.getKey();
                        handler = e.getValue();
                    }
                }
            }
            reply = handler != null ? handler.handle(request) : null;
            if (reply == null) {
                reply = Reply.notFound();
            }
        } catch (Exception e) {
            reply = Reply.json(500, "{\"message\":\"" + e + "\",\"status\":\"fail\"}");
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().add("Content-Type", reply.contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            // a HEAD answer carries the length a GET would send, as a real server's does
            ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        }
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
