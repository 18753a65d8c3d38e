// Part of the server stand-in: the user's school and classes, and joining a class by its code.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClassRoutes {
    private final StandInServer server;
    private final JsonArray schools;
    private final JsonArray classes;

    ClassRoutes(StandInServer server) throws IOException {
        this.server = server;
        schools = server.load("schools.json");
        classes = server.load("classes.json");
        server.route("/v4/relation/school/get_my_school", this::mySchool);
        server.route("/v4/relation/class/get_my_classes", this::myClasses);
        server.route("/v4/relation/class/join_by_code", this::joinByCode);
    }

    private JsonObject school(int schoolId) {
        for (JsonElement e : schools) {
            if (e.getAsJsonObject().get("schoolId").getAsInt() == schoolId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> clazz(JsonObject c) {
        Map<String, Object> clazz = new LinkedHashMap<>();
        clazz.put("classId", c.get("classId").getAsLong());
        clazz.put("className", c.get("className").getAsString());
        clazz.put("gradeId", c.get("gradeId").getAsInt());
        clazz.put("school", school(c.get("schoolId").getAsInt()));
        return clazz;
    }

    /** The schools of the user: the user's own and those of the user's classes. */
    private StandInServer.Reply mySchool(StandInServer.Request r) {
        JsonObject user = server.findUser(server.user(r));
        List<JsonObject> list = new ArrayList<>();
        if (user.has("schoolId")) {
            list.add(school(user.get("schoolId").getAsInt()));
        }
        for (JsonObject c : classesOf(user)) {
            JsonObject s = school(c.get("schoolId").getAsInt());
            if (!list.contains(s)) {
                list.add(s);
            }
        }
        return StandInServer.Reply.ok(list);
    }

    private List<JsonObject> classesOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        if (user.has("classIds")) {
            for (JsonElement id : user.getAsJsonArray("classIds")) {
                for (JsonElement c : classes) {
                    if (c.getAsJsonObject().get("classId").getAsLong() == id.getAsLong()) {
                        list.add(c.getAsJsonObject());
                    }
                }
            }
        }
        return list;
    }

    private StandInServer.Reply myClasses(StandInServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : classesOf(server.findUser(server.user(r)))) {
            list.add(clazz(c));
        }
        return StandInServer.Reply.ok(list);
    }

    /**
     * With applyCode: the class of that code. With _applyCode: the user joins the class of that
     * code. An unknown code fails with 404; joining a class twice fails with 409.
     */
    private StandInServer.Reply joinByCode(StandInServer.Request r) {
        JsonObject user = server.findUser(server.user(r));
        boolean join = r.param("_applyCode") != null;
        String code = join ? r.param("_applyCode") : r.param("applyCode");
        for (JsonElement e : classes) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("applyCode").getAsString().equalsIgnoreCase(String.valueOf(code).trim())) {
                if (join) {
                    synchronized (server.users) {
                        if (classesOf(user).contains(c)) {
                            return StandInServer.Reply.fail(409, "已在该班级中");
                        }
                        if (!user.has("classIds")) {
                            user.add("classIds", new JsonArray());
                        }
                        user.getAsJsonArray("classIds").add(c.get("classId"));
                    }
                }
                return StandInServer.Reply.ok(clazz(c));
            }
        }
        return StandInServer.Reply.fail(404, "没有此邀请码的班级");
    }
}
