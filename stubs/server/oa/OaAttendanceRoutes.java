/*
 * Stand-in for the app's OA server (see OaCore): attendance. The company's attendance rules (seeded:
 * work times, flexible minutes, the places and Wi-Fi one may clock in at), clocking in and out
 * (addAttendance.do, with the status worked out from the rule: 1 on time, 2 late, 3 early), the day's
 * rule and records, the reminder setting, statistics, the exception rules and counts, the device of the
 * last clock-in, and field sign-in (outattendance/...).
 *
 * Duty types (cDutyType): 1 first clock-in, -1 first clock-out, 2 second clock-in, -2 second clock-out.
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
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OaAttendanceRoutes implements Routes {
    static final Area OA = Area.OA;
    static final String A = "oa/allow/app/";
    public static final String RULES = "oaAttendanceRules";
    public static final String RECORDS = "oaAttendance";
    public static final String REMINDERS = "oaAttendanceReminders";
    public static final String OUT_RECORDS = "oaOutAttendance";

    private OaCore core;
    private OaForms forms;

    @Override
    public void register(Router r, StandinServer server) {
        core = server.service(OaCore.class);
        forms = server.service(OaForms.class);
        r.post(OA, A + "attendance/getAttendanceRule.do", this::rule);
        r.post(OA, A + "attendance/getAttendanceRecord.do", this::monthRecord);
        r.post(OA, A + "attendance/getDayAttendanceRecord.do", this::dayForms);
        r.post(OA, A + "attendance/addAttendance.do", this::punch);
        r.post(OA, A + "attendance/getReminderTimeRule.do", this::reminder);
        r.post(OA, A + "attendance/modAttendanceReminder.do", this::setReminder);
        r.post(OA, A + "attendance/getUnAttendanceCount.do", this::abnormalCount);
        r.post(OA, A + "attendance/statistic/getPersonAttendanceStatistics.do", this::statistics);
        r.post(OA, A + "attendance/getAbnormalConfig.do", req -> {
            core.who(req, core.p(req));
            return OaCore.data(abnormalRule());
        });
        r.post(OA, A + "attendance/attendExplain.do", this::explain);
        r.post(OA, "/oa/allow/app/attendance/getLatestDevice.do", this::latestDevice);
        r.post(OA, A + "application/getTheDayRecode.do", this::exceptionQuota);
        r.post(OA, A + "application/abnormal/admittance.do", this::admittance);
        r.post(OA, A + "outattendance/getTime.do", req -> {
            core.who(req, core.p(req));
            return OaCore.ok("time", OaCore.now("yyyy-MM-dd HH:mm:ss"));
        });
        r.post(OA, A + "outattendance/add.do", this::signOut);
        r.post(OA, A + "outattendance/getDayRecord.do", this::outDay);
        r.post(OA, A + "outattendance/getMonthRecord.do", this::outMonth);
    }

    // --- rules ---

    /** The rule that applies to the employee: one naming their department or mobile, else the company's first. */
    JsonObject ruleOf(JsonObject emp) {
        List<JsonObject> rules = core.store.where(RULES, "companyId", Json.str(emp, "companyId"));
        for (JsonObject r : rules) {
            for (JsonElement m : Json.array(r, "members")) {
                String v = m.getAsString();
                if (v.equals(Json.str(emp, "mobile")) || v.equals(Json.str(emp, "deptId")) || v.equals(core.deptName(emp))) {
                    return r;
                }
            }
        }
        for (JsonObject r : rules) {
            if (Json.array(r, "members").size() == 0) {
                return r;
            }
        }
        return null;
    }

    static boolean workday(JsonObject rule, Calendar day) {
        int dow = day.get(Calendar.DAY_OF_WEEK);
        int iso = dow == Calendar.SUNDAY ? 7 : dow - 1;
        String days = Json.str(rule, "workingDays").isEmpty() ? "1,2,3,4,5" : Json.str(rule, "workingDays");
        for (String d : days.split(",")) {
            if (d.trim().equals(String.valueOf(iso))) {
                return true;
            }
        }
        return false;
    }

    /** The rule as AttendanceRule(JSONObject) reads it, for the given day. */
    JsonObject ruleView(JsonObject rule, String date) {
        String now = OaCore.now("yyyy-MM-dd HH:mm:ss");
        if (rule == null) {
            return Json.obj("isExist", "0", "dtTime", now);
        }
        Calendar c = Calendar.getInstance(Locale.CHINA);
        long t = OaCore.parse(date);
        if (t > 0) {
            c.setTimeInMillis(t);
        }
        JsonArray sites = new JsonArray();
        for (JsonElement e : Json.array(rule, "sites")) {
            JsonObject s = e.getAsJsonObject();
            sites.add(Json.obj("cid", Json.str(s, "cid"), "type", Json.str(s, "type"), "attendanceSite", Json.str(s, "attendanceSite"),
                    "longitude", Json.str(s, "longitude"), "latitude", Json.str(s, "latitude"), "wifiName", Json.str(s, "wifiName"),
                    "macAddress", Json.str(s, "macAddress"), "owner", "", "ruleId", Json.str(rule, "id"), "configlist", ""));
        }
        return Json.obj("isExist", "1", "dtTime", now, "cIsWorking", workday(rule, c) ? "1" : "0",
                "lastOffTime", Json.num(rule, "type", 0) == 0 ? Json.str(rule, "dtEndTime") : Json.str(rule, "dtEndTime2"),
                "date", OaCore.fmt(c.getTimeInMillis(), "yyyy-MM-dd"), "ctimestamp", Json.str(rule, "ctimestamp"),
                "type", Json.num(rule, "type", 0), "ruleId", Json.str(rule, "id"), "iAttendanceRange", Json.str(rule, "iAttendanceRange"),
                "ruleName", Json.str(rule, "ruleName"), "cameraSetting", Json.num(rule, "cameraSetting", 0),
                "dtStartTime", Json.str(rule, "dtStartTime"), "dtEndTime", Json.str(rule, "dtEndTime"), "cflextime", Json.str(rule, "cflextime"),
                "dtStartTime2", Json.str(rule, "dtStartTime2"), "dtEndTime2", Json.str(rule, "dtEndTime2"),
                "cflextime2", Json.str(rule, "cflextime2"), "siteList", sites);
    }

    /**
     * The day's records in slot order (1, -1, 2, -2). A slot left unpunched before a later punch is kept as missed
     * (status -1, 缺勤, at the slot's standard time under that punch's rule), so every answer lists and counts it and an
     * exception form filed on it links to it; AttendanceActivityV2.fillData takes the records for the day's first slots
     * in order and pads only behind them.
     */
    List<JsonObject> recordsOf(String empId, String date) {
        List<JsonObject> out = core.store.find(RECORDS, r -> Json.str(r, "employeeId").equals(empId) && Json.str(r, "date").equals(date));
        List<Integer> slots = java.util.Arrays.asList(1, -1, 2, -2);
        out.sort(java.util.Comparator.comparingInt(r -> slots.indexOf(Json.num(r, "dutyType", 0))));
        JsonObject last = out.isEmpty() ? null : out.get(out.size() - 1);
        JsonObject rule = last == null ? null : core.store.get(RULES, Json.str(last, "ruleId"));
        for (int i = 0; rule != null && i < slots.indexOf(Json.num(last, "dutyType", 0)); i++) {
            int duty = slots.get(i);
            if (out.stream().noneMatch(r -> Json.num(r, "dutyType", 0) == duty)) {
                out.add(i, core.store.insert(RECORDS, Json.obj("employeeId", empId, "companyId", Json.str(last, "companyId"), "date", date,
                        "dutyType", duty, "status", -1, "ruleId", Json.str(rule, "id"),
                        "standardTime", Json.str(rule, i == 0 ? "dtStartTime" : i == 1 ? "dtEndTime" : "dtStartTime2"))));
            }
        }
        return out;
    }

    /** Keeps the month's missed slots (see recordsOf) before the month's records are counted. */
    private void keepMissed(String empId, String month) {
        for (JsonObject r : core.store.where(RECORDS, "employeeId", empId)) {
            if (Json.str(r, "date").startsWith(month)) {
                recordsOf(empId, Json.str(r, "date"));
            }
        }
    }

    JsonObject recordView(Req req, JsonObject r) {
        String time = Json.str(r, "time");
        JsonArray imgs = new JsonArray();
        for (JsonElement e : Json.array(r, "files")) {
            imgs.add(OaCore.attachView(e.getAsJsonObject(), Json.str(r, "id")));
        }
        JsonObject rule = core.store.get(RULES, Json.str(r, "ruleId"));
        String flex = rule == null ? "" : Math.abs(Json.num(r, "dutyType", 1)) == 1 ? Json.str(rule, "cflextime") : Json.str(rule, "cflextime2");
        return Json.obj("cId", Json.str(r, "id"), "dtAttendanceTime", time.length() >= 16 ? time.substring(11, 16) : time,
                "attendanceDateTime", time, "cAttendanceSite", Json.str(r, "site"), "dtTime", Json.str(r, "standardTime"),
                "iStatus", Json.num(r, "status", 1), "cFormId", Json.str(r, "formId"), "cRemark", Json.str(r, "remark"),
                "cDutyType", Json.num(r, "dutyType", 1), "abnormalState", formState(r),
                "isUpdate", 0, "macAddress", Json.str(r, "macAddress"), "wifiName", Json.str(r, "wifiName"), "imageFiles", imgs,
                "flextime", flex);
    }

    /** The state of the exception form filed for the record, as the app reads abnormalState: 同意, 不同意 or 待审批 (the word the app itself sets on filing) ("" with none). */
    private String formState(JsonObject r) {
        JsonObject f = Json.str(r, "formId").isEmpty() ? null : core.store.get(OaForms.FORMS, Json.str(r, "formId"));
        return f == null ? "" : OaForms.status(f) == 1 ? "同意" : OaForms.status(f) == -1 ? "不同意" : "待审批";
    }

    private Resp rule(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = core.named(w, p, "employeeId");
        String date = p.first("date", "cDate");
        if (date.isEmpty()) {
            date = OaCore.now("yyyy-MM-dd");
        }
        date = OaCore.fmt(Math.max(0, OaCore.parse(date)), "yyyy-MM-dd");
        JsonObject rule = ruleOf(emp);
        JsonArray records = new JsonArray();
        for (JsonObject r : recordsOf(Json.str(emp, "id"), date)) {
            records.add(recordView(req, r));
        }
        return OaCore.data(Json.obj("rule", ruleView(rule, date), "records", records));
    }

    /** The day's attendance-related forms (RecordAttendDayResponse: result "success", body [DateAttendRecord]). */
    private Resp dayForms(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = core.named(w, p, "employeeId");
        String date = p.first("cDate");
        date = date.length() >= 10 ? date.substring(0, 10) : OaCore.now("yyyy-MM-dd");
        JsonArray body = new JsonArray();
        for (JsonObject f : forms.mine(w.companyId, Json.str(emp, "id"))) {
            int t = OaForms.type(f);
            if (!coversDay(f, date) || (t != 1 && t != 3 && t != 9 && t != 11 && t != 6)) {
                continue;
            }
            body.add(Json.obj("formId", Json.str(f, "id"), "billCode", Json.str(f, "billCode"), "rname", forms.formTypeName(f),
                    "statues", OaFormRoutes.statusText(OaForms.status(f)), "detailUrl", ""));
        }
        JsonArray records = new JsonArray();
        for (JsonObject r : recordsOf(Json.str(emp, "id"), date)) {
            records.add(recordView(req, r));
        }
        return Resp.json(Json.obj("result", "success", "code", "200", "size", String.valueOf(body.size()), "body", body,
                "data", records));
    }

    /**
     * The month's records (cDate "yyyy-MM"; RecordResponse: data {tatistic, today, month}) together
     * with the day's rule and records (data {rule, records}, read when no month is given).
     */
    private Resp monthRecord(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = core.named(w, p, "employeeId");
        String empId = Json.str(emp, "id");
        String today = OaCore.now("yyyy-MM-dd");
        String month = p.first("cDate");
        month = month.length() >= 7 ? month.substring(0, 7) : today.substring(0, 7);
        JsonObject rule = ruleOf(emp);
        int normal = 0;
        int late = 0;
        int early = 0;
        int miss = 0;
        java.util.Map<String, Integer> days = new java.util.TreeMap<>();
        keepMissed(empId, month);
        for (JsonObject r : core.store.where(RECORDS, "employeeId", empId)) {
            String d = Json.str(r, "date");
            if (!d.startsWith(month)) {
                continue;
            }
            int st = Json.num(r, "status", 1);
            normal += st == 1 ? 1 : 0;
            late += st == 2 ? 1 : 0;
            early += st == 3 ? 1 : 0;
            miss += st == -1 ? 1 : 0;
            boolean ok = st == 1 || !formState(r).isEmpty() && !"不同意".equals(formState(r));
            days.merge(d, ok ? 0 : 1, Math::max);
        }
        JsonArray monthDays = new JsonArray();
        for (java.util.Map.Entry<String, Integer> e : days.entrySet()) {
            monthDays.add(Json.obj("dtAttendanceDate", e.getKey(), "idayStatus", String.valueOf(e.getValue())));
        }
        JsonArray todays = new JsonArray();
        String day = today.startsWith(month) ? today : month + "-01";
        for (JsonObject r : recordsOf(empId, day)) {
            todays.add(recordView(req, r));
        }
        JsonObject stat = Json.obj("isExist", rule == null ? 0 : 1, "cStatisticId", month, "iNormalTimes", normal,
                "iComelateTimes", late, "iLeftearlyTimes", early, "iMissTmes", miss, "iDeviceerrorTimes", 0, "iOpsitionerrorTimes", 0,
                "iAttendanceDays", days.size(), "iErrorTimess", late + early, "cDay", today);
        return OaCore.data(Json.obj("rule", ruleView(rule, day), "records", todays, "tatistic", stat, "today", todays,
                "month", monthDays));
    }

    /** Whether a leave, trip, outing, overtime or exception form covers the day. */
    private boolean coversDay(JsonObject f, String date) {
        JsonObject d = f.getAsJsonObject("detail");
        switch (OaForms.type(f)) {
            case 9:
                return Json.str(d, "attendanceDate").startsWith(date);
            case 3:
                return OaCore.inRange(date, Json.str(d, "dtTravelFrom"), Json.str(d, "dtTravelTo"));
            default:
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    String s = OaCore.first(it, "startdate", "outDate", "overTimeStartTime");
                    String t = OaCore.first(it, "enddate", "outDate", "overTimeEndTime");
                    if (OaCore.inRange(date, s.length() >= 10 ? s.substring(0, 10) : s, t.length() >= 10 ? t.substring(0, 10) : t)) {
                        return true;
                    }
                }
                return false;
        }
    }

    /** Minutes of "HH:mm" (or of the time part of a date-time). */
    static int minutes(String hhmm) {
        String t = hhmm == null ? "" : hhmm.trim();
        if (t.length() > 5 && t.contains(" ")) {
            t = t.substring(t.indexOf(' ') + 1);
        }
        String[] f = t.split(":");
        try {
            return Integer.parseInt(f[0].trim()) * 60 + (f.length > 1 ? Integer.parseInt(f[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Clocking in or out: kept with the status the rule gives it. */
    private Resp punch(Req req) throws Exception {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        JsonObject rule = ruleOf(w.employee);
        if (rule == null) {
            throw new ApiError("320", "您还没有考勤规则，请联系管理员设置");
        }
        int duty = p.num("cDutyType", 0);
        if (duty != 1 && duty != -1 && duty != 2 && duty != -2) {
            throw new ApiError("301", "打卡类型错误");
        }
        if (Json.num(rule, "type", 0) == 0 && Math.abs(duty) == 2) {
            throw new ApiError("301", "打卡类型错误");
        }
        String site = p.first("cAttendanceSite");
        if (site.isEmpty() && p.first("wifiName").isEmpty()) {
            throw new ApiError("321", "不在考勤范围内");
        }
        String now = OaCore.now("yyyy-MM-dd HH:mm:ss");
        String date = p.first("dtAttendanceDate");
        date = date.isEmpty() ? now.substring(0, 10) : OaCore.fmt(Math.max(0, OaCore.parse(date)), "yyyy-MM-dd");
        String standard = duty == 1 ? Json.str(rule, "dtStartTime") : duty == -1 ? Json.str(rule, "dtEndTime")
                : duty == 2 ? Json.str(rule, "dtStartTime2") : Json.str(rule, "dtEndTime2");
        int flex = (int) OaCore.toDouble(Math.abs(duty) == 1 ? Json.str(rule, "cflextime") : Json.str(rule, "cflextime2"));
        int at = minutes(now);
        int std = minutes(standard);
        int status = 1;
        if (duty > 0 && std >= 0 && at > std + flex) {
            status = 2;
        } else if (duty < 0 && std >= 0 && at < std) {
            status = 3;
        }
        // an update of the same duty's record (cId sent under "" by OaRequests.punchAttendance) or a new one
        String recId = p.first("id", "");
        JsonObject rec = recId.isEmpty() ? null : core.store.get(RECORDS, recId);
        if (rec != null && !Json.str(rec, "employeeId").equals(w.empId)) {
            rec = null;
        }
        if (rec == null) {
            for (JsonObject r : recordsOf(w.empId, date)) {
                if (Json.num(r, "dutyType", 0) == duty) {
                    rec = r;
                }
            }
        }
        if (rec == null) {
            rec = Json.obj("employeeId", w.empId, "companyId", w.companyId, "date", date, "dutyType", duty);
        }
        JsonArray files = core.keepFiles(req, w.empId, "0");
        rec.addProperty("time", now);
        rec.addProperty("standardTime", standard);
        rec.addProperty("status", status);
        rec.addProperty("site", site);
        rec.addProperty("longitude", p.first("cLongitude"));
        rec.addProperty("latitude", p.first("cLatitude"));
        rec.addProperty("deviceCode", p.first("cDeviceCode"));
        rec.addProperty("wifiName", p.first("wifiName"));
        rec.addProperty("macAddress", p.first("macAddress"));
        rec.addProperty("ruleId", Json.str(rule, "id"));
        if (files.size() > 0) {
            rec.add("files", files);
        }
        core.store.insert(RECORDS, rec);
        JsonArray fileViews = new JsonArray();
        for (JsonElement e : Json.array(rec, "files")) {
            fileViews.add(OaCore.attachView(e.getAsJsonObject(), Json.str(rec, "id")));
        }
        String msg = status == 1 ? "打卡成功" : status == 2 ? "打卡成功，您迟到了" : "打卡成功，您早退了";
        return OaCore.ok("message", msg, "data", Json.obj("cId", Json.str(rec, "id"), "dtAttendanceTime", now.substring(11, 16),
                "attendanceDateTime", now, "iStatus", status, "isRefresh", "1", "files", fileViews));
    }

    // --- reminder ---

    private JsonObject reminderOf(OaCore.Who w) {
        JsonObject r = core.store.findOne(REMINDERS, x -> Json.str(x, "employeeId").equals(w.empId));
        if (r == null) {
            r = Json.obj("employeeId", w.empId, "companyId", w.companyId, "cStartReminderTime", "10", "cEndReminderTime", "10",
                    "cState", "0");
            core.store.insert(REMINDERS, r);
        }
        return r;
    }

    private Resp reminder(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonObject rule = ruleOf(w.employee);
        JsonObject r = reminderOf(w);
        return OaCore.data(Json.obj("cId", Json.str(r, "id"), "cStartReminderTime", Json.str(r, "cStartReminderTime"),
                "cEndReminderTime", Json.str(r, "cEndReminderTime"), "cState", Json.str(r, "cState"),
                "cWorkingDays", rule == null ? "1,2,3,4,5" : (Json.str(rule, "workingDays").isEmpty() ? "1,2,3,4,5" : Json.str(rule, "workingDays")),
                "dtStartTime", rule == null ? "" : Json.str(rule, "dtStartTime"), "dtEndTime", rule == null ? "" : Json.str(rule, "dtEndTime"),
                "dtStartTime2", rule == null ? "" : Json.str(rule, "dtStartTime2"), "dtEndTime2", rule == null ? "" : Json.str(rule, "dtEndTime2"),
                "type", rule == null ? 0 : Json.num(rule, "type", 0)));
    }

    private Resp setReminder(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject r = reminderOf(w);
        if (!p.first("cId").isEmpty() && !p.first("cId").equals(Json.str(r, "id"))) {
            throw ApiError.notFound("提醒设置");
        }
        r.addProperty("cStartReminderTime", p.first("cStartTime"));
        r.addProperty("cEndReminderTime", p.first("cEndTime"));
        r.addProperty("cState", p.first("cState").isEmpty() ? "0" : p.first("cState"));
        return OaCore.ok();
    }

    // --- counts and statistics ---

    /** Records of the month that are late, early or missing, with no exception form filed for them. */
    private int abnormal(JsonObject emp, String month) {
        int n = 0;
        keepMissed(Json.str(emp, "id"), month);
        for (JsonObject r : core.store.where(RECORDS, "employeeId", Json.str(emp, "id"))) {
            if (Json.str(r, "date").startsWith(month) && Json.num(r, "status", 1) != 1 && Json.str(r, "formId").isEmpty()) {
                n++;
            }
        }
        return n;
    }

    private Resp abnormalCount(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        return OaCore.data(Json.obj("abnormalCount", abnormal(w.employee, OaCore.now("yyyy-MM"))));
    }

    private Resp statistics(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = core.named(w, p, "employeeId");
        String month = p.first("month").isEmpty() ? OaCore.now("yyyy-MM") : p.first("month");
        if (month.length() > 7) {
            month = month.substring(0, 7);
        }
        JsonObject rule = ruleOf(emp);
        int should = 0;
        Calendar c = Calendar.getInstance(Locale.CHINA);
        long start = OaCore.parse(month + "-01");
        if (start > 0 && rule != null) {
            c.setTimeInMillis(start);
            int m = c.get(Calendar.MONTH);
            long today = System.currentTimeMillis();
            while (c.get(Calendar.MONTH) == m && c.getTimeInMillis() <= today) {
                if (workday(rule, c)) {
                    should++;
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        int late = 0;
        int early = 0;
        List<String> days = new ArrayList<>();
        for (JsonObject r : core.store.where(RECORDS, "employeeId", Json.str(emp, "id"))) {
            if (!Json.str(r, "date").startsWith(month)) {
                continue;
            }
            if (!days.contains(Json.str(r, "date"))) {
                days.add(Json.str(r, "date"));
            }
            int s = Json.num(r, "status", 1);
            late += s == 2 ? 1 : 0;
            early += s == 3 ? 1 : 0;
        }
        int outs = 0;
        for (JsonObject r : core.store.where(OUT_RECORDS, "employeeId", Json.str(emp, "id"))) {
            if (Json.str(r, "time").startsWith(month)) {
                outs++;
            }
        }
        int[] counts = new int[16];
        double[] sums = new double[16];
        for (JsonObject f : forms.mine(w.companyId, Json.str(emp, "id"))) {
            if (OaForms.status(f) == 1 && Json.str(f, "applyTime").startsWith(month)) {
                counts[OaForms.type(f)]++;
                sums[OaForms.type(f)] += OaForms.type(f) == 3 ? travelDays(f.getAsJsonObject("detail"))
                        : OaCore.toDouble(Json.str(f.getAsJsonObject("detail"), "total"));
            }
        }
        return OaCore.ok("statisticRecord", Json.obj("shouldAttendTimes", String.valueOf(should), "actualAttendTimes", String.valueOf(days.size()),
                "comeLateTimes", String.valueOf(late), "leftEarlyTimes", String.valueOf(early),
                "MissTimes", String.valueOf(Math.max(0, should - days.size())), "signTotalTime", String.valueOf(days.size()),
                "outAttendTime", String.valueOf(outs), "leaveSummary", OaFormRoutes.trim(sums[1]), "travelSummary", OaFormRoutes.trim(sums[3]),
                "outSummary", OaFormRoutes.trim(sums[11]), "abnormalSummary", String.valueOf(counts[9])));
    }

    /** A trip's days, from its first to its last date (the app shows the travel summary in 天). */
    private static double travelDays(JsonObject d) {
        try {
            return java.time.temporal.ChronoUnit.DAYS.between(
                    java.time.LocalDate.parse(Json.str(d, "dtTravelFrom").replace('.', '-').substring(0, 10)),
                    java.time.LocalDate.parse(Json.str(d, "dtTravelTo").replace('.', '-').substring(0, 10))) + 1;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonObject abnormalRule() {
        JsonObject c = core.configObj("abnormal");
        return Json.obj("available", Json.str(c, "available").isEmpty() ? "1" : Json.str(c, "available"),
                "limitTimes", Json.str(c, "limitTimes").isEmpty() ? "0" : Json.str(c, "limitTimes"),
                "times", Json.str(c, "times"), "limitDay", Json.str(c, "limitDay").isEmpty() ? "0" : Json.str(c, "limitDay"),
                "days", Json.str(c, "days"), "reminder", Json.str(c, "reminder").isEmpty() ? "0" : Json.str(c, "reminder"));
    }

    /** The day's records, for an approver looking at an exception form (AttendExplainActivity). */
    private Resp explain(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = core.named(w, p, "employeeId");
        String date = p.first("date");
        JsonArray data = new JsonArray();
        for (JsonObject r : recordsOf(Json.str(emp, "id"), date.length() >= 10 ? date.substring(0, 10) : date)) {
            int s = Json.num(r, "status", 1);
            data.add(Json.obj("attendStatus", s == -1 ? 0 : s, "statues", Json.str(r, "formId").isEmpty() ? 0 : 1,
                    "abnormalTime", Json.str(r, "time"), "standardTime", Json.str(r, "standardTime")));
        }
        return OaCore.data(data);
    }

    private Resp latestDevice(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject last = null;
        for (JsonObject r : core.store.where(RECORDS, "employeeId", w.empId)) {
            if (last == null || Json.str(r, "time").compareTo(Json.str(last, "time")) > 0) {
                last = r;
            }
        }
        return OaCore.data(Json.obj("cDeviceCode", last == null ? "" : Json.str(last, "deviceCode")));
    }

    /** Whether another exception form may be filed this month (the abnormal rule's monthly limit). */
    private Resp exceptionQuota(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject rule = abnormalRule();
        if ("0".equals(Json.str(rule, "available"))) {
            throw new ApiError("322", "企业未开启考勤异常申请");
        }
        String date = p.first("date", "attendanceDate");
        String month = date.length() >= 7 ? date.substring(0, 7) : OaCore.now("yyyy-MM");
        int used = 0;
        for (JsonObject f : forms.mine(w.companyId, w.empId)) {
            if (OaForms.type(f) == 9 && OaForms.status(f) >= 0 && Json.str(f.getAsJsonObject("detail"), "attendanceDate").startsWith(month)) {
                used++;
            }
        }
        int limit = (int) OaCore.toDouble(Json.str(rule, "times"));
        if (!"0".equals(Json.str(rule, "limitTimes")) && limit > 0 && used >= limit) {
            throw new ApiError("323", "本月考勤异常申请次数已用完");
        }
        String text = !"0".equals(Json.str(rule, "limitTimes")) && limit > 0
                ? String.format("本月已申请%d次，还可申请%d次", used, limit - used) : String.format("本月已申请%d次", used);
        return OaCore.ok("message", text);
    }

    /** Whether an exception form may be filed for the day (AttendanceRecordAdapter.submitRecord): within the rule's days back, then the month's limit. */
    private Resp admittance(Req req) throws ApiError {
        JsonObject rule = abnormalRule();
        long back = (System.currentTimeMillis() - OaCore.parse(core.p(req).first("attendanceDate"))) / 86400000L;
        if (!"0".equals(Json.str(rule, "limitDay")) && OaCore.toDouble(Json.str(rule, "days")) > 0 && back > OaCore.toDouble(Json.str(rule, "days"))) {
            throw new ApiError("324", "已超过可申请考勤异常的天数");
        }
        return exceptionQuota(req);
    }

    // --- field sign-in ---

    private Resp signOut(Req req) throws Exception {
        OaCore.P p = core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        if (p.first("cAttendanceSite").isEmpty()) {
            throw new ApiError("301", "未获取到位置信息");
        }
        JsonObject r = Json.obj("employeeId", w.empId, "companyId", w.companyId, "time", OaCore.now("yyyy-MM-dd HH:mm:ss"),
                "site", p.first("cAttendanceSite"), "longitude", p.first("cLongitude"), "latitude", p.first("cLatitude"),
                "deviceCode", p.first("cDeviceCode"), "remark", p.get("cRemark"), "files", core.keepFiles(req, w.empId, "0"));
        core.store.insert(OUT_RECORDS, r);
        int n = outOf(w.empId, OaCore.now("yyyy-MM-dd")).size();
        return OaCore.ok("message", "签到成功", "flag", String.valueOf(n));
    }

    private List<JsonObject> outOf(String empId, String day) {
        List<JsonObject> out = core.store.find(OUT_RECORDS, r -> Json.str(r, "employeeId").equals(empId) && Json.str(r, "time").startsWith(day));
        out.sort((a, b) -> Json.str(a, "time").compareTo(Json.str(b, "time")));
        return out;
    }

    private JsonObject outDayView(String empId, String day) {
        List<JsonObject> recs = outOf(empId, day);
        JsonArray today = new JsonArray();
        for (JsonObject r : recs) {
            JsonArray files = new JsonArray();
            for (JsonElement e : Json.array(r, "files")) {
                files.add(Json.obj("cfilePath", Json.str(e.getAsJsonObject(), "fullurl")));
            }
            today.add(Json.obj("dtAttendanceTime", Json.str(r, "time"), "cAttendanceSite", Json.str(r, "site"),
                    "cLongitude", Json.str(r, "longitude"), "cLatitude", Json.str(r, "latitude"), "cDeviceCode", Json.str(r, "deviceCode"),
                    "cRemark", Json.str(r, "remark"), "attachmentList", files));
        }
        JsonObject stat = Json.obj("dtStartTime", recs.isEmpty() ? "" : Json.str(recs.get(0), "time"),
                "dtEndTime", recs.isEmpty() ? "" : Json.str(recs.get(recs.size() - 1), "time"),
                "iAttendenceTimes", String.valueOf(recs.size()), "isExist", recs.isEmpty() ? "0" : "1", "cDay", day);
        return Json.obj("tatistic", stat, "today", today);
    }

    private Resp outDay(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String day = p.first("cDate").isEmpty() ? OaCore.now("yyyy-MM-dd") : p.first("cDate");
        return OaCore.data(outDayView(w.empId, day));
    }

    private Resp outMonth(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String month = p.first("cDate").isEmpty() ? OaCore.now("yyyy-MM") : p.first("cDate");
        month = month.length() > 7 ? month.substring(0, 7) : month;
        String today = OaCore.now("yyyy-MM-dd");
        JsonObject o = outDayView(w.empId, today.startsWith(month) ? today : month + "-01");
        JsonArray days = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject r : core.store.where(OUT_RECORDS, "employeeId", w.empId)) {
            String d = Json.str(r, "time").length() >= 10 ? Json.str(r, "time").substring(0, 10) : "";
            if (d.startsWith(month) && !seen.contains(d)) {
                seen.add(d);
                days.add(Json.obj("dtAttendanceDate", d, "idayStatus", "0"));
            }
        }
        o.add("month", days);
        o.getAsJsonObject("tatistic").addProperty("cDay", today);
        return OaCore.data(o);
    }
}
