// Part of the server stand-in: uploaded answer files, submitted works and their records (with the
// records that teachers, answer-card scans and the evaluation left, from stubs/data/records.json
// and their packages' folders in stubs/data/records), the homework published to the user's
// classes, the user log and the app's upgrade info. Records and uploaded files are kept in the
// state folder when the server has one.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class WorkRoutes {
    private final StandInServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Submitted works, each with the userId it belongs to. */
    final List<JsonObject> records = new CopyOnWriteArrayList<>();
    final List<String> logs = new CopyOnWriteArrayList<>();
    private final JsonArray works;
    private final JsonObject app;
    private final AtomicInteger nextId = new AtomicInteger(1);

    WorkRoutes(StandInServer server) throws IOException {
        this.server = server;
        works = server.load("works.json");
        for (JsonElement e : server.load("records.json")) {
            JsonObject record = e.getAsJsonObject();
            String key = packageName(record).replace(".zip", "");
            File seed = new File(new File(server.dataDir, "records"), key);
            if (seed.isDirectory()) {
                files.put(packageName(record), PaperRoutes.zip(seed, key, key, str(record, "resourceName")));
            }
            records.add(record);
            nextId.set(Math.max(nextId.get(), Integer.parseInt("0" + str(record, "doWorkId").replaceAll("\\D", "")) + 1));
        }
        server.keep("records.json", () -> records);
        File[] kept = server.stateDir == null ? null : new File(server.stateDir, "files").listFiles();
        for (int i = 0; kept != null && i < kept.length; i++) {
            files.put(kept[i].getName(), Files.readAllBytes(kept[i].toPath()));
        }
        app = JsonParser.parseString(new String(Files.readAllBytes(
                new File(server.dataDir, "app.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server.route("/v1/oss/upload", this::upload);
        server.route("/files/", this::file);
        server.route("/v2/epaperwork/submit_work", this::submit);
        server.route("/v2/epaperwork/submit_work_records", this::myRecords);
        server.route("/v1/epaperwork/cover_unit_test_status", this::cover);
        server.route("/v2/epaperwork/user_works", this::userWorks);
        server.route("/v1/epaperwork/set_read", this::setRead);
        server.route("/v1/epaperwork/paper_analytical", this::wrongQuestions);
        server.route("/v1/epaperwork/dowork_report", this::report);
        server.route("/v1/epaperwork/examination/listen_work_correct_contents", this::correctContents);
        server.route("/v5/userlogs/addLog", this::log);
        server.route("/v1/app/upgrade", r -> StandInServer.Reply.ok(app));
        server.route("/v2/user/set_info", this::setInfo);
    }

    /** The file name of the work's uploaded package. */
    private static String packageName(JsonObject w) {
        String url = str(w, "doWorkPackageUrl");
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Keeps the body under its key and answers the URL it is served at. */
    private StandInServer.Reply upload(StandInServer.Request r) throws IOException {
        server.user(r);
        String key = r.param("key");
        if (key == null || key.isEmpty() || r.body.length == 0) {
            return StandInServer.Reply.fail(400, "缺少文件名或内容");
        }
        files.put(key, r.body);
        if (server.stateDir != null) {
            new File(server.stateDir, "files").mkdirs();
            Files.write(new File(server.stateDir, "files/" + key).toPath(), r.body);
        }
        return StandInServer.Reply.ok(PaperRoutes.HOST + "/files/" + key);
    }

    private StandInServer.Reply file(StandInServer.Request r) {
        byte[] data = files.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        return data == null ? StandInServer.Reply.notFound() : StandInServer.Reply.bytes("application/zip", data);
    }

    /**
     * Records a work: the answer JSON with its uploaded package. Its score is the sum of its answers'
     * scores, or the actual score it was sent with. Answers its doWorkId. A listen-speak work
     * (module 15) some question of which the evaluation did not score is refused with code 4, to
     * be scored again.
     */
    private StandInServer.Reply submit(StandInServer.Request r) throws IOException {
        long userId = server.user(r);
        JsonObject work = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        if (!files.containsKey(packageName(work))) {
            return StandInServer.Reply.fail(5158, "作业文件没有上传");
        }
        if ("15".equals(str(work, "moduleId")) && !allScored(work)) {
            return StandInServer.Reply.fail(4, "还有题目没有评分，请重新评分");
        }
        String doWorkId = "dw" + nextId.getAndIncrement();
        work.addProperty("doWorkId", doWorkId);
        work.addProperty("userId", userId);
        work.addProperty("submitStatus", 101);
        work.addProperty("workStatus", 4);
        work.addProperty("workScore", 100);
        if (!work.has("createTime")) {
            work.addProperty("createTime", System.currentTimeMillis());
        }
        records.add(work);
        return StandInServer.Reply.ok(doWorkId);
    }

    /** Whether every question of the work's reference answers (refAnswer.json) has a scored answer. */
    private boolean allScored(JsonObject work) throws IOException {
        String ref = packageFile(work, "refAnswer.json");
        HashSet<String> scored = new HashSet<>();
        for (JsonElement part : work.has("workAnswers") && work.get("workAnswers").isJsonArray()
                ? work.getAsJsonArray("workAnswers") : new JsonArray()) {
            for (JsonElement a : part.getAsJsonObject().getAsJsonArray("answers")) {
                if (a.getAsJsonObject().has("sample")) {
                    scored.add(str(a.getAsJsonObject(), "questionId"));
                }
            }
        }
        for (JsonElement q : ref == null ? new JsonArray() : JsonParser.parseString(ref).getAsJsonArray()) {
            if (!scored.contains(str(q.getAsJsonObject(), "questionId"))) {
                return false;
            }
        }
        return true;
    }

    private List<JsonObject> recordsOf(long userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : records) {
            if (w.get("userId").getAsLong() == userId) {
                list.add(w);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** 0: a class's homework (the work has a work id), 1: the user's own study. */
    private static int recordType(JsonObject w) {
        String workId = w.has("workId") && !w.get("workId").isJsonNull() ? w.get("workId").getAsString() : "";
        return workId.isEmpty() || "0".equals(workId) ? 1 : 0;
    }

    private StandInServer.Reply myRecords(StandInServer.Request r) {
        int type = StandInServer.intParam(r, "isOnline", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : recordsOf(server.user(r))) {
            if (recordType(w) == type) {
                // the app keeps a work's answers as JSON text
                JsonObject record = w.deepCopy();
                if (record.has("workAnswers") && !record.get("workAnswers").isJsonPrimitive()) {
                    record.addProperty("workAnswers", record.get("workAnswers").toString());
                }
                list.add(record);
            }
        }
        return StandInServer.Reply.ok(StandInServer.paging(list, StandInServer.intParam(r, "page", 1),
                StandInServer.intParam(r, "pageSize", 20)));
    }

    private JsonObject findRecord(long userId, String doWorkId) {
        for (JsonObject w : recordsOf(userId)) {
            if (w.get("doWorkId").getAsString().equals(doWorkId)) {
                return w;
            }
        }
        return null;
    }

    /** A redone unit test replaces the old one: the old record goes. */
    private StandInServer.Reply cover(StandInServer.Request r) {
        JsonObject old = findRecord(server.user(r), String.valueOf(r.param("doWorkId")));
        if (old == null) {
            return StandInServer.Reply.fail(404, "作业不存在");
        }
        records.remove(old);
        return StandInServer.Reply.ok("");
    }

    /** The homework of the user's classes, each content with the user's last submission of it. */
    private StandInServer.Reply userWorks(StandInServer.Request r) {
        long userId = server.user(r);
        JsonObject user = server.findUser(userId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : works) {
            JsonObject work = e.getAsJsonObject().deepCopy();
            boolean mine = false;
            if (user.has("classIds")) {
                for (JsonElement id : user.getAsJsonArray("classIds")) {
                    mine |= id.getAsLong() == work.get("classId").getAsLong();
                }
            }
            if (!mine) {
                continue;
            }
            for (JsonElement c : work.getAsJsonArray("workContents")) {
                JsonObject content = c.getAsJsonObject();
                int count = 0;
                for (JsonObject w : recordsOf(userId)) {
                    if (work.get("workId").getAsString().equals(str(w, "workId"))
                            && content.get("versionId").getAsString().equals(str(w, "versionId"))) {
                        if (count++ == 0) {
                            content.addProperty("doWorkId", str(w, "doWorkId"));
                            content.addProperty("doWorkPackageUrl", str(w, "doWorkPackageUrl"));
                            content.add("actualScore", w.get("actualScore"));
                        }
                    }
                }
                content.addProperty("submitCount", count);
                content.addProperty("isCheck", false);
            }
            list.add(work);
        }
        return StandInServer.Reply.ok(StandInServer.paging(list, StandInServer.intParam(r, "page", 1),
                StandInServer.intParam(r, "pageSize", 20)));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private StandInServer.Reply setRead(StandInServer.Request r) {
        server.user(r);
        String ids = String.valueOf(r.param("workIds"));
        return StandInServer.Reply.ok(ids.isEmpty() ? 0 : ids.split(",").length);
    }

    /** The questions of a submitted work that scored nothing, with their answer and analysis where given. */
    private StandInServer.Reply wrongQuestions(StandInServer.Request r) {
        JsonObject w = findRecord(server.user(r), String.valueOf(r.param("doWorkId")));
        List<JsonObject> wrong = new ArrayList<>();
        if (w != null && w.has("workAnswers") && w.get("workAnswers").isJsonArray()) {
            int no = 0;
            for (JsonElement a : w.getAsJsonArray("workAnswers")) {
                no++;
                JsonObject answer = a.getAsJsonObject();
                if (!answer.has("score") || answer.get("score").getAsFloat() <= 0) {
                    JsonObject q = new JsonObject();
                    q.addProperty("questionNo", String.valueOf(no));
                    q.addProperty("userAnswer", answer.has("answers") ? text(answer.get("answers")) : "");
                    q.addProperty("refAnswer", str(answer, "refAnswer"));
                    q.addProperty("analysis", str(answer, "analysis"));
                    wrong.add(q);
                }
            }
        }
        return StandInServer.Reply.ok(wrong);
    }

    /** Per module: the number of works and their average score. */
    private StandInServer.Reply report(StandInServer.Request r) {
        List<JsonObject> report = new ArrayList<>();
        for (String id : String.valueOf(r.param("moduleIds")).split(",")) {
            int count = 0;
            float sum = 0;
            for (JsonObject w : recordsOf(server.user(r))) {
                if (str(w, "moduleId").equals(id.trim())) {
                    count++;
                    sum += w.has("actualScore") ? w.get("actualScore").getAsFloat() : 0;
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("moduleId", id.trim());
            m.addProperty("workCount", count);
            m.addProperty("averageScore", count == 0 ? 0 : sum / count);
            report.add(m);
        }
        return StandInServer.Reply.ok(report);
    }

    /** An answer as text: a list's items joined by commas. */
    private static String text(JsonElement answer) {
        if (!answer.isJsonArray()) {
            return answer.isJsonPrimitive() ? answer.getAsString() : answer.toString();
        }
        List<String> items = new ArrayList<>();
        for (JsonElement item : answer.getAsJsonArray()) {
            items.add(text(item));
        }
        return String.join(", ", items);
    }

    /** The reference answers in the work's uploaded package (refAnswer.json), as text. */
    private StandInServer.Reply correctContents(StandInServer.Request r) throws IOException {
        JsonObject w = findRecord(server.user(r), String.valueOf(r.param("doworkId")));
        if (w == null) {
            return StandInServer.Reply.fail(404, "作业不存在");
        }
        String ref = packageFile(w, "refAnswer.json");
        return ref == null ? StandInServer.Reply.fail(404, "作业没有参考答案") : StandInServer.Reply.ok(ref);
    }

    /** The text of the file of that name in the work's uploaded package, or null. */
    private String packageFile(JsonObject w, String name) throws IOException {
        byte[] zip = files.get(packageName(w));
        if (zip != null) {
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    if (entry.getName().endsWith(name)) {
                        return new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
                    }
                }
            }
        }
        return null;
    }

    private StandInServer.Reply log(StandInServer.Request r) {
        logs.add(r.bodyText());
        return StandInServer.Reply.ok(1);
    }

    private StandInServer.Reply setInfo(StandInServer.Request r) {
        JsonObject user = server.findUser(server.user(r));
        synchronized (server.users) {
            if (r.param("realName") != null) {
                user.addProperty("realName", AccountRoutes.decoded(r.param("realName")));
            }
            if (r.param("avatar") != null) {
                user.addProperty("avatar", r.param("avatar"));
            }
        }
        return StandInServer.Reply.ok(1);
    }
}
