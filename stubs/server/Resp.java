/*
 * Stand-in for the app's HTTP servers (see Main): one answer: status, content type, body.
 */
package standin.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Resp {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Resp(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Resp json(JsonElement e) {
        return json(Json.GSON.toJson(e));
    }

    public static Resp json(String text) {
        return new Resp(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Resp text(int status, String text) {
        return new Resp(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Resp bytes(String contentType, byte[] data) {
        return new Resp(200, contentType == null ? "application/octet-stream" : contentType, data);
    }

    public Resp header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
