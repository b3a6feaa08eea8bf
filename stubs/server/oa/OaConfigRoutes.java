/*
 * Stand-in for the app's OA server (see OaCore): what the application forms look up while they are
 * filled in. Leave types and the leave arithmetic (days of a leave, the year's balance, time off in
 * lieu earned by overtime), overtime rules, reimbursement and cost types, fee types and projects,
 * contract types and seal keepers, office supplies, custom form names, payees and banks, cities,
 * co-travellers, counterparty companies and the company's approval rules.
 *
 * The company settings come from the OA seed's "config" (kept in the store's meta as "oaConfig");
 * balances and histories are worked out from the forms in the store.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OaConfigRoutes implements Routes {
    static final Area OA = Area.OA;
    static final String A = "oa/allow/app/";
    static final String N = "oa_new/allow/app/";
    public static final String PAYEES = "oaPayees";

    private OaCore core;
    private OaForms forms;

    @Override
    public void register(Router r, StandinServer server) {
        core = server.service(OaCore.class);
        forms = server.service(OaForms.class);

        // leave
        r.post(OA, A + "application/leaveForm/getLeaveNameConfig.do", this::leaveNames);
        r.post(OA, A + "application/leaveTypes.do", this::leaveTypes);
        r.post(OA, A + "application/leaveDates.do", this::leaveDates);
        r.post(OA, A + "application/leaveDateSummary.do", this::leaveSummary);
        r.post(OA, A + "application/usedODSList.do", this::usedLeaves);
        r.post(OA, A + "application/validODSList.do", this::validOvertime);
        r.post(OA, A + "application/odsDateSummary.do", this::odsSummary);
        r.post(OA, A + "application/queryLeaveRule.do", this::leaveRule);
        r.post(OA, A + "application/getOvertimeOnLeaveList.do", this::overtimeOfLeave);

        // overtime
        r.post(OA, A + "application/overtime/config.do", this::overtimeConfig);
        r.post(OA, A + "application/queryOverworkRule.do", this::overworkRule);
        r.post(OA, A + "application/getOvertimeList.do", this::overworkRule);
        r.post(OA, A + "application/getOverWorkAbtList.do", this::overtimeForms);

        // reimbursement, cost, payment
        r.post(OA, A + "application/reimbursement/config.do", req -> {
            core.who(req, core.p(req));
            JsonArray list = new JsonArray();
            for (JsonElement e : core.configArr("reimburseNames")) {
                list.add(Json.obj("cid", idOf(e), "cname", nameOf(e), "id", idOf(e), "name", nameOf(e)));
            }
            return OaCore.ok("list", list, "data", list);
        });
        r.post(OA, A + "config/reim/getReimTypeList.do", req -> {
            core.who(req, core.p(req));
            return OaCore.data(named(core.configArr("reimburseTypes")));
        });
        r.post(OA, "oa_new/config/reimfee/findClassTypeList.do", this::costClasses);
        r.post(OA, A + "config/feetype/findFeeTypeList.do", req -> {
            core.who(req, core.p(req));
            JsonArray out = new JsonArray();
            for (JsonElement e : core.configArr("feeTypes")) {
                out.add(Json.obj("id", idOf(e), "name", nameOf(e), "enableState", 1));
            }
            return OaCore.data(out);
        });
        r.post(OA, A + "config/project/findProjectConfigList.do", req -> {
            core.who(req, core.p(req));
            return OaCore.data(named(core.configArr("projects")));
        });
        r.post(OA, A + "config/payment/findPaymentTypeList.do", req -> {
            core.who(req, core.p(req));
            return OaCore.data(named(core.configArr("paymentTypes")));
        });
        r.post(OA, A + "application/getHistoryAccount.do", this::historyAccounts);
        r.post(OA, A + "application/payment/approvers.do", this::paymentApprovers);
        r.post(OA, A + "application/reimbursement/travelList.do", this::coTravellers);

        // payees and banks
        r.post(OA, N + "payment/account/bankArea.do", req -> OaCore.data(core.configArr("bankAreas")));
        r.post(OA, N + "payment/account/bankList.do", this::banks);
        r.post(OA, N + "payment/account/subBranchBankList.do", this::branches);
        r.post(OA, N + "payment/account/addAccount.do", this::addPayee);
        r.post(OA, N + "payment/account/accountInfo.do", this::payeeInfo);

        // contract
        r.post(OA, A + "application/contract/findTypeList.do", req -> {
            core.who(req, core.p(req));
            JsonArray out = new JsonArray();
            for (JsonElement e : core.configArr("contractTypes")) {
                out.add(Json.obj("id", idOf(e), "name", nameOf(e), "statues", 1));
            }
            return OaCore.data(out);
        });
        r.post(OA, A + "application/contract/sealEmployees.do", this::sealKeepers);
        r.post(OA, A + "application/contract/contractOpenStatus.do", req -> {
            core.who(req, core.p(req));
            boolean open = Json.bool(core.configObj("contract"), "electronic");
            return OaCore.ok("data", open, "message", open ? "企业已开通电子合同" : "企业未开通电子合同", "errorMsg", "");
        });
        r.post(OA, A + "application/contract/getTaxCodeByName.do", this::companySearch);

        // office supplies, custom forms, rules, cities
        r.post(OA, A + "application/OfficeSupplies/getOfficeProduct.do", req -> {
            core.who(req, core.p(req));
            return OaCore.data(core.configArr("officeProducts"));
        });
        r.post(OA, A + "application/commonuse/getCommonNameConfig.do", req -> {
            core.who(req, core.p(req));
            return OaCore.data(named(core.configArr("commonNames")));
        });
        r.post(OA, A + "approvalSys/get.do", this::approvalRule);
        r.post(OA, N + "config/form/group/findList.do", this::formGroups);
        r.post(OA, A + "application/getAllCity.do", req -> OaCore.ok("message", core.configArr("cities")));
    }

    static String nameOf(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : Json.str(e.getAsJsonObject(), "name");
    }

    static String idOf(JsonElement e) {
        if (e.isJsonObject() && !Json.str(e.getAsJsonObject(), "id").isEmpty()) {
            return Json.str(e.getAsJsonObject(), "id");
        }
        return String.valueOf(Math.abs(nameOf(e).hashCode() % 100000));
    }

    /** [{id, name}] of a config list of names (or objects with a name). */
    static JsonArray named(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
            o.addProperty("id", idOf(e));
            o.addProperty("name", nameOf(e));
            out.add(o);
        }
        return out;
    }

    // --- leave ---

    private JsonArray leaveTypeList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : core.configArr("leaveTypes")) {
            JsonObject src = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            out.add(Json.obj("id", idOf(e), "cName", nameOf(e), "c_name", nameOf(e), "name", nameOf(e),
                    "mode", Json.num(src, "mode", 0), "show", Json.num(src, "show", 1), "iStatues", 1,
                    "days", Json.str(src, "days")));
        }
        return out;
    }

    private Resp leaveNames(Req req) throws ApiError {
        core.who(req, core.p(req));
        return OaCore.ok("message", leaveTypeList());
    }

    private JsonObject companyInfo() {
        return Json.obj("leaveDetailCount", Json.num(core.configObj("leave"), "detailCount", 2));
    }

    private Resp leaveTypes(Req req) throws ApiError {
        core.who(req, core.p(req));
        return OaCore.data(Json.obj("companyInfo", companyInfo(), "leaveConfigList", leaveTypeList()));
    }

    /** Days of a leave: working days between the two dates, a half day off each end that starts after or ends before noon. */
    private Resp leaveDates(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        core.who(req, p);
        long start = OaCore.parse(p.first("startDate"));
        long end = OaCore.parse(p.first("endDate"));
        if (start < 0 || end < 0) {
            throw new ApiError("301", "请选择请假时间");
        }
        if (end < start) {
            throw new ApiError("301", "结束时间不能早于开始时间");
        }
        boolean natural = false;
        for (JsonElement e : leaveTypeList()) {
            if (Json.str(e.getAsJsonObject(), "name").equals(p.first("leaveName")) && Json.num(e.getAsJsonObject(), "mode", 0) == 1) {
                natural = true;
            }
        }
        double days = 0;
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTimeInMillis(start);
        while (c.getTimeInMillis() <= end) {
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (natural || (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY)) {
                days += 1;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (afternoon(p.first("startTime"))) {
            days -= 0.5;
        }
        if (!afternoon(p.first("endTime"))) {
            days -= 0.5;
        }
        days = Math.max(0, days);
        return OaCore.data(Json.obj("leaveDates", OaFormRoutes.trim(days)));
    }

    /** "下午", or a time from noon on. */
    private static boolean afternoon(String zone) {
        String z = zone == null ? "" : zone.trim();
        if (z.contains("下午")) {
            return true;
        }
        if (z.contains("上午")) {
            return false;
        }
        if (z.matches("\\d{1,2}:\\d{2}.*")) {
            return Integer.parseInt(z.substring(0, z.indexOf(':'))) >= 12;
        }
        return false;
    }

    /** The employee the leave screens ask about (the form's applicant for an approver), in the caller's company. */
    private JsonObject subject(OaCore.Who w, OaCore.P p) throws ApiError {
        return core.named(w, p, "employeeId");
    }

    /** Approved (and pending) leave lines of an employee within [from, to]. */
    private List<JsonObject> leaveLines(JsonObject emp, String from, String to, boolean approvedOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : forms.mine(Json.str(emp, "companyId"), Json.str(emp, "id"))) {
            int s = OaForms.status(f);
            if (OaForms.type(f) != 1 || s < 0 || (approvedOnly && s != 1)) {
                continue;
            }
            for (JsonElement e : Json.array(f.getAsJsonObject("detail"), "items")) {
                JsonObject it = e.getAsJsonObject();
                if (OaCore.inRange(Json.str(it, "startdate"), from, to)) {
                    JsonObject line = it.deepCopy();
                    line.addProperty("state", s == 1 ? "已同意" : "待审批");
                    line.addProperty("remark", Json.str(f, "remark"));
                    line.addProperty("formId", Json.str(f, "id"));
                    out.add(line);
                }
            }
        }
        return out;
    }

    private double overtimeHours(JsonObject emp, String from, String to) {
        double h = 0;
        for (JsonObject f : forms.mine(Json.str(emp, "companyId"), Json.str(emp, "id"))) {
            if (OaForms.type(f) != 6 || OaForms.status(f) != 1) {
                continue;
            }
            for (JsonElement e : Json.array(f.getAsJsonObject("detail"), "items")) {
                JsonObject it = e.getAsJsonObject();
                if (from.isEmpty() || OaCore.inRange(Json.str(it, "overTimeStartTime"), from, to)) {
                    h += OaCore.toDouble(Json.str(it, "iOverTimeDuration"));
                }
            }
        }
        return h;
    }

    private double usedDays(List<JsonObject> lines, String leaveName) {
        double d = 0;
        for (JsonObject l : lines) {
            if (leaveName == null || leaveName.equals(Json.str(l, "leaveName"))) {
                d += OaCore.toDouble(Json.str(l, "dates"));
            }
        }
        return d;
    }

    private double workHours() {
        return OaCore.toDouble(Json.str(core.configObj("overtime"), "workHours").isEmpty() ? "8"
                : Json.str(core.configObj("overtime"), "workHours"));
    }

    private Resp leaveSummary(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = subject(w, p);
        String from = p.first("startDate");
        String to = p.first("endDate");
        List<JsonObject> lines = leaveLines(emp, from, to, true);
        JsonObject leave = core.configObj("leave");
        String annual = Json.str(leave, "annualName").isEmpty() ? "年假" : Json.str(leave, "annualName");
        String lieu = Json.str(leave, "lieuName").isEmpty() ? "调休" : Json.str(leave, "lieuName");
        double annualDays = OaCore.toDouble(Json.str(leave, "annualDays"));
        Map<String, double[]> byType = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            double[] v = byType.computeIfAbsent(Json.str(l, "leaveName"), k -> new double[2]);
            v[0]++;
            v[1] += OaCore.toDouble(Json.str(l, "dates"));
        }
        JsonArray used = new JsonArray();
        for (Map.Entry<String, double[]> e : byType.entrySet()) {
            used.add(Json.obj("leaveName", e.getKey(), "count", String.valueOf((int) e.getValue()[0]),
                    "usedDay", OaFormRoutes.trim(e.getValue()[1])));
        }
        double lieuHours = overtimeHours(emp, "", "") - usedDays(leaveLines(emp, "", "", true), lieu) * workHours();
        return OaCore.ok("AllAnnualLeave", annualDays > 0 ? OaFormRoutes.trim(annualDays) : "",
                "validAnnualLeave", OaFormRoutes.trim(Math.max(0, annualDays - usedDays(lines, annual))),
                "validOvertime", OaFormRoutes.trim(Math.max(0, lieuHours)) + "小时", "usedLeaveSummaryList", used);
    }

    private Resp usedLeaves(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = subject(w, p);
        String name = p.first("leaveName");
        JsonArray data = new JsonArray();
        for (JsonObject l : leaveLines(emp, p.first("startDate"), p.first("endDate"), false)) {
            if (!name.isEmpty() && !name.equals(Json.str(l, "leaveName"))) {
                continue;
            }
            data.add(Json.obj("startDate", Json.str(l, "startdate"), "startTime", Json.str(l, "starttime"),
                    "endDate", Json.str(l, "enddate"), "endTime", Json.str(l, "endtime"), "dates", Json.str(l, "dates"),
                    "remark", Json.str(l, "remark"), "state", Json.str(l, "state"), "validHours", ""));
        }
        return OaCore.data(data);
    }

    private Resp validOvertime(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = subject(w, p);
        JsonArray data = new JsonArray();
        for (JsonObject f : forms.mine(Json.str(emp, "companyId"), Json.str(emp, "id"))) {
            if (OaForms.type(f) != 6 || OaForms.status(f) != 1) {
                continue;
            }
            for (JsonElement e : Json.array(f.getAsJsonObject("detail"), "items")) {
                JsonObject it = e.getAsJsonObject();
                String[] s = Json.str(it, "overTimeStartTime").split(" ");
                String[] t = Json.str(it, "overTimeEndTime").split(" ");
                data.add(Json.obj("startDate", s[0], "startTime", s.length > 1 ? s[1] : "", "endDate", t[0],
                        "endTime", t.length > 1 ? t[1] : "", "dates", Json.str(it, "iOverTimeDuration"),
                        "remark", Json.str(f, "remark"), "state", "已同意", "validHours", Json.str(it, "iOverTimeDuration")));
            }
        }
        return OaCore.data(data);
    }

    private Resp odsSummary(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = subject(w, p);
        String year = p.first("year").isEmpty() ? OaCore.now("yyyy") : p.first("year");
        String lieu = Json.str(core.configObj("leave"), "lieuName").isEmpty() ? "调休" : Json.str(core.configObj("leave"), "lieuName");
        double usedYear = usedDays(leaveLines(emp, year + "-01-01", year + "-12-31", true), lieu) * workHours();
        double valid = overtimeHours(emp, "", "") - usedDays(leaveLines(emp, "", "", true), lieu) * workHours();
        return OaCore.ok("usedODS", OaFormRoutes.trim(usedYear) + "小时", "validOvertime", OaFormRoutes.trim(Math.max(0, valid)) + "小时",
                "InValidOvertime", "0小时");
    }

    private JsonObject overtimeSettings() {
        JsonObject o = Json.obj("workHours", "8", "morningHours", "4", "afternoonHours", "4", "overtimeState", "0",
                "yearLimitDate", "12-31", "hoursUnit", "0.5", "overtimeMin", "1", "commitLimit", 0, "limitDay", 0);
        JsonObject c = core.configObj("overtime");
        for (String k : c.keySet()) {
            o.add(k, c.get(k));
        }
        return o;
    }

    private Resp leaveRule(Req req) throws ApiError {
        core.who(req, core.p(req));
        String y = OaCore.now("yyyy");
        return OaCore.data(Json.obj("overtimeConfig", overtimeSettings(),
                "annualLeaveValidRule", Json.obj("startDate", y + "-01-01", "endDate", y + "-12-31"),
                "companyInfo", companyInfo(), "leaveConfigList", leaveTypeList()));
    }

    private Resp overtimeConfig(Req req) throws ApiError {
        core.who(req, core.p(req));
        return OaCore.data(Json.obj("overtimeConfig", overtimeSettings()));
    }

    private Resp overworkRule(Req req) throws ApiError {
        core.who(req, core.p(req));
        JsonObject o = overtimeSettings();
        return OaCore.data(Json.obj("hoursUnit", Json.str(o, "hoursUnit"), "overtimeMin", Json.str(o, "overtimeMin"),
                "commitLimit", Json.num(o, "commitLimit", 0), "limitDay", Json.num(o, "limitDay", 0)));
    }

    /** Approved overtime forms as OverAttachLeaveBean / OWorkAbtItemBean (Gson) read them. */
    private JsonArray overtimeRows(JsonObject emp) {
        JsonArray data = new JsonArray();
        for (JsonObject f : forms.mine(Json.str(emp, "companyId"), Json.str(emp, "id"))) {
            if (OaForms.type(f) != 6 || OaForms.status(f) != 1) {
                continue;
            }
            JsonObject d = f.getAsJsonObject("detail");
            JsonArray items = Json.array(d, "items");
            String start = items.size() > 0 ? Json.str(items.get(0).getAsJsonObject(), "overTimeStartTime") : "";
            String end = items.size() > 0 ? Json.str(items.get(items.size() - 1).getAsJsonObject(), "overTimeEndTime") : "";
            String hours = Json.str(d, "total");
            data.add(Json.obj("cId", Json.str(f, "id"), "billCode", Json.str(f, "billCode"), "cRemark", Json.str(f, "remark"),
                    "dtApplyTime", Json.str(f, "applyTime"), "dtStartTime", start, "dtEndTime", end, "iOvertime", hours,
                    "iDates", OaFormRoutes.trim(OaCore.toDouble(hours) / workHours()), "iUsedDates", "0", "iHours", hours,
                    "usedHours", "0"));
        }
        return data;
    }

    private Resp overtimeOfLeave(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject emp = w.employee;
        String formId = p.first("cFormId");
        if (!formId.isEmpty()) {
            JsonObject f = forms.viewable(w, formId);
            emp = core.uc.employee(Json.str(f, "employeeId"));
        }
        return OaCore.data(overtimeRows(emp));
    }

    private Resp overtimeForms(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        return OaCore.data(overtimeRows(w.employee));
    }

    // --- reimbursement, cost, payment ---

    /** Charge types in both readers' shapes: list [{cid, cname}] (ChargeTypeCallback), data [{id, className, typeList}] (CostTypeCallback). */
    private Resp costClasses(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonArray list = new JsonArray();
        JsonArray data = new JsonArray();
        int classId = 0;
        for (JsonElement e : core.configArr("costClasses")) {
            JsonObject c = e.getAsJsonObject();
            classId++;
            JsonArray types = new JsonArray();
            int n = 0;
            for (JsonElement t : Json.array(c, "types")) {
                int id = classId * 100 + (++n);
                types.add(Json.obj("id", id, "classId", classId, "companyId", w.companyId, "typeName", t.getAsString(),
                        "source", 0, "state", true, "createTime", "", "updateTime", ""));
                list.add(Json.obj("cid", String.valueOf(id), "cname", t.getAsString()));
            }
            data.add(Json.obj("id", classId, "className", Json.str(c, "className"), "typeList", types));
        }
        return OaCore.ok("list", list, "data", data);
    }

    private Resp historyAccounts(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String kw = p.first("received");
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject f : forms.companyForms(w.companyId)) {
            if (OaForms.type(f) != 8) {
                continue;
            }
            JsonObject d = f.getAsJsonObject("detail");
            String rec = Json.str(d, "cReceived");
            if (!rec.isEmpty() && OaCore.matches(kw, rec) && !seen.containsKey(rec)) {
                seen.put(rec, Json.obj("creceived", rec, "cbank", Json.str(d, "cBank"), "caccount", Json.str(d, "cAccount")));
            }
        }
        return OaCore.data(OaCore.arr(seen.values()));
    }

    private Resp paymentApprovers(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonArray data = new JsonArray();
        for (JsonObject e : core.staff(w.companyId)) {
            if (core.uc.isAuditor(Json.str(e, "userId"), w.companyId)) {
                data.add(Json.obj("id", Json.str(e, "id"), "name", Json.str(e, "name")));
            }
        }
        return OaCore.data(data);
    }

    /** People the applicant travelled with on approved trips (TravelListCallback: list [{c_cc_id, c_cc_name}]). */
    private Resp coTravellers(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String empId = p.first("applyEmployeeId").isEmpty() ? w.empId : p.first("applyEmployeeId");
        JsonObject emp = core.colleague(w, empId);
        Map<String, JsonObject> people = new LinkedHashMap<>();
        for (JsonObject f : forms.mine(w.companyId, Json.str(emp, "id"))) {
            if (OaForms.type(f) != 3 || OaForms.status(f) != 1) {
                continue;
            }
            for (JsonElement e : core.parseCc(w.companyId, Json.str(f.getAsJsonObject("detail"), "tobEmp"))) {
                JsonObject c = e.getAsJsonObject();
                people.put(Json.str(c, "id"), Json.obj("c_cc_id", Json.str(c, "id"), "c_cc_name", Json.str(c, "name")));
            }
        }
        return OaCore.ok("list", OaCore.arr(people.values()));
    }

    // --- payees and banks ---

    private Resp banks(Req req) {
        String city = core.p(req).first("cityId");
        JsonArray out = new JsonArray();
        for (JsonElement e : core.configArr("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (city.isEmpty() || hasBranch(Json.str(b, "bankId"), city)) {
                out.add(Json.obj("bankId", Json.str(b, "bankId"), "bankName", Json.str(b, "bankName")));
            }
        }
        return OaCore.data(out);
    }

    private boolean hasBranch(String bankId, String cityId) {
        for (JsonElement e : core.configArr("branches")) {
            JsonObject b = e.getAsJsonObject();
            if (Json.str(b, "bankId").equals(bankId) && Json.str(b, "cityId").equals(cityId)) {
                return true;
            }
        }
        return false;
    }

    private Resp branches(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        String bank = p.required("bankId", "请选择开户银行");
        String city = p.first("cityId");
        JsonArray out = new JsonArray();
        String bankName = "";
        for (JsonElement e : core.configArr("banks")) {
            if (Json.str(e.getAsJsonObject(), "bankId").equals(bank)) {
                bankName = Json.str(e.getAsJsonObject(), "bankName");
            }
        }
        if (bankName.isEmpty()) {
            throw ApiError.notFound("银行");
        }
        for (JsonElement e : core.configArr("branches")) {
            JsonObject b = e.getAsJsonObject();
            if (Json.str(b, "bankId").equals(bank) && (city.isEmpty() || Json.str(b, "cityId").equals(city))) {
                out.add(Json.obj("bankId", null, "bankName", null, "subbranchName", Json.str(b, "subbranchName"),
                        "instOutCode", Json.str(b, "instOutCode")));
            }
        }
        return OaCore.data(out);
    }

    private static final String[] PAYEE_KEYS = {"bankAccount", "bankCard", "bankProvince", "bankProvinceId", "bankCity",
            "bankCityId", "bankId", "bankName", "branchBank", "cnapsCode"};

    private Resp addPayee(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        if (p.first("bankAccount").isEmpty()) {
            throw new ApiError("301", "请输入银行户名");
        }
        if (p.first("bankCard").length() < 9) {
            throw new ApiError("301", "请输入9-35位银行卡号");
        }
        JsonObject row = core.store.findOne(PAYEES, r -> Json.str(r, "employeeId").equals(w.empId)
                && Json.str(r, "bankCard").equals(p.first("bankCard")));
        if (row == null) {
            row = Json.obj("employeeId", w.empId, "companyId", w.companyId);
        }
        for (String k : PAYEE_KEYS) {
            row.addProperty(k, p.get(k));
        }
        row.addProperty("updatedAt", System.currentTimeMillis());
        core.store.insert(PAYEES, row);
        return OaCore.data(payeeView(row));
    }

    static JsonObject payeeView(JsonObject row) {
        JsonObject o = new JsonObject();
        for (String k : PAYEE_KEYS) {
            o.addProperty(k, Json.str(row, k));
        }
        o.addProperty("id", Json.str(row, "id"));
        return o;
    }

    /** The payee of a form's applicant (their latest account), for the new reimbursement screens. */
    private Resp payeeInfo(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String empId = w.empId;
        String formId = p.first("formId");
        if (!formId.isEmpty()) {
            empId = Json.str(forms.viewable(w, formId), "employeeId");
        }
        final String who = empId;
        JsonObject latest = null;
        for (JsonObject r : core.store.where(PAYEES, "employeeId", who)) {
            if (latest == null || Json.lng(r, "updatedAt", 0) > Json.lng(latest, "updatedAt", 0)) {
                latest = r;
            }
        }
        return OaCore.data(latest == null ? null : payeeView(latest));
    }

    // --- contract ---

    private Resp sealKeepers(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.array(core.configObj("contract"), "sealKeepers")) {
            String mobile = e.getAsString();
            for (JsonObject emp : core.staff(w.companyId)) {
                if (Json.str(emp, "mobile").equals(mobile)) {
                    data.add(Json.obj("userName", Json.str(emp, "name"), "phone", mobile, "employeeId", Json.str(emp, "id")));
                }
            }
        }
        return OaCore.data(data);
    }

    /** Counterparties by name: the registered companies and the seed's directory. */
    private Resp companySearch(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        core.who(req, p);
        String kw = p.first("searchValue");
        JsonArray data = new JsonArray();
        if (kw.isEmpty()) {
            return OaCore.data(data);
        }
        List<String> seen = new ArrayList<>();
        for (JsonObject c : core.uc.searchCompanies(kw)) {
            if (!Json.str(c, "taxnum").isEmpty() && !seen.contains(Json.str(c, "name"))) {
                seen.add(Json.str(c, "name"));
                data.add(Json.obj("company_name", Json.str(c, "name"), "tax_code", Json.str(c, "taxnum"), "name", Json.str(c, "name"),
                        "taxNo", Json.str(c, "taxnum")));
            }
        }
        for (JsonElement e : core.configArr("companyDirectory")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.str(c, "company_name").contains(kw) && !seen.contains(Json.str(c, "company_name"))) {
                seen.add(Json.str(c, "company_name"));
                JsonObject o = c.deepCopy();
                o.addProperty("name", Json.str(c, "company_name"));
                o.addProperty("taxNo", Json.str(c, "tax_code"));
                data.add(o);
            }
        }
        return OaCore.data(data);
    }

    /** The application centre's groups of form types (TAppListType with processList of TOAAppList). */
    private Resp formGroups(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonArray data = new JsonArray();
        int gid = 0;
        for (JsonElement e : core.configArr("formGroups")) {
            JsonObject g = e.getAsJsonObject();
            gid++;
            JsonArray list = new JsonArray();
            int seq = 0;
            for (JsonElement t : Json.array(g, "formTypes")) {
                list.add(Json.obj("id", gid * 100 + seq, "infoId", gid * 100 + seq, "groupId", gid, "formType", t.getAsInt(),
                        "seq", ++seq, "updateTime", "", "status", 1, "companyId", w.companyId, "name", OaForms.typeName(t.getAsInt())));
            }
            data.add(Json.obj("id", gid, "companyId", w.companyId, "updateTime", "", "seq", gid, "createTime", "",
                    "name", Json.str(g, "name"), "num", list.size(), "processList", list));
        }
        return OaCore.data(data);
    }

    // --- approval rules ---

    private Resp approvalRule(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        core.who(req, p);
        String type = p.first("sysType");
        for (JsonElement e : core.configArr("approvalSystems")) {
            JsonObject s = e.getAsJsonObject();
            if (Json.str(s, "sysType").equals(type)) {
                return Resp.json(Json.obj("result", "success", "code", "200", "sysName", Json.str(s, "sysName"),
                        "sysContent", Json.str(s, "sysContent")));
            }
        }
        return Resp.json(Json.obj("result", "false", "code", "300", "message", "未设置审批制度"));
    }
}
