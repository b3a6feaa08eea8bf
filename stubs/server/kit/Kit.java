/*
 * Stand-in for the app's HTTP servers (see standin.server.Main): small helpers shared by the areas of
 * the NUOYAN, common, friends, AI, VIP, activity, invoice and secret-swap stand-ins: the answer
 * envelopes their parsers read, the data files a first run is seeded from (files beside the seed
 * file, e.g. stubs/server/nuoyan/workbench.json), paging, times, and the pinyin of names.
 */
package standin.server.kit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Json;
import standin.server.Resp;
import standin.server.StandinServer;
import standin.server.uc.UserCenterService;

import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class Kit {
    private Kit() {
    }

    // --- envelopes ---

    /** {"result":"true","code":"200","message":message} plus data when not null. */
    public static Resp ok(Object data, String message) {
        JsonObject o = Json.obj("result", "true", "code", "200", "message", message);
        if (data != null) {
            o.add("data", Json.tree(data));
        }
        return Resp.json(o);
    }

    public static Resp ok(Object data) {
        return ok(data, "操作成功");
    }

    public static Resp ok() {
        return ok(null, "操作成功");
    }

    /** The envelope with further members beside result/code/message: okWith("list", a, "dateStr", d). */
    public static Resp okWith(Object... pairs) {
        JsonObject o = Json.obj("result", "true", "code", "200", "message", "操作成功");
        JsonObject more = Json.obj(pairs);
        for (java.util.Map.Entry<String, JsonElement> e : more.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return Resp.json(o);
    }

    // --- data files ---

    /**
     * A data file of an area, found beside the seed file (the stand-in's directory): e.g.
     * dataFile(server, "nuoyan/workbench.json"). Null when there is no seed file (a first run that
     * starts empty) or no such file.
     */
    public static JsonObject dataFile(StandinServer server, String relative) throws Exception {
        Path seed = server.config().seedFile;
        if (seed == null) {
            return null;
        }
        Path dir = seed.toAbsolutePath().getParent();
        Path f = dir == null ? null : dir.resolve(relative);
        if (f == null || !Files.exists(f)) {
            return null;
        }
        try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
            return Json.GSON.fromJson(r, JsonObject.class);
        }
    }

    // --- values ---

    public static String now() {
        return UserCenterService.now();
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** The number in text, or def when it is none. */
    public static int intOf(String text, int def) {
        try {
            return text == null || text.trim().isEmpty() ? def : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long longOf(String text, long def) {
        try {
            return text == null || text.trim().isEmpty() ? def : (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "a,b,,c" -> [a, b, c] (trimmed, empties dropped). */
    public static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** A JSON array of texts as a list (numbers as their text). */
    public static List<String> texts(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e != null && e.isJsonPrimitive()) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    /** Rows page (1-based) of size: the slice, empty past the end. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        if (size <= 0) {
            return rows;
        }
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= rows.size()) {
            return Collections.emptyList();
        }
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A required member of a decoded c_data object: its text, or the error the app shows. */
    public static String need(JsonObject q, String name) throws ApiError {
        String v = Json.str(q, name).trim();
        if (v.isEmpty()) {
            throw ApiError.missing(name);
        }
        return v;
    }

    /** Strips the "group_" the app puts before group ids. */
    public static String groupId(String text) {
        String t = text == null ? "" : text.trim();
        return t.startsWith("group_") ? t.substring(6) : t;
    }

    // --- pinyin ---

    private static Method pinyinMethod;
    private static Object pinyinFormat;
    private static boolean pinyinTried;

    /**
     * The pinyin of a name in lower case without tones ("李娜" -> "lina"), through pinyin4j when it
     * is on the class path (the app's own build has it); letters and digits are kept as they are.
     * Without pinyin4j, Chinese characters are left out and the answer may be "".
     */
    public static synchronized String pinyin(String name) {
        if (name == null) {
            return "";
        }
        if (!pinyinTried) {
            pinyinTried = true;
            try {
                Class<?> helper = Class.forName("net.sourceforge.pinyin4j.PinyinHelper");
                Class<?> fmt = Class.forName("net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat");
                Class<?> tone = Class.forName("net.sourceforge.pinyin4j.format.HanyuPinyinToneType");
                Object f = fmt.getConstructor().newInstance();
                Object without = tone.getField("WITHOUT_TONE").get(null);
                fmt.getMethod("setToneType", tone).invoke(f, without);
                pinyinMethod = helper.getMethod("toHanyuPinyinStringArray", char.class, fmt);
                pinyinFormat = f;
            } catch (Throwable e) {
                pinyinMethod = null;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    sb.append(Character.toLowerCase(c));
                }
                continue;
            }
            if (pinyinMethod != null) {
                try {
                    String[] p = (String[]) pinyinMethod.invoke(null, c, pinyinFormat);
                    if (p != null && p.length > 0) {
                        sb.append(p[0].replace("u:", "v"));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return sb.toString();
    }
}
