/*
 * Stand-in for the app's OA server (see OaCore): tasks. Issuing a task (title, level, deadline,
 * executors, checkers, copy list, attachments, a related form), changing it, the task lists (executed,
 * issued, checked, copied to me), counts, the detail with its menu, executors and their progress,
 * progress reports, finishing, applying to finish and the checker's decision, closing, reminding,
 * adding executors and copies.
 *
 * Task status: "0" running, "1" finished (every executor done), "-1" closed. Report types: 1 finished,
 * 2 progress, 3 reminder, 7 asks to be checked as finished, 8 check passed, 9 check refused.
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

public class OaTaskRoutes implements Routes {
    static final Area OA = Area.OA;
    static final String T = "oa/allow/app/taskmanage/";
    public static final String TASKS = "oaTasks";

    private OaCore core;

    @Override
    public void register(Router r, StandinServer server) {
        core = server.service(OaCore.class);
        r.post(OA, T + "buildTask.do", req -> save(req, false));
        r.post(OA, T + "updateTask.do", req -> save(req, true));
        r.post(OA, T + "queryTaskList.do", this::list);
        r.post(OA, T + "querySummary.do", this::summary);
        r.post(OA, T + "queryTaskDetail.do", this::detail);
        r.post(OA, T + "queryTaskForModify.do", this::forModify);
        r.post(OA, T + "getExecutors.do", this::executors);
        r.post(OA, T + "queryCheckList.do", this::checkers);
        r.post(OA, T + "getCopyList.do", this::copyList);
        r.post(OA, T + "reportTask.do", this::report);
        r.post(OA, T + "applyFinish.do", this::report);
        r.post(OA, T + "getUnCheckReport.do", this::uncheckedApplies);
        r.post(OA, T + "checkReport.do", this::check);
        r.post(OA, T + "updateStatus.do", this::status);
        r.post(OA, T + "addExecutor.do", this::addExecutors);
        r.post(OA, T + "addCopy.do", this::addCopies);
    }

    private JsonObject task(OaCore.Who w, String id) throws ApiError {
        JsonObject t = id.isEmpty() ? null : core.store.get(TASKS, id);
        if (t == null || !Json.str(t, "companyId").equals(w.companyId)) {
            throw ApiError.notFound("任务");
        }
        return t;
    }

    private static List<String> ids(JsonArray list, String member) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : list) {
            out.add(Json.str(e.getAsJsonObject(), member));
        }
        return out;
    }

    private boolean involved(JsonObject t, String empId) {
        return Json.str(t, "employeeId").equals(empId) || ids(Json.array(t, "executors"), "employeeId").contains(empId)
                || ids(Json.array(t, "checks"), "employeeId").contains(empId)
                || core.ccEmployees(Json.str(t, "companyId"), Json.array(t, "copys")).contains(empId);
    }

    private JsonObject viewable(OaCore.Who w, String id) throws ApiError {
        JsonObject t = task(w, id);
        if (!involved(t, w.empId)) {
            throw new ApiError("403", "抱歉！您无权查看该内容");
        }
        return t;
    }

    private JsonArray people(OaCore.Who w, String text, boolean required, String what) throws ApiError {
        JsonArray out = new JsonArray();
        for (JsonElement e : core.parseCc(w.companyId, text)) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(Json.str(c, "type"))) {
                out.add(Json.obj("employeeId", Json.str(c, "id"), "finishStatus", "0", "finishTime", "", "checked", "N"));
            }
        }
        if (required && out.size() == 0) {
            throw new ApiError("301", "请选择" + what);
        }
        return out;
    }

    /** Issues a task (or changes it: the executors keep their progress). */
    private Resp save(Req req, boolean update) throws Exception {
        OaCore.P p = core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        String title = p.get("title").trim();
        if (title.isEmpty()) {
            return Resp.json(Json.obj("result", "false", "code", "301", "message", "请填写任务标题"));
        }
        JsonArray executors = people(w, p.get("executors"), true, "执行人");
        JsonArray checks = people(w, p.get("checks"), false, "检查人");
        JsonObject t;
        if (update) {
            String id = p.first("", "taskId", "id");
            t = task(w, id);
            if (!Json.str(t, "employeeId").equals(w.empId)) {
                throw new ApiError("311", "无权操作");
            }
            JsonArray merged = new JsonArray();
            for (JsonElement e : executors) {
                JsonObject n = e.getAsJsonObject();
                for (JsonElement o : Json.array(t, "executors")) {
                    if (Json.str(o.getAsJsonObject(), "employeeId").equals(Json.str(n, "employeeId"))) {
                        n = o.getAsJsonObject();
                    }
                }
                merged.add(n);
            }
            executors = merged;
        } else {
            t = Json.obj("companyId", w.companyId, "employeeId", w.empId, "status", "0", "issueTime", OaCore.now("yyyy-MM-dd HH:mm"),
                    "createdAt", System.currentTimeMillis(), "reports", new JsonArray(), "attachments", new JsonArray());
        }
        t.addProperty("title", title);
        t.addProperty("level", p.first("level").isEmpty() ? "0" : p.first("level"));
        t.addProperty("endTime", p.get("endTime"));
        t.addProperty("remark", p.get("remark"));
        t.addProperty("formId", p.get("formId"));
        t.addProperty("formType", p.get("formType"));
        t.addProperty("formDescribe", p.get("formDescribe"));
        t.add("copys", core.parseCc(w.companyId, p.get("copys")));
        t.add("executors", executors);
        t.add("checks", checks);
        JsonArray att = new JsonArray();
        String del = "," + p.get("delFileIds") + ",";
        for (JsonElement e : Json.array(t, "attachments")) {
            if (!del.contains("," + Json.str(e.getAsJsonObject(), "id") + ",")) {
                att.add(e);
            }
        }
        for (JsonElement e : core.keepFiles(req, w.empId, "0")) {
            att.add(e);
        }
        t.add("attachments", att);
        core.store.insert(TASKS, t);
        return OaCore.ok("message", "提交成功", "cId", Json.str(t, "id"));
    }

    private int finished(JsonObject t) {
        int n = 0;
        for (JsonElement e : Json.array(t, "executors")) {
            if ("1".equals(Json.str(e.getAsJsonObject(), "finishStatus"))) {
                n++;
            }
        }
        return n;
    }

    /** My status in a task: execution (0 doing, 1 done), the task's, and checking (0 to check, 1 none). */
    private Resp list(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String type = p.first("queryType");
        String status = p.first("queryStatus");
        String kw = p.first("searchValue");
        String from = p.first("startDate");
        String to = p.first("endDate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : core.store.where(TASKS, "companyId", w.companyId)) {
            boolean mine;
            switch (type) {
                case "2":
                    mine = Json.str(t, "employeeId").equals(w.empId);
                    break;
                case "3":
                    mine = ids(Json.array(t, "checks"), "employeeId").contains(w.empId);
                    break;
                case "4":
                    mine = core.ccEmployees(w.companyId, Json.array(t, "copys")).contains(w.empId);
                    break;
                default:
                    mine = ids(Json.array(t, "executors"), "employeeId").contains(w.empId);
                    break;
            }
            if (!mine || !OaCore.matches(kw, Json.str(t, "title"), Json.str(t, "remark"))) {
                continue;
            }
            if (!status.isEmpty() && !"-1".equals(status) && !"null".equals(status) && !status.equals(Json.str(t, "status"))) {
                continue;
            }
            if ((!from.isEmpty() || !to.isEmpty()) && !OaCore.inRange(Json.str(t, "issueTime"), from, to)) {
                continue;
            }
            rows.add(t);
        }
        boolean byEnd = "1".equals(p.first("sort"));
        rows.sort(byEnd ? Comparator.comparing((JsonObject t) -> Json.str(t, "endTime"))
                : Comparator.comparingLong((JsonObject t) -> Json.lng(t, "createdAt", 0)).reversed());
        int size = Math.max(1, p.num("pCount", 10));
        JsonArray list = new JsonArray();
        for (JsonObject t : OaCore.page(rows, p.num("current", 1), size)) {
            String mineStatus = "0";
            for (JsonElement e : Json.array(t, "executors")) {
                if (Json.str(e.getAsJsonObject(), "employeeId").equals(w.empId)) {
                    mineStatus = Json.str(e.getAsJsonObject(), "finishStatus");
                }
            }
            list.add(Json.obj("id", Json.str(t, "id"), "title", Json.str(t, "title"), "endTime", Json.str(t, "endTime"),
                    "employeeName", core.name(Json.str(t, "employeeId")), "level", Json.str(t, "level"),
                    "executeStatus", mineStatus, "taskStatus", Json.str(t, "status"), "checkStatus", pendingApplies(t).isEmpty() ? "1" : "0",
                    "finishNum", String.valueOf(finished(t)), "executorNum", String.valueOf(Json.array(t, "executors").size())));
        }
        return OaCore.data(Json.obj("pageCount", String.valueOf(OaCore.pages(rows.size(), size)), "queryList", list));
    }

    private Resp summary(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        int unExecute = 0;
        int unCheck = 0;
        for (JsonObject t : core.store.where(TASKS, "companyId", w.companyId)) {
            if (!"0".equals(Json.str(t, "status"))) {
                continue;
            }
            for (JsonElement e : Json.array(t, "executors")) {
                JsonObject x = e.getAsJsonObject();
                if (Json.str(x, "employeeId").equals(w.empId) && !"1".equals(Json.str(x, "finishStatus"))) {
                    unExecute++;
                }
            }
            for (JsonObject a : pendingApplies(t)) {
                if (Json.str(a, "checkerId").equals(w.empId)) {
                    unCheck++;
                }
            }
        }
        return OaCore.data(Json.obj("unExecuteNum", unExecute, "unCheckNum", unCheck));
    }

    private List<JsonObject> pendingApplies(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.array(t, "reports")) {
            JsonObject r = e.getAsJsonObject();
            if ("7".equals(Json.str(r, "reportType")) && Json.str(r, "checked").isEmpty()) {
                out.add(r);
            }
        }
        return out;
    }

    private JsonObject empInfo(String empId) {
        JsonObject e = core.uc.employee(empId);
        return Json.obj("companyId", e == null ? "" : Json.str(e, "companyId"), "employeeId", empId,
                "employeeName", e == null ? "" : Json.str(e, "name"), "headIcon", core.photo(e));
    }

    private String buttons(JsonObject t, OaCore.Who w) {
        List<String> b = new ArrayList<>();
        boolean issuer = Json.str(t, "employeeId").equals(w.empId);
        boolean running = "0".equals(Json.str(t, "status"));
        JsonObject me = null;
        for (JsonElement e : Json.array(t, "executors")) {
            if (Json.str(e.getAsJsonObject(), "employeeId").equals(w.empId)) {
                me = e.getAsJsonObject();
            }
        }
        if (running && me != null && !"1".equals(Json.str(me, "finishStatus"))) {
            if (Json.array(t, "checks").size() > 0) {
                b.add("applyFinish");
            } else {
                b.add("finesh");
            }
            b.add("report");
        }
        if (running && issuer) {
            b.add("Modify");
            b.add("Remind");
            b.add("addexecutor");
            b.add("off");
        }
        if (running) {
            b.add("copy");
        }
        b.add("FORWARD");
        return String.join(",", b);
    }

    private Resp detail(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        String id = Json.str(t, "id");
        JsonArray executors = new JsonArray();
        List<String> execNames = new ArrayList<>();
        for (JsonElement e : Json.array(t, "executors")) {
            JsonObject x = e.getAsJsonObject();
            execNames.add(core.name(Json.str(x, "employeeId")));
            executors.add(Json.obj("employeeInfo", empInfo(Json.str(x, "employeeId")), "employeeId", Json.str(x, "employeeId"),
                    "finishStatus", Json.str(x, "finishStatus"), "finishTime", Json.str(x, "finishTime")));
        }
        JsonArray checks = new JsonArray();
        List<String> checkNames = new ArrayList<>();
        int n = 0;
        for (JsonElement e : Json.array(t, "checks")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject emp = core.uc.employee(Json.str(x, "employeeId"));
            checkNames.add(core.name(Json.str(x, "employeeId")));
            checks.add(Json.obj("id", ++n, "taskId", id, "employeeId", Json.str(x, "employeeId"),
                    "employeeName", core.name(Json.str(x, "employeeId")), "post", emp == null ? "" : Json.str(emp, "post"),
                    "icon", core.photo(emp), "createTime", "", "updateTime", ""));
        }
        JsonArray copies = new JsonArray();
        for (JsonElement e : Json.array(t, "copys")) {
            JsonObject c = e.getAsJsonObject();
            copies.add(Json.obj("ccId", Json.str(c, "id"), "ccName", Json.str(c, "name"), "ccType", Json.str(c, "type"), "cid", id));
        }
        JsonArray reports = new JsonArray();
        for (JsonElement e : Json.array(t, "reports")) {
            JsonObject r = e.getAsJsonObject();
            reports.add(Json.obj("employeeId", Json.str(r, "employeeId"), "remark", Json.str(r, "remark"),
                    "applyEmployee", Json.str(r, "checkerId").isEmpty() ? null : empInfo(Json.str(r, "checkerId")),
                    "reportType", Json.str(r, "reportType"), "reprotTime", Json.str(r, "time"),
                    "employeeInfo", empInfo(Json.str(r, "employeeId"))));
        }
        JsonArray att = new JsonArray();
        for (JsonElement e : Json.array(t, "attachments")) {
            JsonObject a = e.getAsJsonObject();
            att.add(Json.obj("fullurl", Json.str(a, "fullurl"), "cformId", id, "csize", Json.str(a, "size"),
                    "cname", Json.str(a, "name"), "curl", Json.str(a, "url"), "cid", Json.str(a, "id")));
        }
        List<JsonObject> applies = pendingApplies(t);
        List<String> applyNames = new ArrayList<>();
        for (JsonObject a : applies) {
            applyNames.add(core.name(Json.str(a, "employeeId")));
        }
        JsonArray cc = Json.array(t, "copys");
        JsonObject info = Json.obj("cId", id, "employeeId", Json.str(t, "employeeId"), "employeeName", core.name(Json.str(t, "employeeId")),
                "endTime", Json.str(t, "endTime"), "executorNum", String.valueOf(executors.size()),
                "finishNum", String.valueOf(finished(t)), "formDescribe", Json.str(t, "formDescribe"), "formId", Json.str(t, "formId"),
                "formType", Json.str(t, "formType"), "issueTime", Json.str(t, "issueTime"), "level", Json.str(t, "level"),
                "remark", Json.str(t, "remark"), "title", Json.str(t, "title"), "status", Json.str(t, "status"));
        JsonObject data = Json.obj("taskInfo", info, "buttons", buttons(t, w), "copyemployee", OaCore.ccText(cc),
                "breifName", String.join(",", execNames), "iccDeptNum", String.valueOf(OaCore.ccCount(cc, "0")),
                "iccEmpNum", String.valueOf(OaCore.ccCount(cc, "1")), "checkName", String.join(",", checkNames),
                "checkNum", String.valueOf(checkNames.size()), "applyNum", String.valueOf(applies.size()),
                "aplyNum", String.valueOf(applies.size()), "applyName", String.join(",", applyNames),
                "identity", Json.str(t, "employeeId").equals(w.empId) ? "1" : "0",
                "taskExecutorList", executors, "taskCheckList", checks, "taskCopyList", copies, "taskReportList", reports,
                "attachmentList", att);
        return OaCore.data(data);
    }

    private Resp forModify(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        JsonArray copies = new JsonArray();
        for (JsonElement e : Json.array(t, "copys")) {
            JsonObject c = e.getAsJsonObject();
            copies.add(Json.obj("ccId", Json.str(c, "id"), "ccName", Json.str(c, "name"), "ccType", Json.str(c, "type")));
        }
        JsonArray checks = new JsonArray();
        for (JsonElement e : Json.array(t, "checks")) {
            String id = Json.str(e.getAsJsonObject(), "employeeId");
            checks.add(Json.obj("employeeId", id, "employeeName", core.name(id), "checked", "N"));
        }
        JsonArray executors = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement e : Json.array(t, "executors")) {
            JsonObject x = e.getAsJsonObject();
            String id = Json.str(x, "employeeId");
            names.add(core.name(id));
            executors.add(Json.obj("employeeId", id, "checked", "1".equals(Json.str(x, "finishStatus")) ? "Y" : "N",
                    "employeeInfo", Json.obj("employeeId", id, "employeeName", core.name(id), "headIcon", core.photo(id))));
        }
        JsonArray att = new JsonArray();
        for (JsonElement e : Json.array(t, "attachments")) {
            JsonObject a = e.getAsJsonObject();
            att.add(Json.obj("cid", Json.str(a, "id"), "cname", Json.str(a, "name"), "curl", Json.str(a, "url"), "fullurl", Json.str(a, "fullurl")));
        }
        JsonObject info = Json.obj("cId", Json.str(t, "id"), "title", Json.str(t, "title"), "level", Json.str(t, "level"),
                "endTime", Json.str(t, "endTime"), "remark", Json.str(t, "remark"));
        return OaCore.data(Json.obj("taskInfo", info, "breifName", OaCore.ccText(Json.array(t, "copys")), "taskCopyList", copies,
                "taskCheckList", checks, "taskExecutorList", executors, "attachmentList", att, "executorNames", String.join(",", names)));
    }

    /** Executors not done (type 0) or done (type 1), paged (TaskOperatorBean). */
    private Resp executors(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        boolean done = "1".equals(p.first("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Json.array(t, "executors")) {
            JsonObject x = e.getAsJsonObject();
            if ("1".equals(Json.str(x, "finishStatus")) == done) {
                JsonObject emp = core.uc.employee(Json.str(x, "employeeId"));
                rows.add(Json.obj("employeeId", Json.str(x, "employeeId"), "employeeName", emp == null ? "" : Json.str(emp, "name"),
                        "headIcon", core.photo(emp), "deptName", core.deptName(emp), "finishStatus", Json.str(x, "finishStatus"),
                        "finishTime", Json.str(x, "finishTime")));
            }
        }
        int size = Math.max(1, p.num("pagesize", 20));
        JsonArray list = OaCore.arr(OaCore.page(rows, p.num("pCount", 1), size));
        return OaCore.ok("pageCount", String.valueOf(OaCore.pages(rows.size(), size)), "list", list);
    }

    private Resp checkers(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        JsonArray data = new JsonArray();
        int n = 0;
        for (JsonElement e : Json.array(t, "checks")) {
            String id = Json.str(e.getAsJsonObject(), "employeeId");
            JsonObject emp = core.uc.employee(id);
            data.add(Json.obj("id", ++n, "taskId", Json.str(t, "id"), "employeeId", id, "employeeName", core.name(id),
                    "icon", core.photo(emp), "post", emp == null ? "" : Json.str(emp, "post"), "isCheck", false));
        }
        return OaCore.data(data);
    }

    private Resp copyList(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("formId"));
        return OaFormRoutes.copyListOf(core, Json.array(t, "copys"), p);
    }

    private JsonObject executorOf(JsonObject t, String empId) throws ApiError {
        for (JsonElement e : Json.array(t, "executors")) {
            if (Json.str(e.getAsJsonObject(), "employeeId").equals(empId)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("311", "您不是该任务的执行人");
    }

    /** Progress report (2), finished (1), or asking a checker to confirm the finish (7). */
    private Resp report(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        if (!"0".equals(Json.str(t, "status"))) {
            throw new ApiError("313", "任务已结束");
        }
        String type = p.first("reportType");
        String remark = p.get("remark").trim();
        if (remark.isEmpty()) {
            throw new ApiError("301", "请输入汇报内容");
        }
        JsonObject me = executorOf(t, w.empId);
        JsonObject r = Json.obj("id", core.store.nextId(), "employeeId", w.empId, "reportType", type, "remark", remark,
                "time", String.valueOf(System.currentTimeMillis() / 1000));
        switch (type) {
            case "1":
                if (Json.array(t, "checks").size() > 0) {
                    throw new ApiError("301", "该任务需检查人确认完成");
                }
                finish(t, me);
                break;
            case "2":
                break;
            case "7": {
                String checker = p.first("operateId");
                if (!ids(Json.array(t, "checks"), "employeeId").contains(checker)) {
                    throw new ApiError("301", "请选择检查人");
                }
                r.addProperty("checkerId", checker);
                r.addProperty("checked", "");
                break;
            }
            default:
                throw new ApiError("301", "汇报类型错误");
        }
        Json.array(t, "reports").add(r);
        return OaCore.ok("message", "提交成功");
    }

    private void finish(JsonObject t, JsonObject executor) {
        executor.addProperty("finishStatus", "1");
        executor.addProperty("finishTime", OaCore.now("yyyy-MM-dd HH:mm"));
        if (finished(t) == Json.array(t, "executors").size()) {
            t.addProperty("status", "1");
        }
    }

    private Resp uncheckedApplies(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        JsonArray data = new JsonArray();
        for (JsonObject a : pendingApplies(t)) {
            if (!Json.str(a, "checkerId").equals(w.empId)) {
                continue;
            }
            data.add(Json.obj("taskId", Json.str(t, "id"), "reportTime", Json.str(a, "time"), "reportType", "7",
                    "remark", Json.str(a, "remark"), "employeeInfo", empInfo(Json.str(a, "employeeId")), "cid", Json.str(a, "id"),
                    "applyEmployee", empInfo(Json.str(a, "checkerId"))));
        }
        return OaCore.data(data);
    }

    /** The checker's decision on an application to finish: 8 passed (the executor is done), 9 refused. */
    private Resp check(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        String type = p.first("reportType");
        if (!"8".equals(type) && !"9".equals(type)) {
            throw new ApiError("301", "检查结果错误");
        }
        JsonObject apply = null;
        for (JsonObject a : pendingApplies(t)) {
            if (Json.str(a, "id").equals(p.first("reportRecordId"))) {
                apply = a;
            }
        }
        if (apply == null) {
            throw ApiError.notFound("完成申请");
        }
        if (!Json.str(apply, "checkerId").equals(w.empId)) {
            throw new ApiError("311", "您不是该申请的检查人");
        }
        apply.addProperty("checked", type);
        Json.array(t, "reports").add(Json.obj("id", core.store.nextId(), "employeeId", w.empId, "reportType", type,
                "remark", p.get("remark"), "time", String.valueOf(System.currentTimeMillis() / 1000), "checkerId", Json.str(apply, "employeeId")));
        if ("8".equals(type)) {
            finish(t, executorOf(t, Json.str(apply, "employeeId")));
        }
        return OaCore.ok("message", "操作成功");
    }

    /** The issuer closes (-1) or reminds the executors (3). */
    private Resp status(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        if (!Json.str(t, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        if (!"0".equals(Json.str(t, "status"))) {
            throw new ApiError("313", "任务已结束");
        }
        String s = p.first("status");
        if ("-1".equals(s)) {
            t.addProperty("status", "-1");
        } else if ("3".equals(s)) {
            Json.array(t, "reports").add(Json.obj("id", core.store.nextId(), "employeeId", w.empId, "reportType", "3",
                    "remark", p.get("remark").isEmpty() ? "提醒执行人尽快完成任务" : p.get("remark"), "time", String.valueOf(System.currentTimeMillis() / 1000)));
        } else {
            throw new ApiError("301", "任务状态错误");
        }
        return OaCore.ok("message", "操作成功");
    }

    private Resp addExecutors(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        if (!Json.str(t, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        JsonArray add = people(w, p.get("executorId"), true, "执行人");
        List<String> have = ids(Json.array(t, "executors"), "employeeId");
        for (JsonElement e : add) {
            if (!have.contains(Json.str(e.getAsJsonObject(), "employeeId"))) {
                Json.array(t, "executors").add(e);
            }
        }
        if ("1".equals(Json.str(t, "status"))) {
            t.addProperty("status", "0");
        }
        return OaCore.ok("message", "添加成功");
    }

    private Resp addCopies(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject t = viewable(w, p.first("taskId"));
        JsonArray add = core.parseCc(w.companyId, p.get("copys"));
        if (add.size() == 0) {
            throw new ApiError("301", "请选择抄送人");
        }
        JsonArray cc = Json.array(t, "copys");
        for (JsonElement e : add) {
            boolean have = false;
            for (JsonElement x : cc) {
                if (Json.str(x.getAsJsonObject(), "id").equals(Json.str(e.getAsJsonObject(), "id"))
                        && Json.str(x.getAsJsonObject(), "type").equals(Json.str(e.getAsJsonObject(), "type"))) {
                    have = true;
                }
            }
            if (!have) {
                cc.add(e);
            }
        }
        return OaCore.ok("message", "抄送成功");
    }
}
