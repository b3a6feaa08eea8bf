/*
 * Stand-in for the app's OA server (ServerUrls.oaServerUrl, LabPreferences "OA_SVR_URL", prefix /oasvr/,
 * and the root-absolute /oa/..., /oa_new/... paths): what every OA area shares. Who is calling (the
 * User-Token header the app's SignatureInterceptor2 sends, checked by the user centre, and the caller's
 * employee record in the company the request names), the request fields as the OA server reads them,
 * the answers' envelopes, people as the OA screens show them, attachments, dates and paging.
 *
 * Field values: the app's OA form bodies swap "%" and "+" for their full-width forms before encoding
 * (SignatureInterceptor2, HttpClientFactory.buildMultipartParts), and buildMultipartParts URL-encodes
 * every multipart value but "tempAttachmentList"; P reads them back (enc: the route's parts come from
 * buildMultipartParts).
 */
package standin.server.oa;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Json;
import standin.server.Req;
import standin.server.Resp;
import standin.server.StandinServer;
import standin.server.Store;
import standin.server.uc.UserCenterService;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class OaCore {
    public final StandinServer server;
    public final Store store;
    public final UserCenterService uc;

    public OaCore(StandinServer server) {
        this.server = server;
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
    }

    // --- request fields ---

    /** The request's fields as the OA server reads them. */
    public static final class P {
        public final Req req;
        final boolean enc;

        P(Req req, boolean enc) {
            this.req = req;
            this.enc = enc;
        }

        /** A field's value ("" when absent), decoded as the app encoded it. */
        public String get(String name) {
            if (!req.has(name)) {
                return "";
            }
            return decode(name, req.param(name));
        }

        /** The first non-empty value of the given fields. */
        public String first(String... names) {
            for (String n : names) {
                String v = get(n).trim();
                if (!v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        public boolean has(String name) {
            return req.has(name);
        }

        public String required(String name, String message) throws ApiError {
            String v = get(name).trim();
            if (v.isEmpty()) {
                throw new ApiError("301", message);
            }
            return v;
        }

        public int num(String name, int def) {
            try {
                String v = get(name).trim();
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String name, double def) {
            try {
                String v = get(name).trim();
                return v.isEmpty() ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A field holding JSON text (array or object), or null when absent or not JSON. */
        public JsonElement json(String name) {
            String v = get(name).trim();
            if (v.isEmpty()) {
                return null;
            }
            try {
                return Json.parse(v);
            } catch (RuntimeException e) {
                return null;
            }
        }

        public JsonArray array(String name) {
            JsonElement e = json(name);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        /** Every field (first values), decoded, without the signature fields. */
        public JsonObject all() {
            JsonObject o = new JsonObject();
            for (String k : req.allParams().keySet()) {
                if ("times".equals(k) || "random".equals(k) || "result".equals(k)) {
                    continue;
                }
                o.addProperty(k.trim(), get(k));
            }
            return o;
        }

        private String decode(String name, String v) {
            if (v == null) {
                return "";
            }
            if (enc && !"tempAttachmentList".equals(name)) {
                try {
                    v = URLDecoder.decode(v, "UTF-8");
                } catch (Exception ignored) {
                    // left as sent
                }
            }
            return v.replace('％', '%').replace('＋', '+');
        }
    }

    /** Fields of a form body or of parts made by buildImageParts / buildFileParts (not URL-encoded). */
    public P p(Req req) {
        return new P(req, false);
    }

    /**
     * Fields of a path the app reaches both through buildMultipartParts (URL-encoded values) and
     * through buildImageParts (plain values): read as encoded when every value is made only of the
     * characters URLEncoder writes and at least one holds an escape.
     */
    public P pAuto(Req req) {
        boolean escapes = false;
        for (java.util.Map.Entry<String, java.util.List<String>> e : req.allParams().entrySet()) {
            if ("tempAttachmentList".equals(e.getKey())) {
                continue;
            }
            for (String v : e.getValue()) {
                if (v == null || v.isEmpty()) {
                    continue;
                }
                if (!v.matches("[A-Za-z0-9.\\-*_+%]*")) {
                    return p(req);
                }
                escapes |= v.matches(".*%[0-9A-Fa-f]{2}.*") || v.contains("+");
            }
        }
        return escapes ? pEnc(req) : p(req);
    }

    /** Fields of parts made by HttpClientFactory.buildMultipartParts (each value URL-encoded). */
    public P pEnc(Req req) {
        return new P(req, req.contentType.toLowerCase(Locale.ROOT).startsWith("multipart/"));
    }

    // --- who is calling ---

    /** The caller: the account of the User-Token header and its employee record in the request's company. */
    public static final class Who {
        public JsonObject user;
        public JsonObject employee;
        public String userId;
        public String empId;
        public String companyId;
    }

    /**
     * The caller of an OA request. The company is the request's companyId, else the account's default
     * company; the caller must be an active employee of it.
     */
    public Who who(Req req, P p) throws ApiError {
        JsonObject u = uc.caller(req);
        Who w = new Who();
        w.user = u;
        w.userId = Json.str(u, "id");
        String cid = p.get("companyId").trim();
        if (cid.isEmpty()) {
            cid = Json.str(u, "defCompanyId");
        }
        if (cid.isEmpty()) {
            throw new ApiError("310", "您还没有加入企业");
        }
        JsonObject e = uc.employeeOf(w.userId, cid);
        if (e == null || !UserCenterService.EMP_ACTIVE.equals(Json.str(e, "status"))) {
            if (uc.company(cid) == null) {
                throw ApiError.notFound("企业");
            }
            throw new ApiError("310", "您不是该企业的员工");
        }
        w.employee = e;
        w.empId = Json.str(e, "id");
        w.companyId = cid;
        return w;
    }

    /** An active employee of the caller's company; "员工不存在" otherwise. */
    public JsonObject colleague(Who w, String empId) throws ApiError {
        JsonObject e = uc.employee(empId);
        if (e == null || !Json.str(e, "companyId").equals(w.companyId)) {
            throw ApiError.notFound("员工");
        }
        return e;
    }

    /** The employee the request names in one of the fields (default: the caller), in the caller's company. */
    public JsonObject named(Who w, P p, String... fields) throws ApiError {
        String id = p.first(fields);
        return id.isEmpty() || id.equals(w.empId) ? w.employee : colleague(w, id);
    }

    /** A write in the caller's own name: the request's employee field must be the caller's (or absent). */
    public void requireSelf(Who w, P p, String... fields) throws ApiError {
        String id = p.first(fields);
        if (!id.isEmpty() && !id.equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
    }

    // --- envelopes ---

    /** {"result":"true","code":"200","message":"操作成功"} plus the given members. */
    public static JsonObject okObj(Object... pairs) {
        JsonObject o = Json.obj("result", "true", "code", "200", "message", "操作成功");
        JsonObject extra = Json.obj(pairs);
        for (String k : extra.keySet()) {
            o.add(k, extra.get(k));
        }
        return o;
    }

    public static Resp ok(Object... pairs) {
        return Resp.json(okObj(pairs));
    }

    /** ok with "data". */
    public static Resp data(Object data) {
        return ok("data", data);
    }

    // --- people ---

    public String name(String empId) {
        JsonObject e = uc.employee(empId);
        return e == null ? "" : Json.str(e, "name");
    }

    public String photo(JsonObject emp) {
        JsonObject u = emp == null ? null : uc.user(Json.str(emp, "userId"));
        return u == null ? "" : Json.str(u, "photo");
    }

    public String photo(String empId) {
        return photo(uc.employee(empId));
    }

    public String deptName(JsonObject emp) {
        JsonObject d = emp == null ? null : uc.department(Json.str(emp, "deptId"));
        return d == null ? "" : Json.str(d, "name");
    }

    /** The employees of a company, in the order they joined. */
    public List<JsonObject> staff(String companyId) {
        return uc.employeesOfCompany(companyId);
    }

    /** Pinyin of a name as far as the seed's table of characters knows it ("" otherwise). */
    public String pinyin(String name) {
        JsonObject table = store.meta().has("oaPinyin") ? store.meta().getAsJsonObject("oaPinyin") : null;
        if (table == null || name == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            String c = name.substring(i, i + 1);
            if (table.has(c)) {
                sb.append(Json.str(table, c));
            } else if (c.matches("[A-Za-z]")) {
                sb.append(c.toLowerCase(Locale.ROOT));
            }
        }
        return sb.toString();
    }

    /** An employee as the pickers read it (SortItem(JSONObject, boolean, boolean)): id, name, photo, type 1, post, pingyin. */
    public JsonObject pickItem(JsonObject emp) {
        String name = Json.str(emp, "name");
        return Json.obj("id", Json.str(emp, "id"), "name", name, "photo", photo(emp), "type", "1",
                "checked", "N", "post", Json.str(emp, "post"), "pingyin", pinyin(name),
                "employeeId", Json.str(emp, "id"), "employeeNm", name, "position", Json.str(emp, "post"),
                "deptName", deptName(emp), "mobile", Json.str(emp, "mobile"));
    }

    /** A department as the pickers read it: id, name, type 0, pingyin. */
    public JsonObject pickDept(JsonObject dept) {
        String name = Json.str(dept, "name");
        return Json.obj("id", Json.str(dept, "id"), "name", name, "photo", "", "type", "0", "checked", "N",
                "post", "", "pingyin", pinyin(name));
    }

    // --- copy lists ("id#name#type,...": type 1 a colleague, 0 a department) ---

    /** Parses the app's copy list text into [{id, name, type}], dropping unknown ids. */
    public JsonArray parseCc(String companyId, String text) {
        JsonArray out = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        if (text == null) {
            return out;
        }
        for (String piece : text.split(",")) {
            String[] f = piece.trim().split("#");
            if (f.length == 0 || f[0].trim().isEmpty()) {
                continue;
            }
            String id = f[0].trim();
            String type = f.length > 2 ? f[2].trim() : "1";
            if (!seen.add(type + ":" + id)) {
                continue;
            }
            if ("0".equals(type)) {
                JsonObject d = uc.department(id);
                if (d != null && Json.str(d, "companyId").equals(companyId)) {
                    out.add(Json.obj("id", id, "name", Json.str(d, "name"), "type", "0"));
                }
            } else {
                JsonObject e = uc.employee(id);
                if (e != null && Json.str(e, "companyId").equals(companyId)) {
                    out.add(Json.obj("id", id, "name", Json.str(e, "name"), "type", "1"));
                }
            }
        }
        return out;
    }

    public static String ccText(JsonArray cc) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : cc) {
            JsonObject o = e.getAsJsonObject();
            parts.add(Json.str(o, "id") + "#" + Json.str(o, "name") + "#" + Json.str(o, "type"));
        }
        return String.join(",", parts);
    }

    public static int ccCount(JsonArray cc, String type) {
        int n = 0;
        for (JsonElement e : cc) {
            if (type.equals(Json.str(e.getAsJsonObject(), "type"))) {
                n++;
            }
        }
        return n;
    }

    /** The employees a copy list reaches: the colleagues named and the members of the departments named. */
    public Set<String> ccEmployees(String companyId, JsonArray cc) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement el : cc) {
            JsonObject o = el.getAsJsonObject();
            if ("0".equals(Json.str(o, "type"))) {
                for (JsonObject e : staff(companyId)) {
                    if (Json.str(e, "deptId").equals(Json.str(o, "id"))) {
                        out.add(Json.str(e, "id"));
                    }
                }
            } else {
                out.add(Json.str(o, "id"));
            }
        }
        return out;
    }

    // --- attachments ---

    /** Keeps the request's uploaded files; returns attachment records {id, name, url, fullurl, size, source}. */
    public JsonArray keepFiles(Req req, String owner, String source) throws Exception {
        JsonArray out = new JsonArray();
        for (Req.Part part : req.files()) {
            JsonObject f = server.uploads().keep(part, owner);
            String full = server.uploads().url(req, f);
            String rel = full.substring(req.origin.length());
            out.add(Json.obj("id", Json.str(f, "id"), "name", Json.str(f, "name"), "url", rel,
                    "fullurl", full, "size", String.valueOf(part.data.length), "source", source == null ? "0" : source,
                    "field", part.name));
        }
        return out;
    }

    /** An attachment in every key set the app's readers use (AttachFileBean's three JSON forms, PhotoBean). */
    public static JsonObject attachView(JsonObject a, String formId) {
        String id = Json.str(a, "id");
        String name = Json.str(a, "name");
        String url = Json.str(a, "url");
        String full = Json.str(a, "fullurl");
        String size = Json.str(a, "size");
        return Json.obj("id", id, "cId", id, "formid", formId, "formId", formId, "cFormId", formId,
                "name", name, "cName", name, "url", url, "cUrl", url, "fullurl", full, "fullUrl", full,
                "cfilePath", full, "cFullUrl", full, "cSize", size, "size", size,
                "source", Json.str(a, "source").isEmpty() ? "0" : Json.str(a, "source"));
    }

    public static JsonArray attachViews(JsonArray list, String formId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            out.add(attachView(e.getAsJsonObject(), formId));
        }
        return out;
    }

    /** Attachment records from the app's JSON (kept draft attachments: cName, cUrl, cSize, fullurl...). */
    public static JsonObject attachFromApp(JsonObject o) {
        String url = first(o, "cUrl", "url");
        String full = first(o, "fullurl", "fullUrl", "cfilePath", "cFullUrl");
        return Json.obj("id", first(o, "cId", "id"), "name", first(o, "cName", "name"), "url", url,
                "fullurl", full.isEmpty() ? url : full, "size", first(o, "cSize", "size"),
                "source", first(o, "source").isEmpty() ? "0" : first(o, "source"));
    }

    public static String first(JsonObject o, String... names) {
        for (String n : names) {
            String v = Json.str(o, n);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    // --- dates ---

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String fmt(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Millis of a date text in one of the usual forms, or -1. */
    public static long parse(String text) {
        if (text == null) {
            return -1;
        }
        String t = text.trim();
        if (t.matches("\\d{10,13}")) {
            long v = Long.parseLong(t);
            return t.length() == 10 ? v * 1000 : v;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
                "yyyy-MM", "yyyy年MM月dd日"};
        for (String pat : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pat, Locale.CHINA);
                f.setLenient(false);
                Date d = f.parse(t);
                if (f.format(d).length() == t.length() || pat.length() == t.length()) {
                    return d.getTime();
                }
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return -1;
    }

    /** Whether the date text (any usual form) falls within [from, to] (day bounds; empty bounds are open). */
    public static boolean inRange(String date, String from, String to) {
        long d = parse(date);
        if (d < 0) {
            return from.isEmpty() && to.isEmpty();
        }
        long a = parse(from);
        long b = parse(to);
        if (a >= 0 && d < a) {
            return false;
        }
        if (b >= 0 && to.trim().length() <= 10) {
            b += 24L * 3600 * 1000 - 1;
        }
        return b < 0 || d <= b;
    }

    // --- paging ---

    /** Rows of a 1-based page (size <= 0: all). */
    public static <T> List<T> page(List<T> rows, int pageNo, int size) {
        if (size <= 0) {
            return rows;
        }
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static int pages(int total, int size) {
        return size <= 0 ? 1 : Math.max(1, (total + size - 1) / size);
    }

    public static JsonArray arr(Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    /** Text contains the keyword (an empty keyword matches everything). */
    public static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        for (String t : texts) {
            if (t != null && t.contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    /** A company setting from the OA seed (meta "oaConfig"), or null. */
    public JsonElement config(String key) {
        JsonObject c = store.meta().has("oaConfig") ? store.meta().getAsJsonObject("oaConfig") : null;
        return c == null ? null : c.get(key);
    }

    public JsonObject configObj(String key) {
        JsonElement e = config(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public JsonArray configArr(String key) {
        JsonElement e = config(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    public static double toDouble(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
