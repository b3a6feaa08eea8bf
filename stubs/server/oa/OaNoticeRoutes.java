/*
 * Stand-in for the app's OA server (see OaCore): announcements (types, lists, search, the detail
 * page, read state), the OA message list (what awaits or concerns the employee: forms, meetings,
 * reports, tasks, announcements, salary slips), the schedule (items, month marks, day lists, reminders)
 * and salary slips (list and the slip's page).
 *
 * Announcements and salary slips are seeded (no path of the app writes them); schedule items are
 * kept per account (the app sends its user id, cUserId).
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

import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OaNoticeRoutes implements Routes {
    static final Area OA = Area.OA;
    static final String A = "oa/allow/app/";
    static final String N = "oa_new/allow/app/";
    public static final String NOTICES = "oaNotices";
    public static final String SCHEDULES = "oaSchedules";
    public static final String SALARY = "oaSalary";

    private OaCore core;
    private OaForms forms;

    @Override
    public void register(Router r, StandinServer server) {
        core = server.service(OaCore.class);
        forms = server.service(OaForms.class);
        r.post(OA, A + "notice/getNoticeTypeList.do", req -> {
            core.who(req, core.p(req));
            return OaCore.data(OaConfigRoutes.named(core.configArr("noticeTypes")));
        });
        r.post(OA, A + "notice/getNotice.do", this::notices);
        r.post(OA, A + "notice/searchNoticeList.do", this::notices);
        r.post(OA, A + "notice/getNoReadNoticeList.do", this::unread);
        r.post(OA, A + "notice/openAdInfo.do", this::openNotice);
        r.add(OA, "GET", N + "notice/noticeDetail.html", this::noticePage);
        r.post(OA, A + "meeage/getMessageNotice.do", this::messages);
        r.post(OA, A + "calendarnotice/getCalendarNotices.do", this::calendarNotices);
        r.post(OA, N + "calendarManage/create.do", req -> saveSchedule(req, false));
        r.post(OA, N + "calendarManage/update.do", req -> saveSchedule(req, true));
        r.post(OA, N + "calendarManage/detail.do", this::scheduleDetail);
        r.post(OA, N + "calendarManage/delete.do", this::deleteSchedule);
        r.post(OA, N + "calendarManage/calendarList.do", this::scheduleList);
        r.post(OA, N + "calendarManage/calendarSection.do", this::scheduleMarks);
        r.post(OA, A + "salary/getSalaryList.do", this::salaryList);
        r.add(OA, "GET", "Contents/oa/wap/salary/index.html", this::salaryPage);
    }

    // --- announcements ---

    /** Announcements of the company that reach the employee (all staff, or their department). */
    List<JsonObject> noticesFor(JsonObject emp) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : core.store.where(NOTICES, "companyId", Json.str(emp, "companyId"))) {
            JsonArray depts = Json.array(n, "deptIds");
            boolean reach = depts.size() == 0;
            for (JsonElement d : depts) {
                reach |= d.getAsString().equals(Json.str(emp, "deptId"));
            }
            if (reach) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject n) -> Json.lng(n, "createdAt", 0)).reversed());
        return out;
    }

    static boolean read(JsonObject n, String empId) {
        for (JsonElement e : Json.array(n, "readBy")) {
            if (e.getAsString().equals(empId)) {
                return true;
            }
        }
        return false;
    }

    private String typeName(String typeId) {
        for (JsonElement e : OaConfigRoutes.named(core.configArr("noticeTypes"))) {
            if (Json.str(e.getAsJsonObject(), "id").equals(typeId)) {
                return Json.str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private Resp notices(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String type = p.first("typeId");
        String kw = p.first("text");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : noticesFor(w.employee)) {
            if (!type.isEmpty() && !type.equals(Json.str(n, "typeId"))) {
                continue;
            }
            if (!OaCore.matches(kw, Json.str(n, "title"), Json.str(n, "content"))) {
                continue;
            }
            rows.add(n);
        }
        JsonArray list = new JsonArray();
        for (JsonObject n : OaCore.page(rows, p.num("page", 1), p.num("pageSize", 10))) {
            list.add(Json.obj("noticeId", Json.str(n, "id"), "employeeId", Json.str(n, "employeeId"),
                    "dtCreateTime", Json.lng(n, "createdAt", 0), "title", Json.str(n, "title"),
                    "readStatue", read(n, w.empId) ? 1 : 0, "typeName", typeName(Json.str(n, "typeId")),
                    "attachmentAuth", Json.num(n, "attachmentAuth", 0), "notice", Json.str(n, "content"),
                    "empDescribe", core.name(Json.str(n, "employeeId"))));
        }
        return OaCore.ok("list", list, "data", list, "total", rows.size());
    }

    private Resp unread(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonArray data = new JsonArray();
        for (JsonObject n : noticesFor(w.employee)) {
            if (!read(n, w.empId)) {
                data.add(Json.obj("id", Json.str(n, "id"), "title", Json.str(n, "title"), "employeeId", Json.str(n, "employeeId"),
                        "companyId", w.companyId, "contents", Json.str(n, "content"), "attachmentAuth", Json.num(n, "attachmentAuth", 0)));
            }
        }
        return OaCore.data(data);
    }

    private JsonObject notice(String companyId, String id) throws ApiError {
        JsonObject n = id.isEmpty() ? null : core.store.get(NOTICES, id);
        if (n == null || !Json.str(n, "companyId").equals(companyId)) {
            throw ApiError.notFound("公告");
        }
        return n;
    }

    private static void markRead(JsonObject n, String empId) {
        if (!read(n, empId)) {
            Json.array(n, "readBy").add(empId);
        }
    }

    /** An information item opened from the message list: marked read, answered with the page to show. */
    private Resp openNotice(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject n = notice(w.companyId, p.first("informationId"));
        markRead(n, w.empId);
        return OaCore.ok("message", req.baseUrl(Area.OA) + N + "notice/noticeDetail.html?noticeId=" + Json.str(n, "id")
                + "&employeeId=" + w.empId);
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    private static Resp page(String title, String body) {
        String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + html(title) + "</title></head><body>" + body + "</body></html>";
        return new Resp(200, "text/html;charset=UTF-8", doc.getBytes(StandardCharsets.UTF_8));
    }

    /** The announcement page the app's web view opens (ApiUrls.noticeDetailUrl?noticeId=..&employeeId=..). */
    private Resp noticePage(Req req) throws ApiError {
        if (req.has("prebillId") || req.has("prebills")) {
            return prebillPage(req);
        }
        String empId = req.param("employeeId");
        JsonObject emp = core.uc.employee(empId);
        JsonObject n = core.store.get(NOTICES, req.param("noticeId"));
        if (emp == null || n == null || !Json.str(n, "companyId").equals(Json.str(emp, "companyId"))) {
            return page("公告", "<p>公告不存在</p>");
        }
        markRead(n, empId);
        core.server.save();
        StringBuilder sb = new StringBuilder();
        sb.append("<h3>").append(html(Json.str(n, "title"))).append("</h3>");
        sb.append("<p>").append(html(core.name(Json.str(n, "employeeId")))).append(" ")
                .append(OaCore.fmt(Json.lng(n, "createdAt", 0), "yyyy-MM-dd HH:mm")).append("</p>");
        sb.append("<div>").append(html(Json.str(n, "content"))).append("</div>");
        return page(Json.str(n, "title"), sb.toString());
    }

    /**
     * The advance-invoice pages the prebilling answers point to: one issued request (prebillId) or an
     * employee's (or a form's) requests (prebills).
     */
    private Resp prebillPage(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        if (req.has("prebillId")) {
            JsonObject b = core.store.get(OaInvoiceRoutes.PREBILLS, req.param("prebillId"));
            if (b != null && !Json.bool(b, "deleted")) {
                rows.add(b);
            }
        } else {
            String key = req.param("prebills");
            JsonObject f = core.store.get(OaForms.FORMS, key);
            List<String> ids = new ArrayList<>();
            if (f != null) {
                for (JsonElement e : Json.array(f.getAsJsonObject("detail"), "items")) {
                    ids.add(Json.str(e.getAsJsonObject(), "billId"));
                }
            }
            for (JsonObject b : core.store.all(OaInvoiceRoutes.PREBILLS)) {
                if (!Json.bool(b, "deleted") && (ids.contains(Json.str(b, "id")) || (f == null && Json.str(b, "employeeId").equals(key)))) {
                    rows.add(b);
                }
            }
        }
        StringBuilder sb = new StringBuilder("<h3>预开发票</h3>");
        if (rows.isEmpty()) {
            sb.append("<p>没有预开发票</p>");
        }
        for (JsonObject b : rows) {
            sb.append("<div><p>").append(html(Json.str(b, "number"))).append(" ").append(html(Json.str(b, "gfName"))).append("</p><table>");
            for (JsonElement e : Json.array(b, "taxPayments")) {
                JsonObject l = e.getAsJsonObject();
                sb.append("<tr><td>").append(html(Json.str(l, "goodsName"))).append("</td><td>").append(html(Json.str(l, "amout")))
                        .append("</td></tr>");
            }
            sb.append("</table><p>合计 ").append(html(Json.str(b, "amout"))).append("</p></div>");
        }
        return page("预开发票", sb.toString());
    }

    // --- the OA message list (OANoticeActV2: OANoticeItemV2) ---

    private JsonObject message(int type, String formId, String title, String content, long time, String empId, String describe) {
        return Json.obj("title", title, "type", type, "content", content, "dtCreateTime", time, "typeflag", 0,
                "empDescribe", describe, "cBody", content, "cExtraType", "", "formId", formId, "cId", formId,
                "employeeId", empId, "canceltitle", "", "notice", content, "endTime", "", "meetingTime", "",
                "meetingAddress", "", "taskTitle", "", "attachmentAuth", "0");
    }

    private Resp messages(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String type = p.first("type");
        String kw1 = p.first("startTime");
        String kw2 = p.first("endTime");
        List<JsonObject> all = new ArrayList<>();
        // approval forms: waiting for me, or mine decided
        for (JsonObject f : forms.companyForms(w.companyId)) {
            String emp = Json.str(f, "employeeId");
            JsonObject cur = OaForms.current(f);
            long time = Json.lng(f, "createdAt", 0);
            if (OaForms.status(f) == 0 && cur != null && Json.str(cur, "employeeId").equals(w.empId)) {
                all.add(message(2, Json.str(f, "id"), core.name(emp) + "提交的" + forms.formTypeName(f) + "待您审批",
                        Json.str(f, "remark"), time, emp, core.name(emp)));
            } else if (emp.equals(w.empId) && OaForms.status(f) != 0) {
                all.add(message(2, Json.str(f, "id"), "您提交的" + forms.formTypeName(f) + OaFormRoutes.statusText(OaForms.status(f)),
                        Json.str(f, "remark"), time, emp, core.name(emp)));
            } else if (!emp.equals(w.empId) && forms.ccEmployees(f).contains(w.empId)) {
                all.add(message(2, Json.str(f, "id"), core.name(emp) + "提交的" + forms.formTypeName(f) + "抄送给您",
                        Json.str(f, "remark"), time, emp, core.name(emp)));
            }
        }
        for (JsonObject m : core.store.where(OaMeetingRoutes.MEETINGS, "companyId", w.companyId)) {
            String emp = Json.str(m, "employeeId");
            boolean member = core.ccEmployees(w.companyId, Json.array(m, "members")).contains(w.empId)
                    || core.ccEmployees(w.companyId, Json.array(m, "notify")).contains(w.empId);
            if (member && !emp.equals(w.empId)) {
                JsonObject msg = message(1, Json.str(m, "id"), core.name(emp) + "邀请您参加会议：" + Json.str(m, "theme"),
                        Json.str(m, "content"), Json.lng(m, "createTime", 0), emp, core.name(emp));
                msg.addProperty("meetingTime", OaCore.fmt(Json.lng(m, "start", 0), "yyyy-MM-dd HH:mm"));
                msg.addProperty("meetingAddress", Json.str(m, "roomName"));
                all.add(msg);
            }
        }
        for (JsonObject r : core.store.where(OaReportRoutes.REPORTS, "companyId", w.companyId)) {
            String emp = Json.str(r, "employeeId");
            if (!emp.equals(w.empId) && !Json.bool(r, "deleted")
                    && core.ccEmployees(w.companyId, Json.array(r, "carbon")).contains(w.empId)) {
                all.add(message(3, Json.str(r, "id"), core.name(emp) + "发送给您的工作汇报", Json.str(r, "cFinish"),
                        Json.lng(r, "createdAt", 0), emp, core.name(emp)));
            }
        }
        for (JsonObject t : core.store.where(OaTaskRoutes.TASKS, "companyId", w.companyId)) {
            String emp = Json.str(t, "employeeId");
            boolean executor = false;
            for (JsonElement e : Json.array(t, "executors")) {
                executor |= Json.str(e.getAsJsonObject(), "employeeId").equals(w.empId);
            }
            if (executor && !emp.equals(w.empId)) {
                JsonObject msg = message(5, Json.str(t, "id"), core.name(emp) + "给您分配了任务", Json.str(t, "remark"),
                        Json.lng(t, "createdAt", 0), emp, core.name(emp));
                msg.addProperty("taskTitle", Json.str(t, "title"));
                msg.addProperty("endTime", Json.str(t, "endTime"));
                all.add(msg);
            }
        }
        for (JsonObject n : noticesFor(w.employee)) {
            JsonObject msg = message(0, Json.str(n, "id"), Json.str(n, "title"), Json.str(n, "content"),
                    Json.lng(n, "createdAt", 0), Json.str(n, "employeeId"), core.name(Json.str(n, "employeeId")));
            msg.addProperty("attachmentAuth", String.valueOf(Json.num(n, "attachmentAuth", 0)));
            all.add(msg);
        }
        for (JsonObject s : core.store.where(SALARY, "employeeId", w.empId)) {
            all.add(message(4, Json.str(s, "id"), Json.str(s, "month") + "工资条", "实发" + Json.str(s, "payReal"),
                    Json.lng(s, "createdAt", 0), w.empId, ""));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : all) {
            if (!type.isEmpty() && !type.equals(String.valueOf(Json.num(m, "type", -1)))) {
                continue;
            }
            if (!OaCore.matches(kw1, Json.str(m, "title")) || !OaCore.matches(kw2, Json.str(m, "content"))) {
                continue;
            }
            rows.add(m);
        }
        rows.sort(Comparator.comparingLong((JsonObject m) -> Json.lng(m, "dtCreateTime", 0)).reversed());
        JsonArray list = OaCore.arr(OaCore.page(rows, p.num("page", 1), p.num("pageSize", 10)));
        return OaCore.ok("list", list);
    }

    // --- schedule ---

    private JsonObject account(Req req, OaCore.P p) throws ApiError {
        JsonObject u = core.uc.caller(req);
        String uid = p.first("userId");
        if (!uid.isEmpty() && !uid.equals(Json.str(u, "id"))) {
            throw new ApiError("311", "无权操作");
        }
        return u;
    }

    /** Fields of a schedule form: multipart from DailyNewActivity (URL-encoded) or OaRequests (plain). */
    private OaCore.P scheduleParams(Req req) {
        return core.pAuto(req);
    }

    private Resp saveSchedule(Req req, boolean update) throws Exception {
        OaCore.P p = scheduleParams(req);
        JsonObject u = account(req, p);
        String title = p.get("title").trim();
        if (title.isEmpty()) {
            throw new ApiError("301", "请输入日程主题");
        }
        long start = OaCore.parse(p.get("startTime"));
        long end = OaCore.parse(p.get("endTime"));
        if (start < 0 || end < 0) {
            throw new ApiError("301", "请选择日程时间");
        }
        if (end < start) {
            throw new ApiError("301", "结束时间不能早于开始时间");
        }
        JsonObject s;
        if (update) {
            s = schedule(u, p.first("auId", ""));
        } else {
            s = Json.obj("userId", Json.str(u, "id"), "companyId", p.first("companyId").isEmpty() ? Json.str(u, "defCompanyId") : p.first("companyId"),
                    "createTime", OaCore.now("yyyy-MM-dd HH:mm:ss"), "createdAt", System.currentTimeMillis(), "attachments", new JsonArray());
        }
        s.addProperty("title", title);
        s.addProperty("remark", p.get("remark"));
        s.addProperty("location", p.get("location"));
        s.addProperty("type", p.first("type").isEmpty() ? "0" : p.first("type"));
        s.addProperty("startTime", OaCore.fmt(start, "yyyy-MM-dd HH:mm"));
        s.addProperty("endTime", OaCore.fmt(end, "yyyy-MM-dd HH:mm"));
        s.addProperty("remind", p.first("remind").isEmpty() ? "0" : p.first("remind"));
        s.addProperty("editTime", OaCore.now("yyyy-MM-dd HH:mm:ss"));
        JsonArray att = new JsonArray();
        String del = "," + p.get("delFileIds") + ",";
        for (JsonElement e : Json.array(s, "attachments")) {
            if (!del.contains("," + Json.str(e.getAsJsonObject(), "id") + ",")) {
                att.add(e);
            }
        }
        for (JsonElement e : core.keepFiles(req, Json.str(u, "id"), "0")) {
            att.add(e);
        }
        s.add("attachments", att);
        core.store.insert(SCHEDULES, s);
        return OaCore.ok("message", "保存成功", "data", Json.obj("auId", Json.str(s, "id")));
    }

    private JsonObject schedule(JsonObject u, String id) throws ApiError {
        JsonObject s = id.isEmpty() ? null : core.store.get(SCHEDULES, id);
        if (s == null || !Json.str(s, "userId").equals(Json.str(u, "id"))) {
            throw ApiError.notFound("日程");
        }
        return s;
    }

    private JsonObject scheduleView(JsonObject s) {
        return Json.obj("id", (int) OaCore.toDouble(Json.str(s, "id")), "auId", Json.str(s, "id"), "userId", Json.str(s, "userId"),
                "companyId", Json.str(s, "companyId"), "relationId", "", "title", Json.str(s, "title"), "remark", Json.str(s, "remark"),
                "location", Json.str(s, "location"), "type", (int) OaCore.toDouble(Json.str(s, "type")),
                "startTime", Json.str(s, "startTime"), "endTime", Json.str(s, "endTime"), "remind", Json.str(s, "remind"),
                "createTime", Json.str(s, "createTime"), "createUserId", Json.str(s, "userId"), "editTime", Json.str(s, "editTime"),
                "editUserId", Json.str(s, "userId"), "mobileUrl", "", "dumpUrl", "",
                "allDayFlag", Json.str(s, "startTime").endsWith("00:00") && Json.str(s, "endTime").endsWith("23:59"));
    }

    private Resp scheduleDetail(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        JsonObject u = core.uc.caller(req);
        JsonObject s = schedule(u, p.first("auId"));
        JsonObject d = scheduleView(s);
        d.addProperty("id", Json.str(s, "id"));
        d.addProperty("remind", (int) OaCore.toDouble(Json.str(s, "remind")));
        d.addProperty("type", Json.str(s, "type"));
        JsonArray att = new JsonArray();
        for (JsonElement e : Json.array(s, "attachments")) {
            JsonObject a = e.getAsJsonObject();
            att.add(Json.obj("fullUrl", Json.str(a, "fullurl"), "name", Json.str(a, "name"), "formId", Json.str(s, "id"),
                    "size", Json.str(a, "size"), "id", Json.str(a, "id"), "url", Json.str(a, "url")));
        }
        d.add("attachmentList", att);
        return OaCore.data(d);
    }

    private Resp deleteSchedule(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        JsonObject u = core.uc.caller(req);
        JsonObject s = schedule(u, p.first("auId"));
        core.store.remove(SCHEDULES, Json.str(s, "id"));
        return OaCore.ok("message", "删除成功");
    }

    private List<JsonObject> schedulesOf(String userId) {
        List<JsonObject> out = core.store.where(SCHEDULES, "userId", userId);
        out.sort(Comparator.comparing((JsonObject s) -> Json.str(s, "startTime")));
        return out;
    }

    /** The day's items (ScheduleListCallback: code 200, data {list, rowCount}). */
    private Resp scheduleList(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        JsonObject u = account(req, p);
        String date = p.first("date");
        // The app asks with the day's fields padded or not ("2027-1-5 00:00:00"): read as a date, written padded.
        Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date, new ParsePosition(0));
        date = day != null ? OaCore.fmt(day.getTime(), "yyyy-MM-dd") : OaCore.now("yyyy-MM-dd");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : schedulesOf(Json.str(u, "id"))) {
            String st = Json.str(s, "startTime").substring(0, 10);
            String en = Json.str(s, "endTime").substring(0, 10);
            if (st.compareTo(date) <= 0 && en.compareTo(date) >= 0) {
                rows.add(scheduleView(s));
            }
        }
        JsonArray list = OaCore.arr(OaCore.page(rows, 1, p.num("pageSize", 50)));
        return OaCore.data(Json.obj("list", list, "rowCount", rows.size()));
    }

    /** Days with items in [startDate, endDate] (CalendarCallback: [{date: day of month}]). */
    private Resp scheduleMarks(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        JsonObject u = account(req, p);
        long from = OaCore.parse(p.first("startDate").split(" ")[0]);
        long to = OaCore.parse(p.first("endDate").split(" ")[0]);
        Map<String, Integer> days = new LinkedHashMap<>();
        for (JsonObject s : schedulesOf(Json.str(u, "id"))) {
            long st = OaCore.parse(Json.str(s, "startTime").substring(0, 10));
            long en = OaCore.parse(Json.str(s, "endTime").substring(0, 10));
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.setTimeInMillis(Math.max(st, from));
            while (c.getTimeInMillis() <= Math.min(en, to < 0 ? en : to)) {
                days.put(OaCore.fmt(c.getTimeInMillis(), "yyyy-MM-dd"), c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> e : days.entrySet()) {
            data.add(Json.obj(e.getKey(), e.getValue()));
        }
        return OaCore.data(data);
    }

    /** Reminders of the caller's coming items (BaseRespone<DailyNoticeListBean>). */
    private Resp calendarNotices(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        JsonObject u = account(req, p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : schedulesOf(Json.str(u, "id"))) {
            if (!"0".equals(Json.str(s, "remind"))) {
                rows.add(Json.obj("formId", Json.str(s, "id"), "title", Json.str(s, "title"),
                        "describe", Json.str(s, "startTime") + " " + Json.str(s, "location"), "content", Json.str(s, "remark"),
                        "createTime", Json.str(s, "createTime")));
            }
        }
        JsonArray list = OaCore.arr(OaCore.page(rows, p.num("current", 1), p.num("pageSize", 10)));
        return OaCore.data(Json.obj("queryList", list));
    }

    // --- salary ---

    private Resp salaryList(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        List<JsonObject> rows = core.store.where(SALARY, "employeeId", w.empId);
        rows.sort(Comparator.comparing((JsonObject s) -> Json.str(s, "payDate")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject s : OaCore.page(rows, p.num("current", 1), p.num("pCount", 10))) {
            data.add(Json.obj("cId", Json.str(s, "id"), "dtPayDate", Json.str(s, "payDate"), "iPayAble", Json.str(s, "payAble"),
                    "iPayReal", Json.str(s, "payReal"), "iReadStatus", Json.bool(s, "read") ? "1" : "0"));
        }
        return OaCore.ok("data", data, "totalcount", rows.size());
    }

    /** The slip's page (Contents/oa/wap/salary/index.html?salaryId=..&companyId=..&employeeId=..). */
    private Resp salaryPage(Req req) {
        JsonObject s = core.store.get(SALARY, req.param("salaryId"));
        if (s == null || !Json.str(s, "employeeId").equals(req.param("employeeId"))) {
            return page("工资条", "<p>工资条不存在</p>");
        }
        s.addProperty("read", true);
        core.server.save();
        StringBuilder sb = new StringBuilder("<h3>").append(html(Json.str(s, "month"))).append("工资条</h3><table>");
        for (JsonElement e : Json.array(s, "items")) {
            JsonObject it = e.getAsJsonObject();
            sb.append("<tr><td>").append(html(Json.str(it, "name"))).append("</td><td>").append(html(Json.str(it, "value"))).append("</td></tr>");
        }
        sb.append("<tr><td>应发</td><td>").append(html(Json.str(s, "payAble"))).append("</td></tr>");
        sb.append("<tr><td>实发</td><td>").append(html(Json.str(s, "payReal"))).append("</td></tr></table>");
        return page("工资条", sb.toString());
    }
}
