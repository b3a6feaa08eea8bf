/*
 * Stand-in for the app's HTTP servers (see Main): files the app uploads (avatars, attachments,
 * photos). Each is written to the stand-in's file directory, recorded in the store's "files" table,
 * and served back at /files/<id>/<name>, the address the answer gives the app.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Uploads {
    public static final String TABLE = "files";
    private final Store store;
    private final Path dir;

    public Uploads(Store store, Path dir) {
        this.store = store;
        this.dir = dir;
    }

    /** Keeps the part; returns its row (id, name, contentType, size, owner). */
    public JsonObject keep(Req.Part part, String owner) throws IOException {
        String id = store.nextId();
        String name = part.filename == null || part.filename.isEmpty() ? "file" : part.filename;
        name = name.replace('/', '_').replace('\\', '_');
        Files.createDirectories(dir);
        Files.write(dir.resolve(id), part.data);
        JsonObject row = Json.obj("id", id, "name", name, "contentType", part.contentType,
                "size", part.data.length, "field", part.name, "owner", owner,
                "uploadedAt", System.currentTimeMillis());
        return store.insert(TABLE, row);
    }

    /** The address the app fetches a kept file from, as the client reached this server. */
    public String url(Req req, JsonObject file) {
        try {
            return req.origin + "/files/" + Json.str(file, "id") + "/"
                    + URLEncoder.encode(Json.str(file, "name"), "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves GET /files/<id>/<name>. */
    public Resp serve(String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length < 3) {
            return Resp.text(404, "no such file");
        }
        JsonObject row = store.get(TABLE, parts[2]);
        Path f = dir.resolve(parts[2]);
        if (row == null || !Files.exists(f)) {
            return Resp.text(404, "no such file");
        }
        return Resp.bytes(Json.str(row, "contentType").isEmpty() ? "application/octet-stream"
                : Json.str(row, "contentType"), Files.readAllBytes(f));
    }

    public Path dir() {
        return dir;
    }
}
