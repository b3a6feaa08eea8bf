/*
 * Stand-in for the app's HTTP servers (see Main): the in-memory store every area keeps what the app
 * sends in. Tables of JSON rows keyed by id, one id sequence for all tables (numeric text, as the
 * app parses some ids as numbers), saved to and loaded from one JSON file.
 *
 * The router runs one request at a time under this object's lock, so a handler may read and change
 * several rows without further locking.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new LinkedHashMap<>();
    /** Settings and markers that are not rows (e.g. "seeded"). */
    private JsonObject meta = new JsonObject();
    private long sequence = 100000;

    /** A new id, unique over all tables: "100001", "100002", ... */
    public synchronized String nextId() {
        return String.valueOf(++sequence);
    }

    private LinkedHashMap<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Keeps the row under its "id", giving it a new id when it has none. Returns the row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        String id = Json.str(row, "id");
        if (id.isEmpty()) {
            id = nextId();
            row.addProperty("id", id);
        }
        table(table).put(id, row);
        return row;
    }

    /** The stored row (live: changes to it are kept), or null. */
    public synchronized JsonObject get(String table, String id) {
        if (id == null) {
            return null;
        }
        return table(table).get(id);
    }

    /** The stored row, or an ApiError "<what>不存在" the app shows. */
    public synchronized JsonObject require(String table, String id, String what) throws ApiError {
        JsonObject row = get(table, id);
        if (row == null) {
            throw ApiError.notFound(what);
        }
        return row;
    }

    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JsonObject findOne(String table, Predicate<JsonObject> filter) {
        for (JsonObject row : table(table).values()) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** Rows whose member equals the value (compared as text). */
    public synchronized List<JsonObject> where(String table, String member, String value) {
        return find(table, r -> Json.str(r, member).equals(value));
    }

    public synchronized JsonObject remove(String table, String id) {
        return table(table).remove(id);
    }

    public synchronized JsonObject meta() {
        return meta;
    }

    public synchronized boolean isEmpty() {
        for (Map<String, JsonObject> t : tables.values()) {
            if (!t.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Writes everything to the file (through a temporary file beside it). */
    public synchronized void save(Path file) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("sequence", sequence);
        root.add("meta", meta);
        JsonObject t = new JsonObject();
        for (Map.Entry<String, LinkedHashMap<String, JsonObject>> e : tables.entrySet()) {
            JsonObject rows = new JsonObject();
            for (Map.Entry<String, JsonObject> r : e.getValue().entrySet()) {
                rows.add(r.getKey(), r.getValue());
            }
            t.add(e.getKey(), rows);
        }
        root.add("tables", t);
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
            Json.PRETTY.toJson(root, w);
        }
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
    }

    /** Replaces everything with the file's content. */
    public synchronized void load(Path file) throws IOException {
        JsonObject root;
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            root = Json.GSON.fromJson(r, JsonObject.class);
        }
        tables.clear();
        sequence = Json.lng(root, "sequence", 100000);
        meta = root.has("meta") ? root.getAsJsonObject("meta") : new JsonObject();
        JsonObject t = root.getAsJsonObject("tables");
        if (t != null) {
            for (Map.Entry<String, JsonElement> e : t.entrySet()) {
                LinkedHashMap<String, JsonObject> rows = table(e.getKey());
                for (Map.Entry<String, JsonElement> r : e.getValue().getAsJsonObject().entrySet()) {
                    rows.put(r.getKey(), r.getValue().getAsJsonObject());
                }
            }
        }
    }
}
