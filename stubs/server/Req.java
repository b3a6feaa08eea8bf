/*
 * Stand-in for the app's HTTP servers (see Main): one request as the app's HTTP clients send it,
 * read the way the servers read it. Parameters come from the query, a url-encoded form or a
 * multipart form (Retrofit @Query/@Field/@Part, and the times/random/result signature fields the
 * app's interceptors add); a JSON body (@Body Map) is read with json(); "c_data" and @Body strings
 * hold Base64 JSON (app.util.EncodeUtils) and are read with data().
 *
 * Two malformed forms are read as the servers read them: a second "?" in the query, and
 * "&times=..." appended to a path with no query at all.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Req {
    /** One file part of a multipart form. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    /** The path as requested, without query (e.g. "/uc/usercenter/app/user/allow/login.do"). */
    public final String path;
    /** The path below the area's prefix (e.g. "usercenter/app/user/allow/login.do"); set by the router. */
    public String subPath;
    public Area area;
    public final Map<String, List<String>> headers;
    public final byte[] body;
    public final String contentType;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private JsonElement json;
    private boolean jsonRead;
    /** "http://host:port" as the client addressed this server (Host header). */
    public final String origin;

    public Req(String method, String rawPath, String rawQuery, Map<String, List<String>> headers, byte[] body) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
        String ct = header("Content-Type");
        this.contentType = ct == null ? "" : ct;
        String p = rawPath == null ? "/" : rawPath;
        String q = rawQuery;
        int amp = p.indexOf('&');
        if (amp >= 0) {
            // "&times=..&random=..&result=.." appended to a path that has no query
            q = (q == null || q.isEmpty()) ? p.substring(amp + 1) : p.substring(amp + 1) + "&" + q;
            p = p.substring(0, amp);
        }
        this.path = decode(p);
        if (q != null) {
            parsePairs(q.replace('?', '&'));
        }
        String lower = contentType.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(this.body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            parseMultipart();
        }
        String host = header("Host");
        this.origin = "http://" + (host == null ? "127.0.0.1" : host);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The first value of a query, form or multipart field; then a member of a JSON object body; else "". */
    public String param(String name) {
        List<String> v = params.get(name);
        if (v != null && !v.isEmpty()) {
            return v.get(0) == null ? "" : v.get(0);
        }
        JsonElement j = json();
        if (j != null && j.isJsonObject()) {
            return Json.str(j.getAsJsonObject(), name);
        }
        return "";
    }

    public boolean has(String name) {
        if (params.containsKey(name)) {
            return true;
        }
        JsonElement j = json();
        return j != null && j.isJsonObject() && j.getAsJsonObject().has(name);
    }

    /** A field the handler cannot do without: its value, or the error the app shows. */
    public String required(String name) throws ApiError {
        String v = param(name).trim();
        if (v.isEmpty()) {
            throw ApiError.missing(name);
        }
        return v;
    }

    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.emptyList() : v;
    }

    public Map<String, List<String>> allParams() {
        return params;
    }

    public List<Part> files() {
        return files;
    }

    /** The body as JSON (a @Body Map or string), or null when it is not JSON. */
    public JsonElement json() {
        if (!jsonRead) {
            jsonRead = true;
            String lower = contentType.toLowerCase(Locale.ROOT);
            if (body.length > 0 && !lower.startsWith("application/x-www-form-urlencoded")
                    && !lower.startsWith("multipart/")) {
                try {
                    json = Json.parse(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    json = null;
                }
            }
        }
        return json;
    }

    /** The JSON body as an object; an empty object when there is none. */
    public JsonObject jsonObject() {
        JsonElement j = json();
        return j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
    }

    /**
     * The Base64 JSON the app sends through EncodeUtils.encode: the "c_data" field, else a body that
     * is a JSON string (a @Body String), else the raw body text. An empty object when there is none.
     */
    public JsonObject data() throws ApiError {
        String text = param("c_data");
        if (text.isEmpty()) {
            JsonElement j = json();
            if (j != null && j.isJsonPrimitive()) {
                text = j.getAsString();
            } else if (j == null && body.length > 0 && !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                text = new String(body, StandardCharsets.UTF_8).trim();
            }
        }
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
            JsonElement e = Json.parse(decoded);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("301", "参数格式错误");
        }
    }

    /**
     * The "User-Token" header the app's interceptors send: {"id": user id, "sectoken": ...}. An empty
     * object when absent or not JSON.
     */
    public JsonObject userToken() {
        String t = header("User-Token");
        if (t == null || t.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = Json.parse(t);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** This stand-in's address for an area as the client reached it, e.g. "http://127.0.0.1:8765/crm/". */
    public String baseUrl(Area a) {
        return origin + "/" + a.prefix + "/";
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parsePairs(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            add(name, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart() {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = t.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLine(start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            readPart(start, end);
            pos = next;
        }
    }

    private int skipLine(int i) {
        while (i < body.length && body[i] != '\n') {
            i++;
        }
        return i + 1;
    }

    private void readPart(int start, int end) {
        String name = null;
        String filename = null;
        String type = null;
        int i = start;
        while (i < end) {
            int lineEnd = i;
            while (lineEnd < end && body[lineEnd] != '\n') {
                lineEnd++;
            }
            String line = new String(body, i, lineEnd - i, StandardCharsets.UTF_8).trim();
            i = lineEnd + 1;
            if (line.isEmpty()) {
                break;
            }
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) {
            return;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (i < end) {
            data.write(body, i, end - i);
        }
        if (filename != null) {
            files.add(new Part(name, filename, type, data.toByteArray()));
        } else {
            add(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String line, String attr) {
        String key = attr + "=\"";
        int at = 0;
        while ((at = line.indexOf(key, at)) >= 0) {
            char before = at == 0 ? ' ' : line.charAt(at - 1);
            if (before == ' ' || before == ';') {
                int s = at + key.length();
                int e = line.indexOf('"', s);
                return e < 0 ? line.substring(s) : line.substring(s, e);
            }
            at += key.length();
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
