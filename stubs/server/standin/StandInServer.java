// Stand-in for the app's servers (its API, the passport, the speech sessions, downloads and
// uploads), which can't be had. One JDK HTTP server on 127.0.0.1 and a free port; the app reaches
// it through the JVM's http proxy setting, so every request arrives with its absolute URL and is
// routed on its path. Replies use the envelope the app parses: ret, errcode, errdesc, data.
// Given a state folder, it keeps what it learns there (accounts, joined classes, trials, submitted
// works and uploaded files) and finds it again at its next start, as a real server keeps it.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private HttpServer server;
    private int port;
    final File dataDir;
    /** Where what the server learns is kept between starts, or null. */
    final File stateDir;
    /** What is kept after each request: a file name of the state folder, and its content. */
    private final Map<String, Supplier<Object>> kept = new LinkedHashMap<>();
    final JsonArray users;
    final JsonArray services;

    public StandInServer(File dataDir, File stateDir) throws IOException {
        this.dataDir = dataDir;
        this.stateDir = stateDir;
        users = load("users.json");
        keep("users.json", () -> users);
        services = load("services.json");
        new AccountRoutes(this);
        new ServiceRoutes(this);
        new PaperRoutes(this);
        new ClassRoutes(this);
        new WorkRoutes(this);
        new SessionRoutes(this);
    }

    /** The data of that name: as kept in the state folder, else as shipped; empty when neither has it. */
    JsonArray load(String name) throws IOException {
        File file = stateDir != null && new File(stateDir, name).exists() ? new File(stateDir, name) : new File(dataDir, name);
        return file.exists() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray() : new JsonArray();
    }

    /** Keeps the content under that name in the state folder after each request. */
    void keep(String name, Supplier<Object> content) {
        kept.put(name, content);
    }

    private void keepState() throws IOException {
        if (stateDir == null) {
            return;
        }
        stateDir.mkdirs();
        synchronized (users) {
            for (Map.Entry<String, Supplier<Object>> e : kept.entrySet()) {
                Files.write(new File(stateDir, e.getKey()).toPath(), GSON.toJson(e.getValue().get()).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** A new access token for the user. */
    String issueToken(long userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** The user whose access token the request carries; a missing or unknown token answers 401. */
    long user(Request request) {
        Long userId = request.param("access_token") == null ? null : tokens.get(request.param("access_token"));
        if (userId == null) {
            throw new Unauthorized();
        }
        return userId;
    }

    JsonObject findUser(long userId) {
        for (JsonElement u : users) {
            if (u.getAsJsonObject().get("userId").getAsLong() == userId) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page page (from 1) of pageSize items, as the app's BasePaging reads it. */
    static Map<String, Object> paging(List<?> items, int page, int pageSize) {
        Map<String, Object> paging = new LinkedHashMap<>();
        int from = Math.min(items.size(), (page - 1) * pageSize);
        paging.put("page", page);
        paging.put("pageCount", (items.size() + pageSize - 1) / pageSize);
        paging.put("pageList", items.subList(from, Math.min(items.size(), from + pageSize)));
        return paging;
    }

    static int intParam(Request r, String name, int def) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    JsonObject findService(int id) {
        for (JsonElement s : services) {
            if (s.getAsJsonObject().get("id").getAsInt() == id) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    static class Unauthorized extends RuntimeException {
    }

    /** Starts on a free port of 127.0.0.1, or again on the port of the first start, and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The replies of one path. */
    public interface Route {
        Reply handle(Request request) throws IOException;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** One request: its path, method, query and form fields together, and its raw body. */
    public static class Request {
        public final String path;
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;

        Request(String path, String method, byte[] body) {
            this.path = path;
            this.method = method;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A reply: a status, a content type and the bytes. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        /** ret 0, errcode 0 and the data. */
        static Reply ok(Object data) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("ret", 0);
            envelope.put("errcode", 0);
            envelope.put("errdesc", "");
            envelope.put("data", data);
            return json(envelope);
        }

        /** ret 1 with the error code and its description. */
        static Reply fail(int errcode, String errdesc) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("ret", 1);
            envelope.put("errcode", errcode);
            envelope.put("errdesc", errdesc);
            envelope.put("data", null);
            return json(envelope);
        }

        static Reply bytes(String type, byte[] bytes) {
            return new Reply(200, type, bytes);
        }

        static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Request request = new Request(exchange.getRequestURI().getPath(), exchange.getRequestMethod(), body);
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(request.bodyText(), request.params);
            }
            Route route = routes.get(request.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : routes.entrySet()) {
                    if (e.getKey().endsWith("/") && request.path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            reply = route == null ? Reply.notFound() : route.handle(request);
            keepState();
        } catch (Unauthorized e) {
            reply = new Reply(401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            // a package comes at a slow mobile network's pace, 1 KB a tenth of a second, so that
            // the app shows its download while it lasts, as on a device
            int piece = reply.type.equals("application/zip") ? 1024 : Math.max(1, reply.bytes.length);
            for (int at = 0; at < reply.bytes.length; at += piece) {
                out.write(reply.bytes, at, Math.min(piece, reply.bytes.length - at));
                out.flush();
                if (at + piece < reply.bytes.length) {
                    LockSupport.parkNanos(100_000_000L);
                }
            }
        }
    }

    static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
