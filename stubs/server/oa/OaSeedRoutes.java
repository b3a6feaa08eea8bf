/*
 * Stand-in for the app's OA server (see OaCore): the OA part of a first run. Reads the OA seed file
 * (stubs/server/oa/seed-oa.json beside the main seed file, or the main seed's "oa" member) and makes
 * the OA data of the seed company through the OA server's own code: the company settings (leave
 * types, flows, reimbursement and cost types, contract types, office supplies, cities, banks...),
 * attendance rules, meeting rooms (as the room settings screen adds them) and bookings, announcements,
 * salary slips and invoices of the invoice folder.
 *
 * People are named by mobile in the seed file; they must be employees of the seed company (made by the
 * user centre's seed, which runs first).
 */
package standin.server.oa;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.Json;
import standin.server.Router;
import standin.server.Routes;
import standin.server.StandinServer;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class OaSeedRoutes implements Routes {

    @Override
    public void register(Router router, StandinServer server) {
        // no paths: the OA areas register theirs
    }

    @Override
    public int seedOrder() {
        return 20;
    }

    /** The OA seed: seed-oa.json under oa/ beside the main seed file, else the main seed's "oa". */
    static JsonObject oaSeed(StandinServer server, JsonObject seed) throws Exception {
        Path main = server.config().seedFile;
        if (main != null) {
            Path parent = main.toAbsolutePath().getParent();
            Path f = parent == null ? null : parent.resolve("oa").resolve("seed-oa.json");
            if (f != null && Files.exists(f)) {
                try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                    return Json.GSON.fromJson(r, JsonObject.class);
                }
            }
        }
        return seed != null && seed.has("oa") ? seed.getAsJsonObject("oa") : null;
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject oa = oaSeed(server, seed);
        if (oa == null) {
            return;
        }
        OaCore core = server.service(OaCore.class);
        JsonObject meta = core.store.meta();
        meta.add("oaConfig", oa.has("config") ? oa.getAsJsonObject("config").deepCopy() : new JsonObject());
        meta.add("oaPinyin", oa.has("pinyin") ? oa.getAsJsonObject("pinyin").deepCopy() : new JsonObject());
        String companyId = Json.str(meta, "seedCompanyId");
        if (companyId.isEmpty() || core.uc.company(companyId) == null) {
            return;
        }
        String now = OaCore.now("yyyy-MM-dd HH:mm:ss");

        // attendance rules
        for (JsonElement e : Json.array(oa, "attendanceRules")) {
            JsonObject rule = e.getAsJsonObject().deepCopy();
            rule.addProperty("companyId", companyId);
            rule.addProperty("ctimestamp", String.valueOf(System.currentTimeMillis()));
            JsonArray sites = new JsonArray();
            for (JsonElement s : Json.array(rule, "sites")) {
                JsonObject site = s.getAsJsonObject().deepCopy();
                site.addProperty("cid", core.store.nextId());
                sites.add(site);
            }
            rule.add("sites", sites);
            core.store.insert(OaAttendanceRoutes.RULES, rule);
        }

        // meeting rooms, added by a room manager as the settings screen adds them, and bookings
        OaMeetingRoutes meetings = new OaMeetingRoutes().init(server);
        OaCore.Who manager = null;
        for (JsonObject emp : core.staff(companyId)) {
            if (manager == null && core.uc.isAuditor(Json.str(emp, "userId"), companyId)) {
                manager = who(core, emp);
            }
        }
        if (manager != null) {
            for (JsonElement e : Json.array(oa, "meetingRooms")) {
                JsonObject r = e.getAsJsonObject();
                meetings.saveRoom(manager, "", Json.str(r, "name"), Json.str(r, "address"), Json.num(r, "size", 0),
                        Json.str(r, "device"), Json.num(r, "color", 0), "1", "");
            }
        }
        for (JsonElement e : Json.array(oa, "meetings")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject org = byMobile(core, companyId, Json.str(m, "organizer"));
            JsonObject room = core.store.findOne(OaMeetingRoutes.ROOMS, x -> Json.str(x, "companyId").equals(companyId)
                    && Json.str(x, "name").equals(Json.str(m, "room")));
            if (org == null || room == null) {
                continue;
            }
            String day = OaCore.fmt(System.currentTimeMillis() + Json.num(m, "inDays", 1) * 24L * 3600 * 1000, "yyyy-MM-dd");
            meetings.book(who(core, org), "", Json.str(room, "id"), day + " " + Json.str(m, "start"), day + " " + Json.str(m, "end"),
                    Json.str(m, "theme"), Json.str(m, "content"), cc(core, companyId, Json.array(m, "members")), "", false, "");
        }

        // announcements
        long t = System.currentTimeMillis();
        for (JsonElement e : Json.array(oa, "notices")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject author = byMobile(core, companyId, Json.str(n, "author"));
            core.store.insert(OaNoticeRoutes.NOTICES, Json.obj("companyId", companyId,
                    "employeeId", author == null ? "" : Json.str(author, "id"), "typeId", Json.str(n, "typeId"),
                    "title", Json.str(n, "title"), "content", Json.str(n, "content"),
                    "attachmentAuth", Json.num(n, "attachmentAuth", 0), "createdAt", t - Json.num(n, "daysAgo", 0) * 24L * 3600 * 1000,
                    "readBy", new JsonArray(), "deptIds", new JsonArray()));
        }

        // salary slips
        for (JsonElement e : Json.array(oa, "salary")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject emp = byMobile(core, companyId, Json.str(s, "employee"));
            if (emp == null) {
                continue;
            }
            double able = 0;
            double cut = 0;
            for (JsonElement i : Json.array(s, "items")) {
                double v = OaCore.toDouble(Json.str(i.getAsJsonObject(), "value"));
                if (v >= 0) {
                    able += v;
                } else {
                    cut += v;
                }
            }
            core.store.insert(OaNoticeRoutes.SALARY, Json.obj("companyId", companyId, "employeeId", Json.str(emp, "id"),
                    "month", Json.str(s, "month"), "payDate", Json.str(s, "payDate"), "payAble", OaCore.money(able),
                    "payReal", OaCore.money(able + cut), "items", Json.array(s, "items"), "read", false, "createdAt", t));
        }

        // invoice folder
        for (JsonElement e : Json.array(oa, "invoices")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            JsonObject emp = byMobile(core, companyId, Json.str(i, "employee"));
            if (emp == null) {
                continue;
            }
            i.remove("employee");
            i.addProperty("employeeId", Json.str(emp, "id"));
            i.addProperty("companyId", companyId);
            i.addProperty("reimbursementStatus", "0");
            i.add("logs", new JsonArray());
            core.store.insert(OaInvoiceRoutes.INVOICES, i);
        }

        meta.addProperty("oaSeededAt", now);
    }

    static JsonObject byMobile(OaCore core, String companyId, String mobile) {
        for (JsonObject e : core.staff(companyId)) {
            if (Json.str(e, "mobile").equals(mobile)) {
                return e;
            }
        }
        return null;
    }

    static OaCore.Who who(OaCore core, JsonObject emp) {
        OaCore.Who w = new OaCore.Who();
        w.employee = emp;
        w.empId = Json.str(emp, "id");
        w.userId = Json.str(emp, "userId");
        w.companyId = Json.str(emp, "companyId");
        w.user = core.uc.user(w.userId);
        return w;
    }

    /** "id#name#1,..." of the employees with the given mobiles. */
    static String cc(OaCore core, String companyId, JsonArray mobiles) {
        List<String> parts = new ArrayList<>();
        for (JsonElement m : mobiles) {
            JsonObject e = byMobile(core, companyId, m.getAsString());
            if (e != null) {
                parts.add(Json.str(e, "id") + "#" + Json.str(e, "name") + "#1");
            }
        }
        return String.join(",", parts);
    }
}
