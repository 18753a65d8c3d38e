// Part of the server stand-in: the speech session service (create, update and fetch a session,
// upload its audio chunks), answering {errno, error, …} as that service does.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class SessionRoutes {
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    SessionRoutes(StandInServer server) {
        server.route("/sessions/", this::session);
    }

    private static StandInServer.Reply reply(int errno, String error, JsonObject session) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errno", errno);
        body.put("error", error);
        if (session != null) {
            body.put("sid", session.get("sid").getAsString());
            body.put("session", session);
        }
        return StandInServer.Reply.json(body);
    }

    private StandInServer.Reply session(StandInServer.Request r) {
        String[] parts = r.path.substring("/sessions/".length()).split("/");
        if (parts[0].isEmpty()) {
            if (!"POST".equals(r.method)) {
                return reply(405, "create with POST", null);
            }
            JsonObject session = body(r);
            session.addProperty("sid", "s" + nextId.getAndIncrement());
            session.addProperty("chunks", 0);
            sessions.put(session.get("sid").getAsString(), session);
            return reply(0, "", session);
        }
        JsonObject session = sessions.get(parts[0]);
        if (session == null) {
            return reply(404, "no such session", null);
        }
        if (parts.length == 3 && "chunks".equals(parts[1])) {
            if (r.body.length == 0) {
                return reply(400, "empty chunk", null);
            }
            session.addProperty("chunks", session.get("chunks").getAsInt() + 1);
            return reply(0, "", session);
        }
        if ("PUT".equals(r.method)) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : body(r).entrySet()) {
                if (!"sid".equals(e.getKey())) {
                    session.add(e.getKey(), e.getValue());
                }
            }
        }
        return reply(0, "", session);
    }

    private static JsonObject body(StandInServer.Request r) {
        String text = r.bodyText().trim();
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }
}
