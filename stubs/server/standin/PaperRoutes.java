// Part of the server stand-in: the books of a service, their catalogues, chapter packages (zips
// built from a folder of stubs/data/packages when asked for), and pictures.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class PaperRoutes {
    static final String HOST = "http://eapi.example";
    private static final Pattern MEDIA = Pattern.compile("[\\w./-]+\\.(wav|png)");

    private final StandInServer server;
    private final JsonObject catalogues;

    PaperRoutes(StandInServer server) throws IOException {
        this.server = server;
        catalogues = com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(
                new File(server.dataDir, "catalogues.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server.route("/v1/agent/service_products", this::products);
        server.route("/v1/package/catalogues", this::catalogue);
        server.route("/v1/package/catalogue_info", this::chapterInfo);
        server.route("/v1/package/download/", this::download);
        server.route("/images/", this::image);
    }

    /** The books of a service, paged. */
    private StandInServer.Reply products(StandInServer.Request r) {
        server.user(r);
        JsonObject service = server.findService(StandInServer.intParam(r, "serviceId", 0));
        List<Map<String, Object>> books = new ArrayList<>();
        if (service != null) {
            for (JsonElement e : service.getAsJsonArray("products")) {
                books.add(book(e.getAsJsonObject()));
            }
        }
        return StandInServer.Reply.ok(StandInServer.paging(books, StandInServer.intParam(r, "page", 1),
                StandInServer.intParam(r, "pageSize", 20)));
    }

    static Map<String, Object> book(JsonObject product) {
        Map<String, Object> book = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : product.entrySet()) {
            book.put(f.getKey(), StandInServer.GSON.fromJson(f.getValue(), Object.class));
        }
        book.put("cover", HOST + "/images/" + product.get("packageId").getAsString() + ".png");
        return book;
    }

    JsonObject findProduct(String packageId) {
        for (JsonElement s : server.services) {
            for (JsonElement p : s.getAsJsonObject().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("packageId").getAsString().equals(packageId)) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The catalogue tree of a book: units with their chapters; a chapter has its package. */
    private StandInServer.Reply catalogue(StandInServer.Request r) throws IOException {
        String packageId = r.param("packageId");
        JsonArray units = catalogues.getAsJsonArray(packageId);
        List<Map<String, Object>> tree = new ArrayList<>();
        if (units != null) {
            for (JsonElement u : units) {
                tree.add(node(packageId, u.getAsJsonObject()));
            }
        }
        return StandInServer.Reply.ok(tree);
    }

    private Map<String, Object> node(String packageId, JsonObject n) throws IOException {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", n.get("id").getAsString());
        node.put("name", n.get("name").getAsString());
        List<Map<String, Object>> children = new ArrayList<>();
        if (n.has("folder")) {
            node.put("downLoadUrl", HOST + "/v1/package/download/" + n.get("id").getAsString() + ".zip");
            node.put("fileSize", String.format(Locale.US, "%.1f MB",
                    Math.max(0.1, zip(packageId, n).length / 1024.0 / 1024.0)));
        }
        if (n.has("children")) {
            for (JsonElement c : n.getAsJsonArray("children")) {
                children.add(node(packageId, c.getAsJsonObject()));
            }
        }
        node.put("children", children);
        return node;
    }

    /** The chapter with this id: [package id, chapter node], or null. */
    private Object[] findChapter(String chapterId) {
        for (Map.Entry<String, JsonElement> book : catalogues.entrySet()) {
            JsonObject found = find(book.getValue().getAsJsonArray(), chapterId);
            if (found != null) {
                return new Object[]{book.getKey(), found};
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsString().equals(id)) {
                return n;
            }
            if (n.has("children")) {
                JsonObject found = find(n.getAsJsonArray("children"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One chapter's package, as a scanned QR code asks for it. */
    private StandInServer.Reply chapterInfo(StandInServer.Request r) throws IOException {
        Object[] chapter = findChapter(String.valueOf(r.param("cId")));
        if (chapter == null || !chapter[0].equals(r.param("packageId"))) {
            return StandInServer.Reply.fail(404, "章节不存在");
        }
        JsonObject node = (JsonObject) chapter[1];
        JsonObject product = findProduct((String) chapter[0]);
        Map<String, Object> d = node((String) chapter[0], node);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("packageId", chapter[0]);
        info.put("packageName", product.get("productName").getAsString());
        info.put("packageCover", HOST + "/images/" + chapter[0] + ".png");
        info.put("cId", d.get("id"));
        info.put("cName", d.get("name"));
        info.put("downLoadUrl", d.get("downLoadUrl"));
        info.put("fileSize", d.get("fileSize"));
        return StandInServer.Reply.ok(info);
    }

    private StandInServer.Reply download(StandInServer.Request r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        Object[] chapter = findChapter(name.replace(".zip", ""));
        if (chapter == null || !((JsonObject) chapter[1]).has("folder")) {
            return StandInServer.Reply.notFound();
        }
        return StandInServer.Reply.bytes("application/zip", zip((String) chapter[0], (JsonObject) chapter[1]));
    }

    /** The chapter's folder zipped under packageId/chapterId/. */
    byte[] zip(String packageId, JsonObject chapter) throws IOException {
        return zip(new File(new File(server.dataDir, "packages"), chapter.get("folder").getAsString()), packageId,
                packageId + "/" + chapter.get("id").getAsString(), chapter.get("name").getAsString());
    }

    /**
     * The folder zipped under root/, with "{root}" in its files replaced by that path and
     * "{chapter}" by name, and a tone for every .wav file and a picture for every .png file they
     * name that the folder lacks.
     */
    static byte[] zip(File folder, String packageId, String root, String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<String> written = new ArrayList<>();
        List<String> sounds = new ArrayList<>();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            File[] files = folder.listFiles();
            java.util.Arrays.sort(files);
            for (File f : files) {
                byte[] data = Files.readAllBytes(f.toPath());
                if (f.getName().endsWith(".json") || f.getName().endsWith(".html")) {
                    String text = new String(data, StandardCharsets.UTF_8).replace("{root}", root)
                            .replace("{chapter}", name);
                    Matcher m = MEDIA.matcher(text);
                    while (m.find()) {
                        sounds.add(m.group());
                    }
                    data = text.getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(root + "/" + f.getName()));
                out.write(data);
                out.closeEntry();
                written.add(root + "/" + f.getName());
            }
            int hertz = 440;
            for (String sound : sounds) {
                String entry = sound.startsWith(packageId + "/") ? sound : root + "/" + sound;
                if (!written.contains(entry)) {
                    out.putNextEntry(new ZipEntry(entry));
                    out.write(sound.endsWith(".png") ? Media.png(sound, 160, 120) : Media.wav(600, hertz));
                    out.closeEntry();
                    written.add(entry);
                    hertz += 40;
                }
            }
        }
        return bytes.toByteArray();
    }

    private StandInServer.Reply image(StandInServer.Request r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        boolean cover = name.startsWith("p");
        return StandInServer.Reply.bytes("image/png", Media.png(name, cover ? 120 : 64, cover ? 160 : 64));
    }
}
