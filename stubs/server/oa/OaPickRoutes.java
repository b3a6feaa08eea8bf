/*
 * Stand-in for the app's OA server (see OaCore): the colleague and department picker the OA screens
 * share (AttendanceRepository's check/... calls: the people picked lately, the colleagues, the
 * departments, and remembering a pick), the forward screen's staff call, and the "AllaVik"
 * read-receipt notices whose list and receipts the app asks the OA server for
 * (nuoyan/allow/clock/...).
 *
 * The picker lists answer the members under both "list" and "data" (RefreshJob and its siblings read
 * "data" for picker types 2, 6 and 7 and "list" otherwise, and the type is not sent).
 */
package standin.server.oa;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Area;
import standin.server.Json;
import standin.server.Req;
import standin.server.Resp;
import standin.server.Router;
import standin.server.Routes;
import standin.server.StandinServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class OaPickRoutes implements Routes {
    static final Area OA = Area.OA;
    static final String C = "oa/allow/app/check/";
    public static final String RECENT = "oaRecentPicks";

    /** The people an employee picked lately (approvers, copy lists), newest first. */
    public static class Recent {
        final OaCore core;

        public Recent(StandinServer server) {
            this.core = server.service(OaCore.class);
        }

        JsonObject row(String empId) {
            JsonObject r = core.store.findOne(RECENT, x -> Json.str(x, "employeeId").equals(empId));
            if (r == null) {
                r = core.store.insert(RECENT, Json.obj("employeeId", empId, "picked", new JsonArray()));
            }
            return r;
        }

        public void remember(OaCore.Who w, String pickedEmpId) {
            if (pickedEmpId == null || pickedEmpId.isEmpty() || core.uc.employee(pickedEmpId) == null) {
                return;
            }
            JsonArray old = Json.array(row(w.empId), "picked");
            JsonArray now = new JsonArray();
            now.add(pickedEmpId);
            for (JsonElement e : old) {
                if (!e.getAsString().equals(pickedEmpId) && now.size() < 20) {
                    now.add(e);
                }
            }
            row(w.empId).add("picked", now);
        }

        public List<String> of(String empId) {
            List<String> out = new ArrayList<>();
            for (JsonElement e : Json.array(row(empId), "picked")) {
                out.add(e.getAsString());
            }
            return out;
        }
    }

    private OaCore core;
    private Recent recent;

    OaPickRoutes init(StandinServer server) {
        core = server.service(OaCore.class);
        recent = server.service(Recent.class);
        return this;
    }

    @Override
    public void register(Router r, StandinServer server) {
        init(server);
        for (String t : new String[]{"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Eight"}) {
            r.post(OA, C + "queryType" + t + "Bill.do", this::recentList);
        }
        for (String t : new String[]{"queryTypeTwoCount", "queryTypeFourCount", "queryTypeFiveCount", "queryDefaultCount"}) {
            r.post(OA, C + t + ".do", this::colleagues);
        }
        for (String t : new String[]{"queryTypeTwoStatus", "queryTypeFourStatus", "queryDefaultStatus"}) {
            r.post(OA, C + t + ".do", this::departments);
        }
        r.post(OA, C + "submitCheckResult.do", this::remember);
        r.post(OA, "oa/allow/app/forward/getEmployees.do", this::forwardStaff);
    }

    private static Resp listAnswer(JsonArray items) {
        return OaCore.ok("list", items, "data", items);
    }

    private Resp recentList(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonArray items = new JsonArray();
        for (String id : recent.of(w.empId)) {
            JsonObject e = core.uc.employee(id);
            if (e != null && Json.str(e, "companyId").equals(w.companyId) && "1".equals(Json.str(e, "status"))) {
                items.add(core.pickItem(e));
            }
        }
        return listAnswer(items);
    }

    private Resp colleagues(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        List<JsonObject> staff = new ArrayList<>(core.staff(w.companyId));
        staff.sort(Comparator.comparing((JsonObject e) -> core.pinyin(Json.str(e, "name"))));
        JsonArray items = new JsonArray();
        for (JsonObject e : staff) {
            items.add(core.pickItem(e));
        }
        return listAnswer(items);
    }

    private Resp departments(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonArray items = new JsonArray();
        for (JsonObject d : core.uc.departments(w.companyId)) {
            items.add(core.pickDept(d));
        }
        return listAnswer(items);
    }

    /** A pick made in the picker (the picked employee's id comes as remark or cCheckPerson): kept as recent. */
    private Resp remember(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        for (String field : new String[]{"remark", "cCheckPerson", "cBillid"}) {
            String id = p.first(field);
            JsonObject e = id.isEmpty() ? null : core.uc.employee(id);
            if (e != null && Json.str(e, "companyId").equals(w.companyId)) {
                recent.remember(w, id);
            }
        }
        return recentList(req);
    }

    /** The forward screen's setup (OAForwardSelectCallback reads maxGroupNum), with the staff. */
    private Resp forwardStaff(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonArray items = new JsonArray();
        for (JsonObject e : core.staff(w.companyId)) {
            items.add(core.pickItem(e));
        }
        return OaCore.ok("maxGroupNum", 30, "data", items);
    }
}
