/*
 * Stand-in for the app's OA server (see OaCore): work reports (daily, weekly, monthly). Writing and
 * changing a report (workreport/save.do), the sent and received lists with their filters and keyword
 * search, the report for editing, the detail with replies and buttons, deleting, the receivers' list
 * and the report drafts.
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

public class OaReportRoutes implements Routes {
    static final Area OA = Area.OA;
    static final String W = "oa/allow/app/workreport/";
    public static final String REPORTS = "oaReports";
    public static final String DRAFTS = "oaReportDrafts";

    private OaCore core;
    private OaForms forms;

    @Override
    public void register(Router r, StandinServer server) {
        core = server.service(OaCore.class);
        forms = server.service(OaForms.class);
        r.post(OA, W + "save.do", this::save);
        r.post(OA, W + "getWorkReportList.do", this::list);
        r.post(OA, W + "searchWorkreportForText.do", this::list);
        r.post(OA, W + "getWorkReport.do", this::forEdit);
        r.post(OA, W + "getWorkReportinfor.do", this::detail);
        r.post(OA, W + "del.do", this::delete);
        r.post(OA, W + "getCopyList.do", this::copyList);
        r.post(OA, W + "getDraft.do", this::getDraft);
        r.post(OA, W + "saveDraft.do", this::saveDraft);
        r.post(OA, W + "deleteDraft.do", this::deleteDraft);
    }

    private JsonObject report(OaCore.Who w, String id) throws ApiError {
        JsonObject r = id.isEmpty() ? null : core.store.get(REPORTS, id);
        if (r == null || Json.bool(r, "deleted") || !Json.str(r, "companyId").equals(w.companyId)) {
            throw ApiError.notFound("工作汇报");
        }
        return r;
    }

    private boolean receiver(JsonObject r, String empId) {
        return core.ccEmployees(Json.str(r, "companyId"), Json.array(r, "carbon")).contains(empId);
    }

    private JsonObject viewable(OaCore.Who w, String id) throws ApiError {
        JsonObject r = report(w, id);
        if (!Json.str(r, "employeeId").equals(w.empId) && !receiver(r, w.empId)) {
            throw new ApiError("403", "抱歉！您无权查看该内容");
        }
        return r;
    }

    private static final String[] DATES = {"dtTodayDate", "dtWeekstartDate", "dtWeekendDate", "dtMonthDate"};

    private Resp save(Req req) throws Exception {
        OaCore.P p = core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        String finish = p.get("cFinish").trim();
        if (finish.isEmpty() && p.get("cPlan").trim().isEmpty() && p.get("cSummary").trim().isEmpty()) {
            return Resp.json(Json.obj("result", false, "code", "301", "message", "请填写汇报内容"));
        }
        JsonArray carbon = core.parseCc(w.companyId, p.get("carbonId"));
        if (carbon.size() == 0) {
            return Resp.json(Json.obj("result", false, "code", "301", "message", "请选择接收人"));
        }
        String id = p.first("cId");
        JsonObject r;
        if (!id.isEmpty()) {
            r = report(w, id);
            if (!Json.str(r, "employeeId").equals(w.empId)) {
                throw new ApiError("311", "无权操作");
            }
        } else {
            r = Json.obj("companyId", w.companyId, "employeeId", w.empId, "createdAt", System.currentTimeMillis(),
                    "attachments", new JsonArray(), "replies", new JsonArray());
        }
        r.addProperty("type", p.num("type", 1));
        for (String k : DATES) {
            r.addProperty(k, p.get(k));
        }
        r.addProperty("cFinish", finish);
        r.addProperty("cPlan", p.get("cPlan"));
        r.addProperty("cSummary", p.get("cSummary"));
        r.addProperty("cRemark", p.get("cRemark"));
        r.addProperty("source", p.num("source", 3));
        r.add("carbon", carbon);
        JsonArray att = new JsonArray();
        String del = "," + p.get("delFileIds") + ",";
        for (JsonElement e : Json.array(r, "attachments")) {
            if (!del.contains("," + Json.str(e.getAsJsonObject(), "id") + ",")) {
                att.add(e);
            }
        }
        for (JsonElement e : core.keepFiles(req, w.empId, "0")) {
            att.add(e);
        }
        r.add("attachments", att);
        core.store.insert(REPORTS, r);
        JsonObject d = core.store.findOne(DRAFTS, x -> Json.str(x, "employeeId").equals(w.empId)
                && Json.str(x, "formType").equals(String.valueOf(Json.num(r, "type", 1))));
        if (d != null) {
            core.store.remove(DRAFTS, Json.str(d, "id"));
        }
        return Resp.json(Json.obj("result", true, "code", "200", "message", "提交成功", "cId", Json.str(r, "id")));
    }

    private String buttons(JsonObject r, OaCore.Who w) {
        return Json.str(r, "employeeId").equals(w.empId) ? "EDIT,DEL,REPLY" : "REPLY,EXECUTE";
    }

    private static String reportDate(JsonObject r) {
        for (String k : DATES) {
            if (!Json.str(r, k).isEmpty()) {
                return Json.str(r, k);
            }
        }
        return OaCore.fmt(Json.lng(r, "createdAt", 0), "yyyy-MM-dd");
    }

    private JsonObject item(JsonObject r, OaCore.Who w) {
        String emp = Json.str(r, "employeeId");
        JsonObject o = Json.obj("cId", Json.str(r, "id"), "companyId", Json.str(r, "companyId"), "employeeId", emp,
                "type", Json.num(r, "type", 1), "cFinish", Json.str(r, "cFinish"), "cPlan", Json.str(r, "cPlan"),
                "cSummary", Json.str(r, "cSummary"), "cRemark", Json.str(r, "cRemark"), "dtCreateDate", Json.lng(r, "createdAt", 0),
                "source", Json.num(r, "source", 3), "employeeName", core.name(emp), "employeeIcon", core.photo(emp),
                "buttons", buttons(r, w), "replyRecordCount", String.valueOf(Json.array(r, "replies").size()));
        for (String k : DATES) {
            o.addProperty(k, Json.str(r, k));
        }
        return o;
    }

    /** Sent (mode 0) or received (mode 1) reports, filtered; WorkReportList answers result "success". */
    private Resp list(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        boolean received = "1".equals(p.first("mode"));
        String type = p.first("type");
        String dept = p.first("deptId");
        String who = p.first("proposerId");
        String from = p.first("startTime");
        String to = p.first("endTime");
        String kw = p.first("text");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : core.store.where(REPORTS, "companyId", w.companyId)) {
            if (Json.bool(r, "deleted")) {
                continue;
            }
            boolean mine = Json.str(r, "employeeId").equals(w.empId);
            if (received ? (mine || !receiver(r, w.empId)) : !mine) {
                continue;
            }
            if (!type.isEmpty() && !"-1".equals(type) && !type.equals(String.valueOf(Json.num(r, "type", 1)))) {
                continue;
            }
            if (received && !who.isEmpty() && !who.equals(Json.str(r, "employeeId"))) {
                continue;
            }
            if (!dept.isEmpty()) {
                JsonObject e = core.uc.employee(Json.str(r, "employeeId"));
                if (e == null || !dept.equals(Json.str(e, "deptId"))) {
                    continue;
                }
            }
            if ((!from.isEmpty() || !to.isEmpty()) && !OaCore.inRange(reportDate(r), from, to)) {
                continue;
            }
            if (!OaCore.matches(kw, Json.str(r, "cFinish"), Json.str(r, "cPlan"), Json.str(r, "cSummary"),
                    Json.str(r, "cRemark"), core.name(Json.str(r, "employeeId")))) {
                continue;
            }
            rows.add(r);
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Json.lng(r, "createdAt", 0)).reversed());
        int size = Math.max(1, p.num("pCount", 10));
        JsonArray list = new JsonArray();
        for (JsonObject r : OaCore.page(rows, p.num("current", 1), size)) {
            list.add(item(r, w));
        }
        return Resp.json(Json.obj("result", "success", "code", "200", "message", "", "totalcount", rows.size(),
                "totalpage", String.valueOf(OaCore.pages(rows.size(), size)), "list", list));
    }

    private JsonArray ccLists(JsonObject r, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(r, "carbon")) {
            JsonObject c = e.getAsJsonObject();
            if (type.equals(Json.str(c, "type"))) {
                String carbon = Json.str(c, "id") + "#" + Json.str(c, "name") + "#" + Json.str(c, "type");
                out.add("0".equals(type)
                        ? Json.obj("c_cc_id", Json.str(c, "id"), "c_cc_name", Json.str(c, "name"), "carbonId", carbon, "i_cc_type", 0)
                        : Json.obj("c_cc_id", Json.str(c, "id"), "c_cc_name", Json.str(c, "name"), "carbonId", carbon, "i_cc_type", "1"));
            }
        }
        return out;
    }

    /** The report for editing (WorkReportBean, Gson: result and data). */
    private Resp forEdit(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject r = viewable(w, p.first("cId"));
        JsonObject d = item(r, w);
        JsonArray carbon = Json.array(r, "carbon");
        d.addProperty("deptNum", OaCore.ccCount(carbon, "0"));
        d.addProperty("empNum", OaCore.ccCount(carbon, "1"));
        d.addProperty("carbonId", OaCore.ccText(carbon));
        d.addProperty("delFileIds", "");
        d.addProperty("delFileUrls", "");
        d.add("attachmentList", OaCore.attachViews(Json.array(r, "attachments"), Json.str(r, "id")));
        d.add("deptList", ccLists(r, "0"));
        d.add("empList", ccLists(r, "1"));
        return OaCore.data(d);
    }

    /** The detail (WorkReportDetailBean, Gson: result and workReportinfor). */
    private Resp detail(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject r = viewable(w, p.first("formId"));
        JsonObject d = item(r, w);
        JsonArray carbon = Json.array(r, "carbon");
        List<String> names = new ArrayList<>();
        for (JsonElement e : carbon) {
            names.add(Json.str(e.getAsJsonObject(), "name"));
        }
        d.addProperty("iccDeptNum", String.valueOf(OaCore.ccCount(carbon, "0")));
        d.addProperty("iccEmpNum", String.valueOf(OaCore.ccCount(carbon, "1")));
        d.addProperty("ccNames", String.join(",", names));
        d.add("ReplyRecord", forms.replyViews(r));
        d.add("attachmentList", OaCore.attachViews(Json.array(r, "attachments"), Json.str(r, "id")));
        return OaCore.ok("workReportinfor", d);
    }

    private Resp delete(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject r = report(w, p.first("cId"));
        if (!Json.str(r, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        r.addProperty("deleted", true);
        return OaCore.ok("message", "删除成功");
    }

    private Resp copyList(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject r = viewable(w, p.first("formId"));
        return OaFormRoutes.copyListOf(core, Json.array(r, "carbon"), p);
    }

    // --- drafts ---

    private JsonObject draft(OaCore.Who w, String reportType) {
        return core.store.findOne(DRAFTS, x -> Json.str(x, "employeeId").equals(w.empId) && Json.str(x, "formType").equals(reportType));
    }

    private Resp getDraft(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject d = draft(w, p.first("reportType"));
        return OaCore.data(d == null ? null : Json.obj("content", Json.str(d, "content"), "formType", Json.str(d, "formType")));
    }

    /** Keeps the report being written (type 3, formType the report type, content JSON, files). */
    private Resp saveDraft(Req req) throws Exception {
        OaCore.P p = core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        String reportType = p.required("formType", "缺少汇报类型");
        JsonElement c = p.json("content");
        if (c == null || !c.isJsonObject()) {
            throw new ApiError("301", "暂存内容为空");
        }
        JsonObject content = c.getAsJsonObject();
        JsonArray kept = new JsonArray();
        for (JsonElement e : Json.array(content, "attachmentList")) {
            if (e.isJsonObject()) {
                JsonObject a = OaCore.attachFromApp(e.getAsJsonObject());
                if (Json.str(a, "url").startsWith("/files/") || Json.str(a, "url").startsWith("http")) {
                    kept.add(OaCore.attachView(a, ""));
                }
            }
        }
        for (JsonElement e : core.keepFiles(req, w.empId, "0")) {
            kept.add(OaCore.attachView(e.getAsJsonObject(), ""));
        }
        content.add("attachmentList", kept);
        JsonObject d = draft(w, reportType);
        if (d == null) {
            d = Json.obj("employeeId", w.empId, "companyId", w.companyId, "formType", reportType);
        }
        d.addProperty("content", Json.GSON.toJson(content));
        d.addProperty("updateTime", OaCore.now("yyyy-MM-dd HH:mm:ss"));
        core.store.insert(DRAFTS, d);
        return OaCore.ok("message", "暂存成功");
    }

    private Resp deleteDraft(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject d = draft(w, p.first("reportType"));
        if (d == null) {
            throw ApiError.notFound("暂存数据");
        }
        core.store.remove(DRAFTS, Json.str(d, "id"));
        return OaCore.ok("message", "已清除暂存");
    }
}
