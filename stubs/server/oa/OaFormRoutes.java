/*
 * Stand-in for the app's OA server (see OaCore): the approval forms. Submitting each form type (and
 * submitting again after editing), the edit screens' loads, the detail screens (old and new format),
 * the approval centre's lists and counts, the operations on a form (agree, disagree, pass on, handle,
 * cancel, copy, reply, delete), the approval flow (processing type, nodes, current node), drafts,
 * copy lists and forwarding a form into a chat.
 *
 * Paths and fields are those of app.crm.service.OaApi; each answer carries the envelope and members
 * the app's parser of that call reads (several parsers want result "true", some code 200, the
 * overtime and common-form ones result "success"/"error").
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class OaFormRoutes implements Routes {
    static final Area OA = Area.OA;
    static final String A = "oa/allow/app/";
    static final String N = "oa_new/allow/app/";

    private OaCore core;
    private OaForms forms;

    /** How a submit's parser reads success: result "true" (and code 200), or result "success"/"error". */
    private enum Style { TRUE, SUCCESS }

    @Override
    public void register(Router r, StandinServer server) {
        core = server.service(OaCore.class);
        forms = server.service(OaForms.class);

        // submit (and submit again after editing)
        r.post(OA, A + "application/leaveForm/issueForLeave.do", req -> submit(req, 1, Style.TRUE));
        r.post(OA, A + "application/reimbursement/add.do", req -> submit(req, 2, Style.TRUE));
        r.post(OA, A + "application/reimbursement/mod.do", req -> submit(req, 2, Style.TRUE));
        r.post(OA, A + "application/travel/save.do", req -> submit(req, 3, Style.TRUE));
        r.post(OA, A + "application/borrowingForm/issueForBorrowing.do", req -> submit(req, 4, Style.TRUE));
        r.post(OA, A + "application/OfficeSupplies/save.do", req -> submit(req, 5, Style.TRUE));
        r.post(OA, A + "application/overtime/save.do", req -> submit(req, 6, Style.SUCCESS));
        r.post(OA, A + "application/commonuse/save.do", req -> submit(req, 7, Style.SUCCESS));
        r.post(OA, A + "application/payment/save.do", req -> submit(req, 8, Style.TRUE));
        r.post(OA, A + "application/abnormal/save.do", req -> submit(req, 9, Style.TRUE));
        r.post(OA, A + "application/PrebillSupplies/save.do", req -> submit(req, 10, Style.TRUE));
        r.post(OA, A + "application/OutBusiness/issueForOutBusiness.do", req -> submit(req, 11, Style.TRUE));
        r.post(OA, A + "application/contract/save.do", req -> submit(req, 12, Style.TRUE));
        r.post(OA, A + "application/fee/save.do", req -> submit(req, 13, Style.TRUE));
        r.post(OA, N + "application/reimburse/daily/save.do", req -> submit(req, 14, Style.TRUE));
        r.post(OA, N + "application/reimburse/travel/save.do", req -> submit(req, 15, Style.TRUE));

        // the edit screens
        r.post(OA, A + "application/leaveForm/getLeaveFormData.do", req -> load(req, 1, "message", Style.TRUE));
        r.post(OA, A + "application/reimbursement/loadMod.do", req -> load(req, 2, "application", Style.TRUE));
        r.post(OA, A + "application/travel/loadMod.do", req -> load(req, 3, "message", Style.TRUE));
        r.post(OA, A + "application/borrowingForm/getBorrowingFormData.do", req -> load(req, 4, "message", Style.TRUE));
        r.post(OA, A + "application/OfficeSupplies/loadMod.do", req -> load(req, 5, "application", Style.TRUE));
        r.post(OA, A + "application/overtime/getNodes.do", req -> load(req, 6, "application", Style.SUCCESS));
        r.post(OA, A + "application/commonuse/loadCommonuse.do", req -> load(req, 7, "application", Style.SUCCESS));
        r.post(OA, A + "application/payment/loadMod.do", req -> load(req, 8, "application", Style.TRUE));
        r.post(OA, A + "application/abnormal/loadMod.do", req -> load(req, 9, "application", Style.TRUE));
        r.post(OA, A + "application/PrebillSupplies/loadMod.do", req -> load(req, 10, "data", Style.TRUE));
        r.post(OA, A + "application/OutBusiness/getOutBusinessFormData.do", req -> load(req, 11, "message", Style.TRUE));
        r.post(OA, A + "application/contract/loadMod.do", req -> load(req, 12, "data", Style.TRUE));
        r.post(OA, A + "application/fee/loadMod.do", req -> load(req, 13, "data", Style.TRUE));

        // the detail screens
        r.post(OA, A + "application/getApplicationInfo.do", this::applicationInfo);
        r.post(OA, N + "application/formInfo.do", this::formInfo);
        r.post(OA, N + "application/queryFormType.do", this::formType);

        // lists and counts
        r.post(OA, N + "application/findList.do", this::list);
        r.post(OA, N + "application/searchList.do", this::list);
        r.post(OA, A + "message/getApproveList.do", this::assistList);
        r.post(OA, N + "approval/toApproveList.do", req -> assistListOf(req, "toApproveList.do"));
        r.post(OA, N + "approval/myApplicationList.do", req -> assistListOf(req, "myApplicationList.do"));
        r.post(OA, N + "approval/approvalPushList.do", req -> assistListOf(req, "approvalPushList.do"));
        r.post(OA, A + "message/todoCount.do", this::todoCount);
        r.post(OA, A + "message/assistStatus.do", this::assistStatus);
        r.post(OA, A + "application/reimbursement/getProcessAssociationList.do", this::linkableForms);

        // operations
        r.post(OA, A + "operation/agree.do", req -> agree(req, true, false));
        r.post(OA, N + "operation/agree.do", req -> agree(req, false, false));
        r.post(OA, A + "operation/changeApproval.do", req -> agree(req, true, true));
        r.post(OA, N + "operation/changeApproval.do", req -> agree(req, false, true));
        r.post(OA, A + "operation/disAgreed.do", req -> disagree(req, true));
        r.post(OA, N + "operation/disAgreed.do", req -> disagree(req, false));
        r.post(OA, A + "operation/transact.do", req -> transact(req, true, false));
        r.post(OA, N + "operation/transact.do", req -> transact(req, false, false));
        r.post(OA, A + "operation/changeTransact.do", req -> transact(req, true, true));
        r.post(OA, N + "operation/changeTransact.do", req -> transact(req, false, true));
        r.post(OA, A + "operation/cancel.do", this::cancel);
        r.post(OA, "/oa_new/allow/app/operation/cancel.do", this::cancel);
        r.post(OA, N + "application/cancelApply.do", this::cancelApply);
        r.post(OA, A + "application/getApprovalCount.do", req -> {
            OaCore.Who w = core.who(req, core.p(req));
            return OaCore.ok("approvalCount", forms.pendingFor(w.companyId, w.empId).size());
        });
        r.post(OA, A + "operation/copy.do", this::copy);
        r.post(OA, A + "operation/copyWithTimeStamp.do", this::copy);
        r.post(OA, N + "operation/copy.do", this::copy);
        r.post(OA, A + "operation/deleteEntry.do", this::deleteEntry);
        r.post(OA, A + "operation/delete.do", this::deleteEntry);
        r.post(OA, A + "operation/getApprovers.do", this::approvers);
        r.post(OA, N + "reply/reply.do", req -> reply(req, null));
        r.post(OA, A + "reply/reply.do", req -> reply(req, Boolean.TRUE));

        // approval flow
        r.post(OA, A + "application/flow/processingType.do", this::processingType);
        r.post(OA, A + "application/getFormConfig.do", this::formConfig);
        r.post(OA, N + "application/getFormConfig.do", this::formConfig);
        r.post(OA, N + "application/flow/enableNodes.do", this::enableNodes);
        r.post(OA, A + "application/flow/findEnableItems.do", this::enableNodes);
        r.post(OA, A + "application/flow/chooseFlow.do", this::enableNodes);
        r.post(OA, A + "application/flow/getFlowNodes.do", this::enableNodes);
        r.post(OA, N + "application/flow/getFlowNodes.do", this::enableNodes);
        r.post(OA, A + "application/flow/findCurrentItem.do", this::currentItem);
        r.post(OA, A + "application/flow/defaultFlow.do", req -> {
            core.who(req, core.p(req));
            return OaCore.data(false);
        });
        r.post(OA, A + "application/flow/flowNodes.do", this::enableNodes);
        r.post(OA, A + "application/flow/getProcessInfo.do", this::processInfo);

        // drafts
        r.post(OA, A + "operation/getTempData.do", this::getDraft);
        r.post(OA, N + "operation/getTempData.do", this::getDraft);
        r.post(OA, A + "operation/saveTempData.do", req -> saveDraft(req, true));
        r.post(OA, N + "operation/saveTempData.do", req -> saveDraft(req, false));
        r.post(OA, A + "operation/delTempData.do", this::delDraft);
        r.post(OA, N + "operation/delTempData.do", this::delDraft);

        // copy lists
        r.post(OA, A + "application/getCopyList.do", this::copyList);

        // forwarding a form into a chat
        r.post(OA, A + "forward/getUnAuthorizedEmployees.do", this::unauthorized);
        r.post(OA, A + "forward/authorized.do", this::authorize);
    }

    // --- submit ---

    private Resp submit(Req req, int type, Style style) throws Exception {
        try {
            JsonObject f = doSubmit(req, type);
            if (style == Style.SUCCESS) {
                return Resp.json(Json.obj("result", "success", "code", "200", "message", "提交成功", "formId", Json.str(f, "id")));
            }
            return OaCore.ok("message", "提交成功", "formId", Json.str(f, "id"), "data", Json.obj("formId", Json.str(f, "id")));
        } catch (ApiError e) {
            if (style == Style.SUCCESS) {
                return Resp.json(Json.obj("result", "error", "code", e.code, "message", e.getMessage()));
            }
            throw e;
        }
    }

    private JsonObject doSubmit(Req req, int type) throws Exception {
        OaCore.P p = core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        String formId = p.first("formId", "id");
        JsonObject f;
        boolean again = false;
        if (!formId.isEmpty()) {
            f = forms.form(formId);
            if (OaForms.type(f) != type) {
                throw ApiError.notFound("审批单");
            }
            if (!Json.str(f, "employeeId").equals(w.empId)) {
                throw new ApiError("311", "无权操作");
            }
            int s = OaForms.status(f);
            if (s == 1 || s == 2) {
                throw new ApiError("312", "该单据已审批通过，不能修改");
            }
            OaForms.checkTimestamp(f, p.first("timeStamp", "timestamp"));
            again = true;
        } else {
            f = forms.newForm(w, type);
        }
        JsonObject flow = flowConfig(w.companyId, type);
        boolean manual = "1".equals(Json.str(flow, "processingType"));
        String approver = p.first("operationId", "approver");
        if (approver.isEmpty()) {
            throw new ApiError("301", "请选择审批人");
        }
        core.colleague(w, approver);
        String remark = p.get("remark").trim();
        JsonObject detail = parseDetail(type, p, w, f);

        // attachments: kept ones less the deleted, draft ones, new uploads
        JsonArray att = again ? Json.array(f, "attachments") : new JsonArray();
        Set<String> del = new LinkedHashSet<>();
        for (String s : (p.get("delFileIds") + "," + p.get("contractDelFileIds")).split(",")) {
            if (!s.trim().isEmpty()) {
                del.add(s.trim());
            }
        }
        Set<String> delUrls = new LinkedHashSet<>();
        for (String s : p.get("delFileUrls").split(",")) {
            if (!s.trim().isEmpty()) {
                delUrls.add(s.trim());
            }
        }
        JsonArray keptAtt = new JsonArray();
        for (JsonElement e : att) {
            JsonObject a = e.getAsJsonObject();
            if (!del.contains(Json.str(a, "id")) && !delUrls.contains(Json.str(a, "url")) && !delUrls.contains(Json.str(a, "fullurl"))) {
                keptAtt.add(a);
            }
        }
        for (JsonElement e : p.array("tempAttachmentList")) {
            if (e.isJsonObject()) {
                JsonObject a = OaCore.attachFromApp(e.getAsJsonObject());
                if (!Json.str(a, "url").isEmpty() && !hasUrl(keptAtt, Json.str(a, "url"))) {
                    if (Json.str(a, "id").isEmpty()) {
                        a.addProperty("id", core.store.nextId());
                    }
                    keptAtt.add(a);
                }
            }
        }
        for (JsonElement e : core.keepFiles(req, Json.str(f, "id"), "0")) {
            JsonObject a = e.getAsJsonObject();
            if ("contractFile".equals(Json.str(a, "field"))) {
                a.addProperty("source", "11");
            }
            keptAtt.add(a);
        }
        f.add("attachments", keptAtt);

        f.add("cc", core.parseCc(w.companyId, p.first("carbonId", "cc", "carbonId ")));
        f.add("linked", parseLinked(p));
        f.addProperty("remark", remark);
        f.add("detail", detail);
        f.addProperty("approver", approver);
        f.addProperty("flowType", manual ? "1" : "0");
        f.addProperty("flowId", p.first("flowId"));
        f.addProperty("itemId", p.first("nextItemId"));
        f.addProperty("source", p.first("source").isEmpty() ? "3" : p.first("source"));
        f.addProperty("statues", 0);
        if (again) {
            OaForms.dropOpen(f);
            forms.addOp(f, w.empId, 4, "", null);
            f.addProperty("applyTime", OaCore.now("yyyy-MM-dd HH:mm"));
        }
        forms.addOp(f, approver, 0, "", null).addProperty("itemId", p.first("nextItemId"));
        forms.nextTimestamp(f);
        core.store.insert(OaForms.FORMS, f);
        // the applicant's draft of this type is used up
        JsonObject draft = draftOf(w, String.valueOf(type));
        if (draft != null) {
            core.store.remove(OaForms.DRAFTS, Json.str(draft, "id"));
        }
        core.server.service(OaPickRoutes.Recent.class).remember(w, approver);
        stateChanged(f);
        return f;
    }

    private static boolean hasUrl(JsonArray att, String url) {
        for (JsonElement e : att) {
            JsonObject a = e.getAsJsonObject();
            if (url.equals(Json.str(a, "url")) || url.equals(Json.str(a, "fullurl"))) {
                return true;
            }
        }
        return false;
    }

    private JsonArray parseLinked(OaCore.P p) {
        JsonArray out = new JsonArray();
        JsonArray in = p.array("proAssociationList");
        if (in.size() == 0) {
            in = p.array("processAssociationJson");
        }
        for (JsonElement e : in) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            // the app writes the linked form's id under "" (EntryApplyActivity.getLinkedMap)
            String toId = OaCore.first(o, "cToId", "", "toId", "formId", "id");
            out.add(Json.obj("cToId", toId, "cBillCode", OaCore.first(o, "cBillCode", "billCode"),
                    "iApplyType", Json.num(o, "iApplyType", Json.num(o, "applyType", 0)),
                    "pRemark", OaCore.first(o, "pRemark", "cRemark", "remark"), "empname", OaCore.first(o, "empname", "employeeName")));
        }
        return out;
    }

    /** The type's detail lines from the submit's fields, checked as the server checks them. */
    private JsonObject parseDetail(int type, OaCore.P p, OaCore.Who w, JsonObject f) throws ApiError {
        JsonObject d = new JsonObject();
        switch (type) {
            case 1: {
                JsonArray items = withIds(p.array("applyData"));
                if (items.size() == 0) {
                    throw new ApiError("301", "请完善请假明细");
                }
                double total = 0;
                List<String> names = new ArrayList<>();
                for (JsonElement e : items) {
                    JsonObject it = e.getAsJsonObject();
                    if (Json.str(it, "leaveName").isEmpty() || Json.str(it, "startdate").isEmpty() || Json.str(it, "enddate").isEmpty()) {
                        throw new ApiError("301", "请完善请假明细");
                    }
                    total += OaCore.toDouble(Json.str(it, "dates"));
                    if (!names.contains(Json.str(it, "leaveName"))) {
                        names.add(Json.str(it, "leaveName"));
                    }
                }
                d.add("items", items);
                d.addProperty("total", p.first("dates").isEmpty() ? trim(total) : p.first("dates"));
                d.addProperty("leaveNames", String.join(",", names));
                break;
            }
            case 2: {
                d.addProperty("ireimtype", p.num("iReimbursementType", 1));
                d.addProperty("reimName", p.get("reimName"));
                JsonArray items = withIds(p.array("ReimbursementList"));
                JsonArray travel = withIds(p.array("reimbursementTravelList"));
                JsonArray subsidy = withIds(p.array("travelSubsidy"));
                double total = 0;
                int qty = 0;
                for (JsonElement e : items) {
                    total += OaCore.toDouble(Json.str(e.getAsJsonObject(), "iAmt"));
                    qty += Json.num(e.getAsJsonObject(), "iQuty", 0);
                }
                for (JsonElement e : travel) {
                    total += OaCore.toDouble(Json.str(e.getAsJsonObject(), "iAMT"));
                    qty += Json.num(e.getAsJsonObject(), "iQty", 0);
                }
                for (JsonElement e : subsidy) {
                    total += OaCore.toDouble(Json.str(e.getAsJsonObject(), "amount"));
                }
                if (items.size() + travel.size() + subsidy.size() == 0) {
                    throw new ApiError("301", "请填写报销明细");
                }
                d.add("items", items);
                d.add("travel", travel);
                d.add("subsidy", subsidy);
                d.add("fees", p.array("feeDetail"));
                d.add("bills", p.array("formBillList"));
                d.addProperty("billIds", p.get("cBillId"));
                d.addProperty("outid", p.get("outid"));
                d.addProperty("travelers", namesOf(core.parseCc(w.companyId, p.get("outid"))));
                d.addProperty("travelernum", core.parseCc(w.companyId, p.get("outid")).size());
                d.addProperty("total", OaCore.money(total));
                d.addProperty("qty", String.valueOf(qty));
                break;
            }
            case 3: {
                JsonArray items = withIds(p.array("applyData"));
                if (items.size() == 0) {
                    throw new ApiError("301", "请完善出差行程");
                }
                JsonArray tob = core.parseCc(w.companyId, p.get("tobEmp"));
                d.add("items", items);
                d.addProperty("tobEmp", OaCore.ccText(tob));
                d.addProperty("travelers", namesOf(tob));
                d.addProperty("travelernum", tob.size());
                d.addProperty("dtTravelFrom", p.get("dtTravelFrom"));
                d.addProperty("dtTravelTo", p.get("dtTravelTo"));
                JsonObject first = items.get(0).getAsJsonObject();
                JsonObject last = items.get(items.size() - 1).getAsJsonObject();
                d.addProperty("route", Json.str(first, "fromName") + "-" + Json.str(last, "arriveName"));
                break;
            }
            case 4: {
                double amt = p.dbl("amt", 0);
                if (amt <= 0) {
                    throw new ApiError("301", "请输入借款金额");
                }
                d.addProperty("amt", OaCore.money(amt));
                d.addProperty("total", OaCore.money(amt));
                break;
            }
            case 5: {
                String[] names = p.get("cItemName").split(",", -1);
                String[] ids = p.get("cItemId").split(",", -1);
                String[] qtys = p.get("iQuty").split(",", -1);
                String[] remarks = p.get("cRemark").split(",", -1);
                JsonArray items = new JsonArray();
                int total = 0;
                for (int i = 0; i < names.length; i++) {
                    if (names[i].trim().isEmpty()) {
                        continue;
                    }
                    String q = i < qtys.length ? qtys[i].trim() : "";
                    if (q.isEmpty() || OaCore.toDouble(q) <= 0) {
                        throw new ApiError("301", "请输入申领数量");
                    }
                    total += (int) OaCore.toDouble(q);
                    items.add(Json.obj("cItemId", i < ids.length ? ids[i].trim() : "", "cItemName", names[i].trim(),
                            "iQuty", q, "cRemark", i < remarks.length ? remarks[i] : ""));
                }
                if (items.size() == 0) {
                    throw new ApiError("301", "请选择办公用品");
                }
                d.add("items", items);
                d.addProperty("qty", String.valueOf(total));
                break;
            }
            case 6: {
                JsonArray items = withIds(p.array("iOverTimeList"));
                if (items.size() == 0) {
                    throw new ApiError("301", "请完善加班明细");
                }
                double total = 0;
                for (JsonElement e : items) {
                    total += OaCore.toDouble(Json.str(e.getAsJsonObject(), "iOverTimeDuration"));
                }
                d.add("items", items);
                d.addProperty("total", p.first("iOverTime").isEmpty() ? trim(total) : p.first("iOverTime"));
                break;
            }
            case 7: {
                String name = p.get("commonName").trim();
                if (name.isEmpty()) {
                    throw new ApiError("301", "请选择申请类型");
                }
                d.addProperty("commonName", name);
                break;
            }
            case 8: {
                for (String k : new String[]{"iPaytotal", "cPaytype", "dtHopetime", "cAccount", "cReceived", "cInvoiceState", "cBank", "payName"}) {
                    d.addProperty(k, p.get(k));
                }
                if (OaCore.toDouble(p.get("iPaytotal")) <= 0) {
                    throw new ApiError("301", "请输入付款金额");
                }
                if (p.get("cReceived").trim().isEmpty()) {
                    throw new ApiError("301", "请输入收款单位");
                }
                d.addProperty("paytotal", p.get("iPaytotal"));
                d.addProperty("total", p.get("iPaytotal"));
                d.add("fees", p.array("feeDetail"));
                break;
            }
            case 9: {
                for (String k : new String[]{"attendanceDate", "dutyType", "status", "standardTime", "standardTime2", "standardTime3",
                        "standardTime4", "ruleid", "ctimestamp", "flexTime", "attendanceTime", "abnormalTime", "attendanceId"}) {
                    d.addProperty(k, p.get(k));
                }
                if (p.get("attendanceDate").trim().isEmpty()) {
                    throw new ApiError("301", "请选择考勤日期");
                }
                if (p.get("remark").trim().isEmpty()) {
                    throw new ApiError("301", "请输入异常说明");
                }
                break;
            }
            case 10: {
                JsonArray items = new JsonArray();
                double total = 0;
                for (String id : p.get("billId").split(",")) {
                    if (id.trim().isEmpty()) {
                        continue;
                    }
                    JsonObject b = core.store.get(OaInvoiceRoutes.PREBILLS, id.trim());
                    if (b == null || !Json.str(b, "companyId").equals(w.companyId)) {
                        throw ApiError.notFound("预开发票");
                    }
                    total += OaCore.toDouble(Json.str(b, "total"));
                    items.add(Json.obj("billId", id.trim(), "number", Json.str(b, "number"), "gfName", Json.str(b, "gfName"),
                            "type", Json.num(b, "bullType", 1), "amount", Json.str(b, "total")));
                }
                if (items.size() == 0) {
                    throw new ApiError("301", "请选择预开发票");
                }
                d.add("items", items);
                d.addProperty("total", OaCore.money(total));
                d.addProperty("tax", "0.00");
                break;
            }
            case 11: {
                JsonArray items = withIds(p.array("applyData"));
                if (items.size() == 0) {
                    throw new ApiError("301", "请完善外出明细");
                }
                int mins = 0;
                for (JsonElement e : items) {
                    mins += (int) OaCore.toDouble(Json.str(e.getAsJsonObject(), "mins"));
                }
                d.add("items", items);
                d.addProperty("minSum", mins);
                d.addProperty("total", p.first("iOutBusinessTime").isEmpty() ? String.valueOf(mins) : p.first("iOutBusinessTime"));
                break;
            }
            case 12: {
                for (String k : new String[]{"name", "code", "typeName", "ourUnitName", "ourMobile", "amount", "isElec", "otherUnitName",
                        "otherMobile", "ourTaxNo", "otherTaxNo", "otherEmpName", "adminId", "adminName"}) {
                    d.addProperty(k, p.get(k));
                }
                if (p.get("name").trim().isEmpty()) {
                    throw new ApiError("301", "请输入合同名称");
                }
                d.addProperty("elecStatus", "1".equals(p.get("isElec")) ? "0" : "");
                d.addProperty("total", p.get("amount"));
                break;
            }
            case 13: {
                String name = p.get("feeName").trim();
                if (name.isEmpty()) {
                    throw new ApiError("301", "请选择费用事项");
                }
                if (OaCore.toDouble(p.get("feeAmount")) <= 0) {
                    throw new ApiError("301", "请输入费用金额");
                }
                d.addProperty("feeName", name);
                d.addProperty("feeAmount", p.get("feeAmount"));
                d.addProperty("total", p.get("feeAmount"));
                d.add("fees", p.array("feeDetail"));
                break;
            }
            case 14:
            case 15: {
                JsonArray items = p.array("reimburseDetailListJson");
                if (items.size() == 0) {
                    throw new ApiError("301", "请填写报销明细");
                }
                double total = 0;
                for (JsonElement e : items) {
                    total += OaCore.toDouble(Json.str(e.getAsJsonObject(), "feeAmount"));
                }
                d.add("items", items);
                d.addProperty("reimType", p.first("reimType").isEmpty() ? OaForms.typeName(type) : p.first("reimType"));
                d.addProperty("total", OaCore.money(total));
                break;
            }
            default:
                throw ApiError.notFound("表单类型");
        }
        return d;
    }

    private JsonArray withIds(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (Json.str(o, "id").isEmpty()) {
                    o.addProperty("id", core.store.nextId());
                }
                out.add(o);
            }
        }
        return out;
    }

    private static String namesOf(JsonArray people) {
        List<String> n = new ArrayList<>();
        for (JsonElement e : people) {
            n.add(Json.str(e.getAsJsonObject(), "name"));
        }
        return String.join(",", n);
    }

    static String trim(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    // --- the edit screens ---

    private Resp load(Req req, int type, String member, Style style) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        // the overtime screen sends the form id as employeeId (OverTimePresenter.queryApplyNodes)
        String id = p.first("formid", "formId", "id");
        if (id.isEmpty() && type == 6) {
            id = p.first("employeeId");
        }
        try {
            JsonObject f = forms.viewable(w, id);
            if (OaForms.type(f) != type) {
                throw ApiError.notFound("审批单");
            }
            JsonObject o = forms.editView(f);
            if (style == Style.SUCCESS) {
                return Resp.json(Json.obj("result", "success", "code", "200", member, o));
            }
            return Resp.json(Json.obj("result", "true", "code", "200", member, o));
        } catch (ApiError e) {
            if (style == Style.SUCCESS) {
                return Resp.json(Json.obj("result", "error", "code", e.code, "message", e.getMessage(),
                        member, Json.obj("message", e.getMessage())));
            }
            throw e;
        }
    }

    // --- the detail screens ---

    private Resp applicationInfo(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = forms.viewable(w, p.first("formId"));
        markRead(f, w.empId);
        return OaCore.ok("applicationInfo", forms.detailOld(f, w.empId));
    }

    private Resp formInfo(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = forms.viewable(w, p.first("formId"));
        markRead(f, w.empId);
        return OaCore.data(forms.detailNew(f, w.empId));
    }

    private void markRead(JsonObject f, String empId) {
        JsonArray read = Json.array(f, "readBy");
        for (JsonElement e : read) {
            if (e.getAsString().equals(empId)) {
                return;
            }
        }
        read.add(empId);
    }

    private Resp formType(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = forms.viewable(w, p.first("formId"));
        return OaCore.data(Json.obj("applyType", OaForms.type(f), "formId", Json.str(f, "id")));
    }

    // --- lists ---

    /** The status filter's codes (ApplyStatus): "1" pending, "-1" agreed, "0" disagreed, "-2" cancelled, "2" paid out. */
    static int statusOfFilter(String code) {
        switch (code) {
            case "1":
                return 0;
            case "-1":
                return 1;
            case "0":
                return -1;
            case "-2":
                return -2;
            case "2":
                return 2;
            default:
                return -99;
        }
    }

    private Resp list(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        List<JsonObject> rows;
        switch (p.first("tagId")) {
            case "2":
                rows = forms.pendingFor(w.companyId, w.empId);
                break;
            case "3":
                rows = forms.processedBy(w.companyId, w.empId);
                break;
            case "4":
                rows = forms.copiedTo(w.companyId, w.empId);
                break;
            default:
                rows = forms.mine(w.companyId, w.empId);
                break;
        }
        String types = p.first("applyType");
        String statusCode = p.first("statues");
        int status = statusCode.isEmpty() ? -99 : statusOfFilter(statusCode);
        String from = p.first("startDate");
        String to = p.first("endDate");
        String who = p.first("formEmployeeId");
        String keyword = p.first("searchValue");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : rows) {
            if (!types.isEmpty() && !types.equals(String.valueOf(OaForms.type(f)))
                    && !(types.equals("2") && OaForms.type(f) == -1)) {
                continue;
            }
            if (!statusCode.isEmpty() && OaForms.status(f) != status) {
                continue;
            }
            if ((!from.isEmpty() || !to.isEmpty()) && !OaCore.inRange(Json.str(f, "applyTime"), from, to)) {
                continue;
            }
            if (!who.isEmpty() && !who.equals(Json.str(f, "employeeId"))) {
                continue;
            }
            if (!OaCore.matches(keyword, Json.str(f, "remark"), Json.str(f, "billCode"), core.name(Json.str(f, "employeeId")),
                    forms.formTypeName(f))) {
                continue;
            }
            out.add(f);
        }
        int size = p.num("pageSize", 10);
        JsonArray list = new JsonArray();
        for (JsonObject f : OaCore.page(out, p.num("pageNum", 1), size)) {
            list.add(forms.listItem(f));
        }
        return OaCore.data(Json.obj("list", list, "total", out.size(), "pageNum", p.num("pageNum", 1), "pageSize", size));
    }

    /** The notification assistant's lists (OANotiAssistFragment): type is the list's address. */
    private Resp assistList(Req req) throws ApiError {
        String type = core.p(req).first("type");
        return assistListOf(req, type);
    }

    private Resp assistListOf(Req req, String type) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        List<JsonObject> rows;
        String verb;
        if (type.endsWith("myApplicationList.do")) {
            rows = forms.mine(w.companyId, w.empId);
            verb = "mine";
        } else if (type.endsWith("approvalPushList.do")) {
            rows = forms.copiedTo(w.companyId, w.empId);
            verb = "copy";
        } else if (type.endsWith("toApproveList.do")) {
            rows = forms.pendingFor(w.companyId, w.empId);
            verb = "todo";
        } else {
            throw new ApiError("301", "列表类型错误");
        }
        int size = Math.max(1, p.num("pCount", 10));
        JsonArray data = new JsonArray();
        for (JsonObject f : OaCore.page(rows, p.num("current", 1), size)) {
            String emp = Json.str(f, "employeeId");
            String text;
            if ("mine".equals(verb)) {
                text = String.format("您提交的%s%s", forms.formTypeName(f), statusText(OaForms.status(f)));
            } else if ("copy".equals(verb)) {
                text = String.format("%s提交的%s抄送给您", core.name(emp), forms.formTypeName(f));
            } else {
                text = String.format("%s提交的%s待您审批", core.name(emp), forms.formTypeName(f));
            }
            data.add(Json.obj("formid", Json.str(f, "id"), "time", Json.str(f, "applyTime"), "descript", text,
                    "photo", core.photo(emp), "applyType", OaForms.type(f)));
        }
        return OaCore.data(data);
    }

    static String statusText(int s) {
        switch (s) {
            case 1:
                return "已同意";
            case -1:
                return "未通过";
            case -2:
                return "已取消";
            case 2:
                return "已放款";
            default:
                return "审批中";
        }
    }

    private Resp todoCount(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        int n = forms.pendingFor(w.companyId, w.empId).size();
        return OaCore.ok("approvalCount", n, "data", n);
    }

    /** The pending count in each of the caller's companies (OANotiAssistCallback: data [{companyId, count}]). */
    private Resp assistStatus(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonArray data = new JsonArray();
        for (JsonObject e : core.uc.employeesOfUser(w.userId)) {
            String cid = Json.str(e, "companyId");
            data.add(Json.obj("companyId", cid, "count", forms.pendingFor(cid, Json.str(e, "id")).size()));
        }
        return OaCore.data(data);
    }

    /** Forms the caller may link to a new one (BaseRespone<List<LinkedProcessBean>> with totalcount). */
    private Resp linkableForms(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String from = p.first("starttime");
        String to = p.first("endtime");
        String kw = p.first("searchValue");
        String type = p.first("type");
        String mod = p.first("mod");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : forms.companyForms(w.companyId)) {
            if (!forms.mayView(f, w.empId)) {
                continue;
            }
            if ("1".equals(mod) && !Json.str(f, "employeeId").equals(w.empId)) {
                continue;
            }
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(String.valueOf(OaForms.type(f)))) {
                continue;
            }
            if ((!from.isEmpty() || !to.isEmpty()) && !OaCore.inRange(Json.str(f, "applyTime"), from, to)) {
                continue;
            }
            if (!OaCore.matches(kw, Json.str(f, "remark"), Json.str(f, "billCode"), core.name(Json.str(f, "employeeId")))) {
                continue;
            }
            rows.add(f);
        }
        JsonArray data = new JsonArray();
        for (JsonObject f : OaCore.page(rows, p.num("current", 1), p.num("pCount", 10))) {
            data.add(forms.linkedView(Json.obj("cToId", Json.str(f, "id"))));
        }
        JsonObject o = OaCore.okObj("data", data, "totalcount", rows.size());
        return Resp.json(o);
    }

    // --- operations ---

    private JsonObject actionForm(OaCore.Who w, OaCore.P p) throws ApiError {
        JsonObject f = forms.form(p.first("formId"));
        if (!Json.str(f, "companyId").equals(w.companyId)) {
            throw ApiError.notFound("审批单");
        }
        return f;
    }

    /** The caller's open operation on the form, or the refusal the approve screen shows. */
    private JsonObject myTurn(JsonObject f, OaCore.Who w, int kind) throws ApiError {
        if (OaForms.status(f) != 0) {
            throw new ApiError("313", "该单据已处理");
        }
        JsonObject cur = OaForms.current(f);
        if (cur == null || !Json.str(cur, "employeeId").equals(w.empId) || Json.num(cur, "statues", -9) != kind) {
            throw new ApiError("313", "当前不是您的审批环节");
        }
        return cur;
    }

    private Resp agree(Req req, boolean enc, boolean passOn) throws Exception {
        OaCore.P p = enc ? core.pEnc(req) : core.p(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "userId");
        JsonObject f = actionForm(w, p);
        OaForms.checkTimestamp(f, p.first("timeStamp"));
        myTurn(f, w, 0);
        String next = p.first("operationId");
        String remark = p.first("remark");
        JsonArray att = core.keepFiles(req, Json.str(f, "id"), "0");
        if (passOn) {
            if (next.isEmpty()) {
                throw new ApiError("301", "请选择审批人");
            }
            core.colleague(w, next);
            if (next.equals(w.empId)) {
                throw new ApiError("301", "不能转给自己");
            }
            OaForms.closeCurrent(f, 2, remark, att);
            forms.addOp(f, next, 0, "", null);
        } else {
            OaForms.closeCurrent(f, 1, remark, att);
            String itemId = p.first("nextItemId");
            JsonObject node = itemId.isEmpty() ? null : node(w.companyId, OaForms.type(f), itemId);
            if (!next.isEmpty()) {
                core.colleague(w, next);
                boolean handle = node != null && "3".equals(Json.str(node, "type"));
                forms.addOp(f, next, handle ? 7 : 0, "", null).addProperty("itemId", itemId);
                f.addProperty("itemId", itemId);
            } else {
                f.addProperty("statues", 1);
            }
            applyAmendments(f, p);
        }
        forms.nextTimestamp(f);
        if (!next.isEmpty()) {
            core.server.service(OaPickRoutes.Recent.class).remember(w, next);
        }
        return opResult(f, w, enc);
    }

    /** Amounts the approver changed while agreeing (rId/rAmt and the like): kept as the checked amounts. */
    private void applyAmendments(JsonObject f, OaCore.P p) {
        JsonObject d = f.getAsJsonObject("detail");
        amend(Json.array(d, "items"), p.get("rId"), p.get("rAmt"));
        amend(Json.array(d, "travel"), p.get("travelId"), p.get("travelAmt"));
    }

    private static void amend(JsonArray items, String ids, String amts) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        String[] i = ids.split(",");
        String[] a = amts.split(",");
        for (int k = 0; k < i.length && k < a.length; k++) {
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                if (Json.str(it, "id").equals(i[k].trim()) && !a[k].trim().isEmpty()) {
                    it.addProperty("checkAmt", a[k].trim());
                }
            }
        }
    }

    private Resp disagree(Req req, boolean oldPath) throws Exception {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId", "userId");
        JsonObject f = actionForm(w, p);
        OaForms.checkTimestamp(f, p.first("timeStamp"));
        myTurn(f, w, 0);
        OaForms.closeCurrent(f, -1, p.first("remark"), core.keepFiles(req, Json.str(f, "id"), "0"));
        f.addProperty("statues", -1);
        forms.nextTimestamp(f);
        return opResult(f, w, true);
    }

    private Resp transact(Req req, boolean enc, boolean passOn) throws Exception {
        OaCore.P p = enc ? core.pEnc(req) : core.p(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "userId");
        JsonObject f = actionForm(w, p);
        OaForms.checkTimestamp(f, p.first("timeStamp"));
        myTurn(f, w, 7);
        String next = p.first("operationId");
        JsonArray att = core.keepFiles(req, Json.str(f, "id"), "0");
        if (passOn) {
            if (next.isEmpty() || next.equals(w.empId)) {
                throw new ApiError("301", "请选择办理人");
            }
            core.colleague(w, next);
            OaForms.closeCurrent(f, 9, p.first("remark"), att);
            forms.addOp(f, next, 7, "", null);
        } else {
            OaForms.closeCurrent(f, 8, p.first("remark"), att);
            if (!next.isEmpty() && !next.equals(w.empId)) {
                core.colleague(w, next);
                forms.addOp(f, next, 7, "", null);
            } else {
                f.addProperty("statues", 1);
            }
        }
        forms.nextTimestamp(f);
        return opResult(f, w, enc);
    }

    /** What a form's new state means elsewhere: its invoices, an explained attendance record. */
    private void stateChanged(JsonObject f) {
        int s = OaForms.status(f);
        JsonObject d = f.getAsJsonObject("detail");
        if (OaForms.type(f) == 2) {
            OaInvoiceRoutes.claim(core, f, s == 1 ? "2" : s == 0 ? "1" : "0");
        }
        if (OaForms.type(f) == 9) {
            JsonObject rec = core.store.get(OaAttendanceRoutes.RECORDS, Json.str(d, "attendanceId"));
            if (rec != null && Json.str(rec, "employeeId").equals(Json.str(f, "employeeId"))) {
                rec.addProperty("formId", s == -2 ? "" : Json.str(f, "id"));
            }
        }
    }

    /** Operation answers: result "true" and code 200 (both parsers), the form's state as "message". */
    private Resp opResult(JsonObject f, OaCore.Who w, boolean unused) {
        stateChanged(f);
        return OaCore.ok("message", forms.state(f, w.empId), "formId", Json.str(f, "id"), "timestamp", Json.str(f, "timestamp"));
    }

    private Resp cancel(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId", "userId");
        JsonObject f = actionForm(w, p);
        doCancel(f, w, p.first("timeStamp"), p.first("remark"));
        return opResult(f, w, true);
    }

    private void doCancel(JsonObject f, OaCore.Who w, String timestamp, String remark) throws ApiError {
        if (!Json.str(f, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        if (OaForms.status(f) != 0) {
            throw new ApiError("313", "该单据已处理，不能取消");
        }
        OaForms.checkTimestamp(f, timestamp);
        OaForms.dropOpen(f);
        forms.addOp(f, w.empId, 3, remark, null);
        f.addProperty("statues", -2);
        forms.nextTimestamp(f);
    }

    /** cancelApply.do (ApplyService): cancels, then answers the caller's pending count. */
    private Resp cancelApply(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = actionForm(w, p);
        doCancel(f, w, "", p.first("remark"));
        stateChanged(f);
        return OaCore.ok("approvalCount", forms.pendingFor(w.companyId, w.empId).size(), "message", forms.state(f, w.empId));
    }

    private Resp copy(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = actionForm(w, p);
        if (!forms.mayView(f, w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        OaForms.checkTimestamp(f, p.first("timeStamp"));
        JsonArray add = core.parseCc(w.companyId, p.first("copyId"));
        if (add.size() == 0 && !req.path.endsWith("copyWithTimeStamp.do")) {
            throw new ApiError("301", "请选择抄送人");
        }
        JsonArray cc = Json.array(f, "cc");
        for (JsonElement e : add) {
            JsonObject c = e.getAsJsonObject();
            boolean have = false;
            for (JsonElement x : cc) {
                JsonObject o = x.getAsJsonObject();
                if (Json.str(o, "id").equals(Json.str(c, "id")) && Json.str(o, "type").equals(Json.str(c, "type"))) {
                    have = true;
                }
            }
            if (!have) {
                cc.add(c);
            }
        }
        forms.nextTimestamp(f);
        return opResult(f, w, true);
    }

    private Resp deleteEntry(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = actionForm(w, p);
        if (!Json.str(f, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        int s = OaForms.status(f);
        if (s == 0 || s == 1 || s == 2) {
            throw new ApiError("313", "只能删除已取消或未通过的单据");
        }
        f.addProperty("deleted", true);
        // PayeeInfoCallback2 reads data as the form's payee (OAPayeeInfoBean); BaseRespone readers read result.
        JsonObject d = f.getAsJsonObject("detail");
        return OaCore.data(Json.obj("formId", Json.str(f, "id"), "payName", Json.str(d, "payName"),
                "account", Json.str(d, "cAccount"), "bank", Json.str(d, "cBank")));
    }

    /** The form's copy list split into departments and colleagues (SortListObserver). */
    private Resp approvers(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = forms.viewable(w, p.first("formId"));
        JsonArray depts = new JsonArray();
        JsonArray emps = new JsonArray();
        for (JsonElement e : Json.array(f, "cc")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = Json.obj("c_cc_id", Json.str(c, "id"), "c_cc_name", Json.str(c, "name"), "i_cc_type", Json.str(c, "type"));
            ("0".equals(Json.str(c, "type")) ? depts : emps).add(o);
        }
        return OaCore.data(Json.obj("deptList", depts, "empList", emps));
    }

    /**
     * A reply to a form, a meeting or a work report (the same path serves all three; the formId names
     * which). The old path's readers want result "true" and the reply as "message".
     */
    private Resp reply(Req req, Boolean enc) throws Exception {
        // the new path is reached both URL-encoded (ApproveReplyAct.submitReply) and plain (submitLeaveReply)
        OaCore.P p = enc == null ? core.pAuto(req) : core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "userId", "fromId", "employeeId");
        String id = p.first("formId");
        String content = p.get("content").trim();
        if (content.isEmpty() && req.files().isEmpty()) {
            throw new ApiError("301", "请输入回复内容");
        }
        JsonObject owner = null;
        String[] tables = {OaForms.FORMS, OaMeetingRoutes.MEETINGS, OaReportRoutes.REPORTS};
        for (String t : tables) {
            JsonObject o = core.store.get(t, id);
            if (o != null && !Json.bool(o, "deleted")) {
                owner = o;
                if (OaForms.FORMS.equals(t)) {
                    forms.viewable(w, id);
                }
                break;
            }
        }
        if (owner == null || !Json.str(owner, "companyId").equals(w.companyId)) {
            throw ApiError.notFound("内容");
        }
        String to = p.first("toId");
        if (to.equals(id)) {
            to = ""; // the form's or meeting's own id (replyType form): a reply to it, not to a colleague
        } else if (!to.isEmpty()) {
            core.colleague(w, to);
        }
        JsonObject r = Json.obj("id", core.store.nextId(), "fromId", w.empId, "toId", to, "content", content,
                "time", OaCore.now("yyyy-MM-dd HH:mm"), "source", p.first("source").isEmpty() ? "3" : p.first("source"),
                "replyId", p.first("replyId"), "attachments", core.keepFiles(req, id, "0"));
        Json.array(owner, "replies").add(r);
        JsonObject view = forms.replyView(r, id);
        return OaCore.ok("message", view, "data", view);
    }

    // --- approval flow ---

    /** The company's flow for a form type (seed "flows"): processingType, flowId, nodes. */
    JsonObject flowConfig(String companyId, int type) {
        JsonObject flows = core.configObj("flows");
        JsonObject f = flows.has(String.valueOf(type)) ? flows.getAsJsonObject(String.valueOf(type)) : null;
        if (f == null) {
            return Json.obj("processingType", "0", "flowId", "", "nodes", new JsonArray());
        }
        return f;
    }

    private JsonObject node(String companyId, int type, String itemId) {
        for (JsonElement e : Json.array(flowConfig(companyId, type), "nodes")) {
            if (Json.str(e.getAsJsonObject(), "itemId").equals(itemId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A node as EntryApplyNodeBean reads it (Gson). */
    private JsonObject nodeView(JsonObject flow, JsonObject n, int seq, OaCore.Who w) {
        JsonArray approvers = new JsonArray();
        for (JsonElement e : Json.array(n, "approvers")) {
            JsonObject emp = core.uc.employee(e.getAsString());
            if (emp != null && Json.str(emp, "companyId").equals(w.companyId)) {
                approvers.add(core.pickItem(emp));
            }
        }
        return Json.obj("flowId", Json.str(flow, "flowId"), "flowStatus", "1", "name", Json.str(n, "name"), "itemSeq", seq,
                "remark", Json.str(n, "remark"), "position", Json.str(n, "position"), "type", Json.str(n, "type").isEmpty() ? "1" : Json.str(n, "type"),
                "itemId", Json.str(n, "itemId"), "required", Json.str(n, "required").isEmpty() ? "1" : Json.str(n, "required"),
                "itemApprovalList", approvers);
    }

    private Resp processingType(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        int type = p.num("applyType", 0);
        return OaCore.data(Json.obj("processingType", Json.str(flowConfig(w.companyId, type), "processingType")));
    }

    private Resp formConfig(Req req) throws ApiError {
        OaCore.P p = req.path.contains("/oa_new/") ? core.p(req) : core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        int type = p.num("formType", p.num("applyType", 0));
        JsonObject flow = flowConfig(w.companyId, type);
        return OaCore.data(Json.obj("flowId", Json.str(flow, "flowId"), "processingType", Json.str(flow, "processingType")));
    }

    /**
     * The nodes an applicant (or, with a formId, the current approver) may send the form on to. A
     * manual flow (processingType 1) offers the nodes after the form's current one; a free flow none.
     */
    private Resp enableNodes(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        int type = p.num("applyType", p.num("formType", 0));
        String formId = p.first("formId");
        String current = "";
        if (!formId.isEmpty()) {
            JsonObject f = forms.viewable(w, formId);
            type = OaForms.type(f);
            current = Json.str(f, "itemId");
        }
        JsonObject flow = flowConfig(w.companyId, type);
        JsonArray out = new JsonArray();
        if ("1".equals(Json.str(flow, "processingType"))) {
            JsonArray nodes = Json.array(flow, "nodes");
            boolean after = current.isEmpty();
            int seq = 0;
            for (JsonElement e : nodes) {
                JsonObject n = e.getAsJsonObject();
                seq++;
                if (after) {
                    out.add(nodeView(flow, n, seq, w));
                    if (!formId.isEmpty()) {
                        break;
                    }
                }
                if (Json.str(n, "itemId").equals(current)) {
                    after = true;
                }
            }
        }
        return OaCore.data(out);
    }

    private Resp currentItem(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = forms.viewable(w, p.first("formId"));
        JsonObject flow = flowConfig(w.companyId, OaForms.type(f));
        JsonObject n = node(w.companyId, OaForms.type(f), Json.str(f, "itemId"));
        if (n == null) {
            return OaCore.data(null);
        }
        return OaCore.data(nodeView(flow, n, 1, w));
    }

    private Resp processInfo(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = forms.viewable(w, p.first("formId"));
        JsonObject cur = OaForms.current(f);
        return OaCore.data(Json.obj("attention", "0", "statues", OaForms.status(f),
                "currentEmployeeId", cur == null ? "" : Json.str(cur, "employeeId")));
    }

    // --- drafts ---

    private JsonObject draftOf(OaCore.Who w, String formType) {
        return core.store.findOne(OaForms.DRAFTS, d -> Json.str(d, "employeeId").equals(w.empId)
                && Json.str(d, "formType").equals(formType));
    }

    private Resp getDraft(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject d = draftOf(w, p.first("formType"));
        if (d == null) {
            return OaCore.data(null);
        }
        return OaCore.data(Json.obj("content", Json.str(d, "content"), "formType", Json.str(d, "formType"),
                "updateTime", Json.str(d, "updateTime")));
    }

    private Resp saveDraft(Req req, boolean enc) throws Exception {
        OaCore.P p = enc ? core.pEnc(req) : core.p(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        String formType = p.required("formType", "缺少表单类型");
        JsonElement c = p.json("content");
        if (c == null || !c.isJsonObject()) {
            throw new ApiError("301", "暂存内容为空");
        }
        JsonObject content = c.getAsJsonObject();
        // attachments: the ones already on this server, then the uploads
        JsonArray kept = new JsonArray();
        for (JsonElement e : Json.array(content, "attachmentList")) {
            if (e.isJsonObject()) {
                JsonObject a = OaCore.attachFromApp(e.getAsJsonObject());
                String url = Json.str(a, "url");
                if (url.startsWith("/files/") || url.startsWith("http")) {
                    kept.add(OaCore.attachView(a, ""));
                }
            }
        }
        for (JsonElement e : core.keepFiles(req, w.empId, "0")) {
            JsonObject a = e.getAsJsonObject();
            if ("contractFile".equals(Json.str(a, "field"))) {
                a.addProperty("source", "11");
                Json.array(content, "contractAttachmentList").add(OaCore.attachView(a, ""));
            } else {
                kept.add(OaCore.attachView(a, ""));
            }
        }
        content.add("attachmentList", kept);
        JsonObject d = draftOf(w, formType);
        if (d == null) {
            d = Json.obj("employeeId", w.empId, "companyId", w.companyId, "formType", formType);
        }
        d.addProperty("content", Json.GSON.toJson(content));
        d.addProperty("updateTime", OaCore.now("yyyy-MM-dd HH:mm:ss"));
        core.store.insert(OaForms.DRAFTS, d);
        return OaCore.ok("message", "暂存成功");
    }

    private Resp delDraft(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        JsonObject d = draftOf(w, p.first("formType"));
        if (d == null) {
            throw ApiError.notFound("暂存数据");
        }
        core.store.remove(OaForms.DRAFTS, Json.str(d, "id"));
        return OaCore.ok("message", "已清除暂存");
    }

    // --- copy list ---

    private Resp copyList(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = forms.viewable(w, p.first("formId"));
        return copyListOf(core, Json.array(f, "cc"), p);
    }

    /** A copy list page ({result, list [{ccId, ccName, ccType, photo, post}], aCount}), shared with meetings, tasks, reports. */
    static Resp copyListOf(OaCore core, JsonArray cc, OaCore.P p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : cc) {
            JsonObject c = e.getAsJsonObject();
            JsonObject emp = "0".equals(Json.str(c, "type")) ? null : core.uc.employee(Json.str(c, "id"));
            rows.add(Json.obj("ccId", Json.str(c, "id"), "ccName", Json.str(c, "name"), "ccType", Json.str(c, "type"),
                    "photo", core.photo(emp), "post", emp == null ? "" : Json.str(emp, "post")));
        }
        JsonArray list = OaCore.arr(OaCore.page(rows, p.num("current", 1), p.num("pCount", 20)));
        return OaCore.ok("list", list, "aCount", rows.size());
    }

    // --- forwarding ---

    /** The recipients of a forward (user or employee ids) who may not see the form yet. */
    private Resp unauthorized(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = forms.viewable(w, p.first("formId"));
        JsonArray data = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (String id : p.first("userIds").split(",")) {
            JsonObject e = recipient(w, id.trim());
            if (e == null) {
                continue;
            }
            String eid = Json.str(e, "id");
            if (!forms.mayView(f, eid) && !viewer(f, eid) && !ids.contains(eid)) {
                ids.add(eid);
                data.add(Json.obj("employeeId", eid, "employeeName", Json.str(e, "name"), "icon", core.photo(e),
                        "userId", Json.str(e, "userId")));
            }
        }
        return OaCore.ok("data", data, "aCount", String.valueOf(data.size()), "code", String.join(",", ids));
    }

    private JsonObject recipient(OaCore.Who w, String id) {
        if (id.isEmpty()) {
            return null;
        }
        JsonObject e = core.uc.employee(id);
        if (e != null && Json.str(e, "companyId").equals(w.companyId)) {
            return e;
        }
        return core.uc.employeeOf(id, w.companyId);
    }

    private static boolean viewer(JsonObject f, String empId) {
        for (JsonElement e : Json.array(f, "viewers")) {
            if (e.getAsString().equals(empId)) {
                return true;
            }
        }
        return false;
    }

    private Resp authorize(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject f = forms.viewable(w, p.first("formId"));
        JsonArray viewers = Json.array(f, "viewers");
        for (String id : p.first("code").split(",")) {
            JsonObject e = recipient(w, id.trim());
            if (e != null && !viewer(f, Json.str(e, "id"))) {
                viewers.add(Json.str(e, "id"));
                Json.array(f, "cc").add(Json.obj("id", Json.str(e, "id"), "name", Json.str(e, "name"), "type", "1"));
            }
        }
        return OaCore.ok("message", "授权成功");
    }
}
