/*
 * Stand-in for the app's CRM and storefront-collection servers (see standin.server.Main): the CRM
 * server's "me" and team calls: the device registration at login (with the department and working
 * hours), the logout, the user's own page, feedback, the team list, the department and people pickers,
 * satisfaction and ranking, and field-staff tracking: the organisation tree, who is online and where,
 * a user's track (on the CRM centre), work statistics, daily distances and the common addresses.
 *
 * Track points are those the app's own requests carry (sign-in, sign-out and saved forms send the
 * position) and the seeded ones; a user counts as online while the device registered at login has
 * not logged out.
 */
package standin.server.crm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Area;
import standin.server.Json;
import standin.server.Req;
import standin.server.Resp;
import standin.server.Router;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CrmTeamHandlers {
    private static final Area CRM = Area.CRM;
    private static final String P = "crmapp/allow/";

    private final CrmService crm;

    CrmTeamHandlers(CrmService crm) {
        this.crm = crm;
    }

    void register(Router r) {
        r.post(CRM, P + "myselfCtl/setProcesserAppUid.do", this::registerDevice);
        r.post(CRM, P + "myselfCtl/cleanAppUid.do", this::logout);
        r.post(CRM, P + "myselfCtl/queryMyselfInfo.do", this::myself);
        r.post(CRM, P + "myselfCtl/addAdvise.do", this::advise);
        r.post(CRM, P + "myselfCtl/queryDepartment.do", this::team);
        r.post(CRM, P + "myselfCtl/getSatisfaction.do", this::satisfaction);
        r.post(CRM, P + "myselfCtl/getRankingList.do", this::ranking);
        r.post(CRM, P + "userCtl/getDepartment.do", this::departmentTree);
        r.post(CRM, P + "userCtl/getServicePersonnel.do", this::personnel);
        r.post(CRM, P + "trackCtl/queryOrganizeTree.do", this::organizeTree);
        r.post(CRM, P + "trackCtl/queryOrgEntities.do", this::entities);
        r.post(Area.CRM_CENTER, P + "trackCtl/getTrackList.do", this::trackList);
        r.post(CRM, P + "trackCtl/getWorkStatistics.do", this::workStatistics);
        r.post(CRM, P + "trackCtl/getUserDistance.do", this::distances);
        r.post(CRM, P + "trackCtl/getCalendarAddresses.do", this::commonAddresses);
        r.post(CRM, P + "trackCtl/addAddress.do", this::addCommonAddress);
        r.post(CRM, P + "trackCtl/getDynamicConfig.do", this::dynamicConfig);
    }

    /**
     * The organisation's settings the app keeps: "invoice", how e-invoices are delivered ("0" and "2"
     * need an e-mail address, "1" the phone only).
     */
    private Resp dynamicConfig(Req req) throws ApiError {
        JsonObject s = crm.requireService(req.required("org_id"));
        if (!req.param("user_id").isEmpty()) {
            crm.requireUser(req.param("user_id"));
        }
        return CrmReply.data(Json.obj("invoice", Json.str(s, "invoice")));
    }

    /** TLocatinoTime: the device (IM id, "latlong") is kept; the answer has the department and hours. */
    private Resp registerDevice(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        JsonObject s = crm.service(Json.str(u, "serviceId"));
        JsonObject d = crm.department(Json.str(u, "departmentId"));
        u.addProperty("appUid", req.param("latlong"));
        u.addProperty("onlineSince", CrmService.now());
        JsonObject reply = Json.obj("result", "true", "msg", "操作成功", "data", "操作成功",
                "myInfo", Json.obj("DEPARTMENT_ID", d == null ? "" : Json.str(d, "id"),
                        "DEPARTMENT_NAME", d == null ? "" : Json.str(d, "name")),
                "timeTable", Json.obj("startTime", s == null ? "" : Json.str(s, "startTime"),
                        "endTime", s == null ? "" : Json.str(s, "endTime")));
        return Resp.json(reply);
    }

    /** Logout: the device is forgotten and the user is no longer online. */
    private Resp logout(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        u.addProperty("appUid", "");
        u.addProperty("onlineSince", "");
        return CrmReply.ok("退出成功");
    }

    private int poolSize(String serviceId) {
        return crm.store().find(CrmService.GRAB_BILLS, b -> Json.str(b, "serviceId").equals(serviceId)
                && Json.str(b, "dispatchId").isEmpty()).size();
    }

    /** TMySelfInfo: name, department, photo, the grab pool's size, the contract and track rights. */
    private Resp myself(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        JsonObject d = crm.department(Json.str(u, "departmentId"));
        return CrmReply.data(Json.obj("EMPLOYEE_ID", Json.str(u, "id"), "NAME", Json.str(u, "realname"),
                "DEPARTMENT_ID", d == null ? 0 : CrmService.id(Json.str(d, "id")), "DEPARTMENT_NAME", d == null ? "" : Json.str(d, "name"),
                "SELF_EMPLOYEE_PHOTO", Json.str(u, "photo"), "DISPATCH_NUM", poolSize(Json.str(u, "serviceId")),
                "IS_CONTRACT", Json.bool(u, "contract") ? 1 : 0, "IS_TRACKMANAGE", Json.bool(u, "trackManager") ? 1 : 0));
    }

    /** Feedback (CrmSuggestActivity: the user as "cemp", the text as "customer_id", the phone as "customer_visible"). */
    private Resp advise(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        String text = req.param("customer_id").trim();
        if (text.isEmpty()) {
            throw new ApiError("301", "请输入反馈内容");
        }
        crm.store().insert(CrmService.ADVICE, Json.obj("userId", Json.str(u, "id"), "serviceId", Json.str(u, "serviceId"),
                "content", text, "phone", req.param("customer_visible"), "createdAt", CrmService.now()));
        return CrmReply.ok("提交成功，感谢您的反馈");
    }

    /** TMemberList: the people of the user's department ("customer_id" holds the user). */
    private Resp team(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("customer_id"));
        JsonArray out = new JsonArray();
        for (JsonObject m : crm.users(Json.str(u, "serviceId"))) {
            if (Json.str(m, "departmentId").equals(Json.str(u, "departmentId"))) {
                out.add(Json.obj("CEMP", CrmService.id(Json.str(m, "id")), "CREALNAME", Json.str(m, "realname"),
                        "MOBILE_NUMBER", Json.str(m, "mobile"), "SELF_EMPLOYEE_PHOTO", Json.str(m, "photo")));
            }
        }
        return CrmReply.data(out);
    }

    private static boolean inRange(String when, long from, long to) {
        long t = CrmService.parse(when);
        return t >= from && t < to;
    }

    /** TSatisfactionInfo: this year's ratings of the user's finished work orders. */
    private Resp satisfaction(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(CrmService.startOfMonth(0));
        c.set(Calendar.MONTH, Calendar.JANUARY);
        long from = c.getTimeInMillis();
        int very = 0;
        int ok = 0;
        int not = 0;
        for (JsonObject d : crm.dispatchesOf(Json.str(u, "id"))) {
            int s = Json.num(d, "satisfaction", -1);
            if (s < 0 || !inRange(Json.str(d, "completeAt"), from, Long.MAX_VALUE)) {
                continue;
            }
            if (s >= 5) {
                very++;
            } else if (s >= 3) {
                ok++;
            } else {
                not++;
            }
        }
        int total = very + ok + not;
        return CrmReply.data(Json.obj("YEAR", String.valueOf(year), "SATISFACTION_TOTAL", total,
                "VERY_SATISFACTION_AMOUNT", very, "VERY_SATISFACTION_PERCENTAGE", pct(very, total),
                "SATISFACTION_AMOUNT", ok, "SATISFACTION_PERCENTAGE", pct(ok, total),
                "NOT_SATISFACTION_AMOUNT", not, "NOT_SATISFACTION_PERCENTAGE", pct(not, total),
                "SELF_EMPLOYEE_PHOTO", Json.str(u, "photo")));
    }

    private static String pct(int n, int total) {
        return String.valueOf(total == 0 ? 0 : Math.round(n * 100.0 / total));
    }

    /** The organisation's people by work orders finished this month, most first. */
    private Resp ranking(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        long from = CrmService.startOfMonth(0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : crm.users(Json.str(u, "serviceId"))) {
            int n = 0;
            for (JsonObject d : crm.dispatchesOf(Json.str(m, "id"))) {
                n += inRange(Json.str(d, "completeAt"), from, Long.MAX_VALUE) ? 1 : 0;
            }
            rows.add(Json.obj("name", Json.str(m, "realname"), "dispatchnum", n, "employee_photo", Json.str(m, "photo")));
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> Json.num(o, "dispatchnum", 0)).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return CrmReply.data(Json.obj("list", list));
    }

    private boolean hasSubDepartments(String deptId) {
        return !crm.store().where(CrmService.DEPARTMENTS, "parentId", deptId).isEmpty();
    }

    /** Departments under one (the root when "departmentId" is empty) as TSelectPersonnel rows. */
    private Resp departmentTree(Req req) throws ApiError {
        JsonObject s = crm.requireService(req.required("org_id"));
        String parent = req.param("departmentId");
        JsonArray list = new JsonArray();
        for (JsonObject d : crm.departments(Json.str(s, "id"))) {
            if (Json.str(d, "parentId").equals(parent)) {
                boolean more = hasSubDepartments(Json.str(d, "id"));
                list.add(Json.obj("CODE", CrmService.id(Json.str(d, "id")), "NAME", Json.str(d, "name"),
                        "PFLAG", more ? "1" : "0", "ILEAF", more ? 1 : 0));
            }
        }
        return CrmReply.data(Json.obj("list", list));
    }

    /**
     * The people picker: under a department, its sub-departments (PFLAG "1", to open) and its people
     * (PFLAG "0", to pick); type 3 also gives the path of departments down to it.
     */
    private Resp personnel(Req req) throws ApiError {
        JsonObject s = crm.requireService(req.required("org_id"));
        String dept = req.param("departmentId");
        JsonArray list = new JsonArray();
        for (JsonObject d : crm.departments(Json.str(s, "id"))) {
            if (Json.str(d, "parentId").equals(dept)) {
                list.add(Json.obj("CODE", CrmService.id(Json.str(d, "id")), "NAME", Json.str(d, "name"), "PFLAG", "1",
                        "ILEAF", hasSubDepartments(Json.str(d, "id")) ? 1 : 0));
            }
        }
        for (JsonObject u : crm.users(Json.str(s, "id"))) {
            if (Json.str(u, "departmentId").equals(dept) || (dept.isEmpty() && crm.department(Json.str(u, "departmentId")) == null)) {
                list.add(Json.obj("CODE", CrmService.id(Json.str(u, "id")), "NAME", Json.str(u, "realname"), "PFLAG", "0", "ILEAF", 0));
            }
        }
        JsonArray path = new JsonArray();
        List<JsonObject> chain = new ArrayList<>();
        for (JsonObject d = crm.department(dept); d != null; d = crm.department(Json.str(d, "parentId"))) {
            chain.add(0, d);
            if (chain.size() > 20) {
                break;
            }
        }
        for (JsonObject d : chain) {
            path.add(Json.obj("CODE", CrmService.id(Json.str(d, "id")), "NAME", Json.str(d, "name"), "PFLAG", "1", "ILEAF", 1));
        }
        return CrmReply.data(Json.obj("list", list, "departmentList", path));
    }

    /** The organisation (root, id = the service) and its departments as TGjOrg rows. */
    private Resp organizeTree(Req req) throws ApiError {
        JsonObject s = crm.requireService(req.required("org_id"));
        JsonArray list = new JsonArray();
        List<JsonObject> depts = crm.departments(Json.str(s, "id"));
        list.add(Json.obj("ORG_ID", CrmService.id(Json.str(s, "id")), "ORG_NAME", Json.str(s, "name"), "PARENT_ORG_ID", 0,
                "ILEAF", depts.isEmpty() ? 1 : 0));
        for (JsonObject d : depts) {
            String parent = Json.str(d, "parentId").isEmpty() ? Json.str(s, "id") : Json.str(d, "parentId");
            list.add(Json.obj("ORG_ID", CrmService.id(Json.str(d, "id")), "ORG_NAME", Json.str(d, "name"),
                    "PARENT_ORG_ID", CrmService.id(parent), "ILEAF", hasSubDepartments(Json.str(d, "id")) ? 0 : 1));
        }
        return CrmReply.data(Json.obj("list", list));
    }

    /** TListEntityByOrgin: the people of an organisation or department, online or not, where last seen. */
    private Resp entities(Req req) throws ApiError {
        String org = req.required("org_id");
        List<JsonObject> people;
        String orgName;
        JsonObject s = crm.service(org);
        if (s != null) {
            people = crm.users(org);
            orgName = Json.str(s, "name");
        } else {
            JsonObject d = crm.department(org);
            if (d == null) {
                throw ApiError.notFound("组织");
            }
            List<String> tree = crm.departmentTree(org);
            people = crm.store().find(CrmService.USERS, u -> tree.contains(Json.str(u, "departmentId")));
            orgName = Json.str(d, "name");
        }
        JsonArray entities = new JsonArray();
        int online = 0;
        for (JsonObject u : people) {
            boolean on = !Json.str(u, "appUid").isEmpty();
            online += on ? 1 : 0;
            JsonObject p = crm.lastPoint(Json.str(u, "id"));
            JsonObject loc = p == null ? Json.obj("latitude", 0, "longitude", 0, "loc_time", 0)
                    : Json.obj("latitude", CrmService.dblOf(p, "latitude"), "longitude", CrmService.dblOf(p, "longitude"),
                    "loc_time", Json.lng(p, "loc_time", 0), "locAddress", Json.str(p, "locAddress"), "direction", 0,
                    "speed", 0, "radius", 0, "height", 0);
            entities.add(Json.obj("entity_name", CrmService.id(Json.str(u, "id")), "real_name", Json.str(u, "realname"),
                    "entity_desc", Json.str(u, "mobile"), "employee_photo", Json.str(u, "photo"), "online", on ? 1 : 0,
                    "org_id", CrmService.id(Json.str(u, "serviceId")), "org_name", orgName, "control_area", 0,
                    "latest_location", loc));
        }
        return CrmReply.data(Json.obj("status", 0, "message", "成功", "onlineNum", online, "allNum", people.size(),
                "entities", entities));
    }

    private static JsonObject point(JsonObject p) {
        return Json.obj("latitude", CrmService.dblOf(p, "latitude"), "longitude", CrmService.dblOf(p, "longitude"),
                "loc_time", Json.lng(p, "loc_time", 0), "locAddress", Json.str(p, "locAddress"), "direction", 0,
                "speed", 0, "radius", 0, "height", 0, "floor", "", "position_nature", "");
    }

    /** TCrmGjList: a user's points between two times, and the distance along them. */
    private Resp trackList(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("userId"));
        long from = CrmService.parse(req.param("startTime"));
        long to = CrmService.parse(req.param("endTime"));
        long fromSec = from < 0 ? 0 : (from > 100000000000L ? from / 1000 : from);
        long toSec = to < 0 ? Long.MAX_VALUE : (to > 100000000000L ? to / 1000 : to);
        if (req.param("endTime").trim().length() == 10) {
            toSec += 24 * 3600 - 1;
        }
        List<JsonObject> pts = crm.trackPoints(Json.str(u, "id"), fromSec, toSec);
        JsonArray all = new JsonArray();
        for (JsonObject p : pts) {
            all.add(point(p));
        }
        return CrmReply.data(Json.obj("status", 0, "message", "成功", "points", all.deepCopy(), "allpoints", all,
                "distance", Math.round(CrmService.pathMetres(pts)), "toll_distance", 0));
    }

    /** A user's work orders taken, signed in and finished this month and last month. */
    private Resp workStatistics(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("entity_name"));
        long thisMonth = CrmService.startOfMonth(0);
        long lastMonth = CrmService.startOfMonth(-1);
        int[] now = new int[3];
        int[] last = new int[3];
        for (JsonObject d : crm.dispatchesOf(Json.str(u, "id"))) {
            String[] when = {Json.str(d, "createdAt"), Json.str(d, "arriveAt"), Json.str(d, "completeAt")};
            for (int i = 0; i < 3; i++) {
                now[i] += inRange(when[i], thisMonth, Long.MAX_VALUE) ? 1 : 0;
                last[i] += inRange(when[i], lastMonth, thisMonth) ? 1 : 0;
            }
        }
        return CrmReply.data(Json.obj("now_dispath_num", now[0], "now_arrive_num", now[1], "now_complete_num", now[2],
                "last_dispath_num", last[0], "last_arrive_num", last[1], "last_complete_num", last[2]));
    }

    /** Kilometres travelled per day ("yyyy-MM-dd") and per month ("0" two months ago .. "2" this one). */
    private Resp distances(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("userId"));
        long from = CrmService.startOfMonth(-2);
        List<JsonObject> pts = crm.trackPoints(Json.str(u, "id"), from / 1000, Long.MAX_VALUE);
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject p : pts) {
            byDay.computeIfAbsent(CrmService.day(Json.lng(p, "loc_time", 0) * 1000), k -> new ArrayList<>()).add(p);
        }
        JsonObject distances = new JsonObject();
        double[] months = new double[3];
        for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
            double m = CrmService.pathMetres(e.getValue());
            distances.addProperty(e.getKey(), CrmService.km(m));
            long t = CrmService.parse(e.getKey());
            for (int i = 0; i < 3; i++) {
                if (t >= CrmService.startOfMonth(i - 2) && t < CrmService.startOfMonth(i - 1)) {
                    months[i] += m;
                }
            }
        }
        for (int i = 0; i < 3; i++) {
            distances.addProperty(String.valueOf(i), CrmService.km(months[i]));
        }
        int addresses = crm.store().where(CrmService.COMMON_ADDRS, "userId", Json.str(u, "id")).size();
        return CrmReply.data(Json.obj("distances", distances, "addressCount", addresses));
    }

    /** TCalendarAddress rows: the user's common addresses. */
    private Resp commonAddresses(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("userId"));
        JsonArray list = new JsonArray();
        for (JsonObject a : crm.store().where(CrmService.COMMON_ADDRS, "userId", Json.str(u, "id"))) {
            list.add(Json.obj("ID", CrmService.id(Json.str(a, "id")), "ORG_ID", CrmService.id(Json.str(u, "serviceId")),
                    "EMPLOYEE_ID", CrmService.id(Json.str(u, "id")), "COMMON_ADDR", Json.str(a, "addr"),
                    "START_DATE", Json.lng(a, "start", 0), "END_DATE", Json.lng(a, "end", 0)));
        }
        return CrmReply.data(Json.obj("list", list));
    }

    private Resp addCommonAddress(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("userId"));
        String addr = req.param("addr").trim();
        if (addr.isEmpty()) {
            throw new ApiError("301", "请输入地址");
        }
        crm.store().insert(CrmService.COMMON_ADDRS, Json.obj("userId", Json.str(u, "id"), "serviceId", Json.str(u, "serviceId"),
                "addr", addr, "start", System.currentTimeMillis(), "end", 0));
        return CrmReply.ok("添加成功");
    }
}
