/*
 * Stand-in for the app's OA server (see OaCore): the approval forms ("oaForms") and how the app's
 * readers see them. A form keeps what the applicant's submit sent (fields, the parsed detail lines,
 * attachments, copy list, linked processes), its approval state (status, the operation records, the
 * person whose turn it is) and its replies. Everything the lists, the detail screens, the edit screens
 * and the operations answer is built from that record.
 *
 * Form types (applyType): 1 leave, 2 reimbursement, 3 business trip, 4 loan, 5 office supplies,
 * 6 overtime, 7 common (custom) form, 8 payment, 9 attendance exception, 10 advance invoice,
 * 11 outing, 12 contract, 13 cost, 14 daily reimbursement, 15 travel reimbursement (the last two in the
 * new oa_new format).
 * Form status (statues): 0 pending, 1 agreed, -1 disagreed, -2 cancelled, 2 loan paid out.
 * Operation statues (OperationRecordBean): 0 waiting for approval, 1 agreed, -1 disagreed,
 * 2 passed on to another approver, 3 cancelled, 4 submitted again, 7 waiting to be handled,
 * 8 handled, 9 handling passed on.
 */
package standin.server.oa;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Json;
import standin.server.Req;
import standin.server.StandinServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class OaForms {
    public static final String FORMS = "oaForms";
    public static final String DRAFTS = "oaDrafts";

    public static final String[] TYPE_NAMES = {"", "请假单", "报销单", "出差单", "借款单", "办公用品单", "加班单", "通用单",
            "付款单", "考勤异常说明单", "开票单", "外出单", "合同单", "费用单", "日常报销单", "差旅报销单"};

    public final OaCore core;

    public OaForms(StandinServer server) {
        this.core = server.service(OaCore.class);
    }

    public static String typeName(int type) {
        return type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "未知单";
    }

    // --- lookups and rights ---

    public JsonObject form(String id) throws ApiError {
        JsonObject f = id == null || id.trim().isEmpty() ? null : core.store.get(FORMS, id.trim());
        if (f == null || Json.bool(f, "deleted")) {
            throw ApiError.notFound("审批单");
        }
        return f;
    }

    public static int type(JsonObject f) {
        return Json.num(f, "applyType", 0);
    }

    public static int status(JsonObject f) {
        return Json.num(f, "statues", 0);
    }

    public static JsonArray ops(JsonObject f) {
        return Json.array(f, "ops");
    }

    /** The open operation (statues 0 or 7) of the form, or null. */
    public static JsonObject current(JsonObject f) {
        JsonArray ops = ops(f);
        for (int i = ops.size() - 1; i >= 0; i--) {
            JsonObject op = ops.get(i).getAsJsonObject();
            int s = Json.num(op, "statues", -9);
            if (s == 0 || s == 7) {
                return op;
            }
        }
        return null;
    }

    public Set<String> ccEmployees(JsonObject f) {
        return core.ccEmployees(Json.str(f, "companyId"), Json.array(f, "cc"));
    }

    /** Whether the employee took part in the form's approval (any operation record in their name). */
    public static boolean involved(JsonObject f, String empId) {
        for (JsonElement e : ops(f)) {
            if (Json.str(e.getAsJsonObject(), "employeeId").equals(empId)) {
                return true;
            }
        }
        return false;
    }

    public boolean mayView(JsonObject f, String empId) {
        return Json.str(f, "employeeId").equals(empId) || involved(f, empId) || ccEmployees(f).contains(empId);
    }

    /** The form for viewing by the caller, or the refusal the detail screens show as a dialog. */
    public JsonObject viewable(OaCore.Who w, String id) throws ApiError {
        JsonObject f = form(id);
        if (!Json.str(f, "companyId").equals(w.companyId) || !mayView(f, w.empId)) {
            throw new ApiError("403", "抱歉！您无权查看该内容");
        }
        return f;
    }

    /** The buttons the viewer gets (EntryBean.getButtonDes codes). */
    public String buttons(JsonObject f, String empId) {
        List<String> b = new ArrayList<>();
        boolean mine = Json.str(f, "employeeId").equals(empId);
        int s = status(f);
        JsonObject cur = current(f);
        boolean myTurn = cur != null && Json.str(cur, "employeeId").equals(empId);
        if (s == 0 && myTurn && Json.num(cur, "statues", 0) == 0) {
            b.add("AGREE");
            b.add("DISAGREED");
            b.add("TO_BE_APPROVED");
        } else if (s == 0 && myTurn) {
            b.add("TRANSACT");
            b.add("TO_BE_TRANSACT");
        }
        if (s == 0 && mine) {
            b.add("CANCEL");
        }
        if (mine && (s == -1 || s == -2)) {
            b.add("REAPPLY");
            b.add("DELETE");
        }
        b.add("REPLY");
        if (mine || myTurn) {
            b.add("COPY");
        }
        b.add("FORWARD");
        return String.join(",", b);
    }

    // --- state changes ---

    public String nextTimestamp(JsonObject f) {
        String ts = String.valueOf(System.currentTimeMillis());
        if (ts.equals(Json.str(f, "timestamp"))) {
            ts = String.valueOf(System.currentTimeMillis() + 1);
        }
        f.addProperty("timestamp", ts);
        return ts;
    }

    /** The timestamp the app sends must be the form's latest, else someone changed it meanwhile. */
    public static void checkTimestamp(JsonObject f, String sent) throws ApiError {
        if (sent != null && !sent.trim().isEmpty() && !sent.trim().equals(Json.str(f, "timestamp"))) {
            throw new ApiError("305", "该单据已被修改，请刷新后重试");
        }
    }

    public JsonObject addOp(JsonObject f, String empId, int statues, String remark, JsonArray attachments) {
        JsonObject op = Json.obj("id", core.store.nextId(), "employeeId", empId, "statues", statues,
                "remark", remark == null ? "" : remark, "time", statues == 0 || statues == 7 ? "" : OaCore.now("yyyy-MM-dd HH:mm"),
                "source", "3", "attachments", attachments == null ? new JsonArray() : attachments);
        ops(f).add(op);
        return op;
    }

    /** Closes the open operation with the given outcome. */
    public static void closeCurrent(JsonObject f, int statues, String remark, JsonArray attachments) {
        JsonObject cur = current(f);
        if (cur != null) {
            cur.addProperty("statues", statues);
            cur.addProperty("remark", remark == null ? "" : remark);
            cur.addProperty("time", OaCore.now("yyyy-MM-dd HH:mm"));
            if (attachments != null) {
                cur.add("attachments", attachments);
            }
        }
    }

    /** Drops every open operation (cancel, re-submit). */
    public static void dropOpen(JsonObject f) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : ops(f)) {
            int s = Json.num(e.getAsJsonObject(), "statues", -9);
            if (s != 0 && s != 7) {
                kept.add(e);
            }
        }
        f.add("ops", kept);
    }

    // --- people in views ---

    private JsonObject opView(JsonObject f, JsonObject op) {
        String emp = Json.str(op, "employeeId");
        JsonObject e = core.uc.employee(emp);
        String name = e == null ? "" : Json.str(e, "name");
        String photo = core.photo(e);
        String formId = Json.str(f, "id");
        JsonArray att = OaCore.attachViews(Json.array(op, "attachments"), formId);
        return Json.obj(
                // OperationRecordBean(JSONObject) and Gson (refreshStateView)
                "id", Json.str(op, "id"), "empid", emp, "empname", name, "empicon", photo,
                "operationtime", Json.str(op, "time"), "source", Json.str(op, "source"),
                "statues", Json.num(op, "statues", 0), "remark", Json.str(op, "remark"),
                // OperationRecordBean.inst / instNew
                "formId", formId, "employeeId", emp, "employeeNm", name, "employeeName", name,
                "employeePhoto", photo, "photo", photo, "operationTime", Json.str(op, "time"),
                "position", e == null ? "" : Json.str(e, "post"), "email", e == null ? "" : Json.str(e, "email"),
                "mobile", e == null ? "" : Json.str(e, "mobile"), "attachmentList", att);
    }

    public JsonArray opViews(JsonObject f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ops(f)) {
            out.add(opView(f, e.getAsJsonObject()));
        }
        return out;
    }

    public JsonObject replyView(JsonObject r, String ownerId) {
        String from = Json.str(r, "fromId");
        String to = Json.str(r, "toId");
        JsonObject fe = core.uc.employee(from);
        String fromName = fe == null ? "" : Json.str(fe, "name");
        String toName = to.isEmpty() ? "" : core.name(to);
        String photo = core.photo(fe);
        JsonArray att = OaCore.attachViews(Json.array(r, "attachments"), ownerId);
        return Json.obj("id", Json.str(r, "id"), "fromid", from, "fromId", from, "empnameFrom", fromName,
                "empNameFrom", fromName, "empIconFrom", photo, "toid", to, "toId", to, "empnameTo", toName,
                "empNameTo", toName, "replytime", Json.str(r, "time"), "replyTime", Json.str(r, "time"),
                "source", Json.str(r, "source"), "content", Json.str(r, "content"), "attachmentList", att,
                "oaAttachmentBos", att, "formId", ownerId);
    }

    public JsonArray replyViews(JsonObject owner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(owner, "replies")) {
            out.add(replyView(e.getAsJsonObject(), Json.str(owner, "id")));
        }
        return out;
    }

    /** A linked process as both readers see it (LinkedProcessBean(JSONObject) and inst, and Gson). */
    public JsonObject linkedView(JsonObject l) {
        String toId = Json.str(l, "cToId");
        JsonObject other = toId.isEmpty() ? null : core.store.get(FORMS, toId);
        String bill = other != null ? Json.str(other, "billCode") : Json.str(l, "cBillCode");
        int type = other != null ? type(other) : Json.num(l, "iApplyType", 0);
        String remark = other != null ? Json.str(other, "remark") : Json.str(l, "pRemark");
        String empId = other != null ? Json.str(other, "employeeId") : "";
        String emp = other != null ? core.name(empId) : Json.str(l, "empname");
        return Json.obj("cToId", toId, "toId", toId, "cBillCode", bill, "billCode", bill, "iApplyType", type,
                "applyType", type, "cRemark", remark, "pRemark", remark, "remark", remark, "employeeName", emp,
                "empname", emp, "employeeId", empId, "formTypeName", typeName(type));
    }

    public JsonArray linkedViews(JsonObject f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(f, "linked")) {
            out.add(linkedView(e.getAsJsonObject()));
        }
        return out;
    }

    /** The approver the applicant chose (the first operation's person), for the edit screens' "opertion". */
    public JsonObject opertion(JsonObject f) {
        String id = Json.str(f, "approver");
        JsonObject e = core.uc.employee(id);
        return Json.obj("id", id, "name", e == null ? "" : Json.str(e, "name"), "post", e == null ? "" : Json.str(e, "post"),
                "photo", core.photo(e));
    }

    // --- summaries ---

    /** The type's headline amount or count, as the list rows and linked processes show it. */
    public JsonArray abstracts(JsonObject f) {
        JsonObject d = Json.copy(f.getAsJsonObject("detail"));
        JsonArray a = new JsonArray();
        switch (type(f)) {
            case 1:
                a.add(Json.obj("name", "请假类型", "value", Json.str(d, "leaveNames")));
                a.add(Json.obj("name", "请假时长", "value", Json.str(d, "total") + "天"));
                break;
            case 2:
            case 14:
            case 15:
                a.add(Json.obj("name", "报销金额", "value", Json.str(d, "total")));
                break;
            case 3:
                a.add(Json.obj("name", "出差行程", "value", Json.str(d, "route")));
                break;
            case 4:
                a.add(Json.obj("name", "借款金额", "value", Json.str(d, "amt")));
                break;
            case 5:
                a.add(Json.obj("name", "申领数量", "value", Json.str(d, "qty")));
                break;
            case 6:
                a.add(Json.obj("name", "加班时长", "value", Json.str(d, "total") + "小时"));
                break;
            case 7:
                a.add(Json.obj("name", "申请类型", "value", Json.str(d, "commonName")));
                break;
            case 8:
                a.add(Json.obj("name", "付款金额", "value", Json.str(d, "paytotal")));
                break;
            case 9:
                a.add(Json.obj("name", "考勤日期", "value", Json.str(d, "attendanceDate")));
                break;
            case 10:
                a.add(Json.obj("name", "开票金额", "value", Json.str(d, "total")));
                break;
            case 11:
                a.add(Json.obj("name", "外出时长", "value", Json.str(d, "total")));
                break;
            case 12:
                a.add(Json.obj("name", "合同名称", "value", Json.str(d, "name")));
                a.add(Json.obj("name", "合同金额", "value", Json.str(d, "amount")));
                break;
            case 13:
                a.add(Json.obj("name", "费用事项", "value", Json.str(d, "feeName")));
                a.add(Json.obj("name", "费用金额", "value", Json.str(d, "feeAmount")));
                break;
            default:
                break;
        }
        return a;
    }

    /** One row of the approval centre lists (EntryBean.inst). */
    public JsonObject listItem(JsonObject f) {
        String emp = Json.str(f, "employeeId");
        JsonObject row = Json.obj("id", Json.str(f, "id"), "employeeId", emp, "employeeName", core.name(emp),
                "employeePhoto", core.photo(emp), "billCode", Json.str(f, "billCode"), "applyTime", Json.str(f, "applyTime"),
                "applyType", type(f), "statues", status(f), "remark", Json.str(f, "remark"),
                "source", Json.num(f, "source", 3), "formTypeName", formTypeName(f), "processChildType", 0,
                "timestamp", Json.str(f, "timestamp"), "abstractList", abstracts(f));
        JsonArray ops = ops(f);
        if (ops.size() > 0) {
            JsonObject cur = current(f);
            row.add("operator", opView(f, cur != null ? cur : ops.get(ops.size() - 1).getAsJsonObject()));
        }
        return row;
    }

    public String formTypeName(JsonObject f) {
        JsonObject d = f.getAsJsonObject("detail");
        int t = type(f);
        if (t == 7 && d != null && !Json.str(d, "commonName").isEmpty()) {
            return Json.str(d, "commonName");
        }
        if ((t == 14 || t == 15) && d != null && !Json.str(d, "reimType").isEmpty()) {
            return Json.str(d, "reimType");
        }
        return typeName(t);
    }

    // --- the detail screens ---

    /**
     * The old detail format (getApplicationInfo.do "applicationInfo": EntryBean(JSONObject) and
     * EntryDetailModel(JSONObject)): the form's own members plus the type's detail list.
     */
    public JsonObject detailOld(JsonObject f, String viewer) {
        String id = Json.str(f, "id");
        String emp = Json.str(f, "employeeId");
        JsonObject d = f.getAsJsonObject("detail");
        JsonArray cc = Json.array(f, "cc");
        JsonObject o = Json.obj("formid", id, "empid", emp, "empname", core.name(emp), "empIcon", core.photo(emp),
                "remark", Json.str(f, "remark"), "buttens", buttons(f, viewer),
                "replyRecordCount", Json.array(f, "replies").size(), "source", Json.str(f, "source"),
                "applytype", type(f), "statues", status(f), "applytime", Json.str(f, "applyTime"),
                "formTypeName", formTypeName(f), "timestamp", Json.str(f, "timestamp"),
                "flowType", Json.str(f, "flowType"), "billcode", Json.str(f, "billCode"), "delflag", 0,
                "cmpid", Json.str(f, "companyId"), "iccDeptNum", OaCore.ccCount(cc, "0"), "iccEmpNum", OaCore.ccCount(cc, "1"),
                "processlist", linkedViews(f), "attachmentList", OaCore.attachViews(Json.array(f, "attachments"), id),
                "replyRecord", replyViews(f), "operationRecord", opViews(f), "hasAbnormalAuth", "1",
                "hasLeaveDetailAuth", "1", "carbonId", OaCore.ccText(cc));
        JsonObject spec = typeDetail(f, d);
        for (String k : spec.keySet()) {
            o.add(k, spec.get(k));
        }
        return o;
    }

    /** The type's detail members for the old detail format. */
    private JsonObject typeDetail(JsonObject f, JsonObject d) {
        JsonObject o = new JsonObject();
        String id = Json.str(f, "id");
        switch (type(f)) {
            case 1: {
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("id", Json.str(it, "id"), "leavename", Json.str(it, "leaveName"),
                            "startdate", (Json.str(it, "startdate") + " " + Json.str(it, "starttime")).trim(),
                            "enddate", (Json.str(it, "enddate") + " " + Json.str(it, "endtime")).trim(),
                            "dates", num(Json.str(it, "dates")), "overtimeids", ""));
                }
                o.add("leaveApplicationList", list);
                o.addProperty("datas", Json.str(d, "total"));
                o.addProperty("cmpid", Json.str(f, "companyId"));
                break;
            }
            case 2: {
                int rt = Json.num(d, "ireimtype", 1);
                o.addProperty("ireimtype", rt);
                o.addProperty("reimName", Json.str(d, "reimName"));
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("id", Json.str(it, "id"), "reiname", Json.str(it, "cReimbursementName"),
                            "amt", Json.str(it, "iAmt"), "qty", Json.num(it, "iQuty", 0), "remark", Json.str(it, "cRemark"),
                            "checkamt", Json.str(it, "checkAmt").isEmpty() ? Json.str(it, "iAmt") : Json.str(it, "checkAmt"),
                            "occurrencetime", Json.str(it, "dtOccurrenceTime"), "file", files(it)));
                }
                o.add("reimbursementList", list);
                JsonArray travel = new JsonArray();
                for (JsonElement e : Json.array(d, "travel")) {
                    JsonObject it = e.getAsJsonObject();
                    travel.add(Json.obj("id", Json.str(it, "id"), "fromid", Json.str(it, "cFromName"),
                            "arriveid", Json.str(it, "cArriveName"), "formtime", Json.str(it, "dtFormTime"),
                            "arrivetime", Json.str(it, "dtArriveTime"), "vehicle", Json.str(it, "cVehicle"),
                            "qty", Json.num(it, "iQty", 0), "amt", Json.str(it, "iAMT"),
                            "checkamt", Json.str(it, "checkAmt").isEmpty() ? Json.str(it, "iAMT") : Json.str(it, "checkAmt"),
                            "file", files(it)));
                }
                o.add("reimTravelList", travel);
                o.add("formbilllist", Json.array(d, "bills"));
                JsonArray subsidy = new JsonArray();
                for (JsonElement e : Json.array(d, "subsidy")) {
                    JsonObject it = e.getAsJsonObject().deepCopy();
                    if (!it.has("checkAmount")) {
                        it.addProperty("checkAmount", Json.str(it, "amount"));
                    }
                    subsidy.add(it);
                }
                o.add("travelSubsidyList", subsidy);
                o.add("feeDetailList", feeList(d));
                o.addProperty("total", num(Json.str(d, "total")));
                o.addProperty("sumTotal", Json.str(d, "total"));
                o.addProperty("checktotal", Json.str(d, "total"));
                o.addProperty("qty", Json.str(d, "qty"));
                o.addProperty("einvoiceqty", Json.array(d, "bills").size());
                o.addProperty("travelers", Json.str(d, "travelers"));
                o.addProperty("travelernum", Json.num(d, "travelernum", 0));
                o.addProperty("subsidy", "0");
                o.addProperty("accommodation", "0");
                break;
            }
            case 3: {
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("fromid", Json.str(it, "fromName"), "arriveid", Json.str(it, "arriveName"),
                            "formtime", dateText(Json.str(it, "dtFromTime")), "arrivetime", dateText(Json.str(it, "dtArriveTime")),
                            "vehicle", Json.str(it, "vehicle")));
                }
                o.add("travelOnBusinessList", list);
                o.addProperty("travelers", Json.str(d, "travelers"));
                o.addProperty("travelernum", Json.num(d, "travelernum", 0));
                o.addProperty("travelfrom", Json.str(d, "dtTravelFrom"));
                o.addProperty("travelto", Json.str(d, "dtTravelTo"));
                o.addProperty("budget", Json.str(d, "budget"));
                o.addProperty("advance", Json.str(d, "advance"));
                break;
            }
            case 4:
                o.addProperty("amt", Json.str(d, "amt"));
                break;
            case 5: {
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("id", Json.str(it, "cItemId"), "itemname", Json.str(it, "cItemName"),
                            "qty", Json.str(it, "iQuty"), "remark", Json.str(it, "cRemark")));
                }
                o.add("suppliesApplicationList", list);
                o.addProperty("qty", Json.str(d, "qty"));
                break;
            }
            case 6: {
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("fromid", id, "id", Json.str(it, "id"), "data", num(Json.str(it, "iOverTimeDuration")),
                            "hours", num(Json.str(it, "iOverTimeDuration")), "starttime", Json.str(it, "overTimeStartTime"),
                            "endtime", Json.str(it, "overTimeEndTime"), "attendanceTime", ""));
                }
                o.add("overtimeApplicationList", list);
                o.addProperty("overtime", num(Json.str(d, "total")));
                o.addProperty("workinghours", Json.str(d, "total"));
                break;
            }
            case 7:
                o.addProperty("commonName", Json.str(d, "commonName"));
                break;
            case 8: {
                JsonArray list = new JsonArray();
                list.add(Json.obj("id", id, "formid", id, "paytotal", Json.str(d, "iPaytotal"), "hopetime", Json.str(d, "dtHopetime"),
                        "paytype", Json.str(d, "cPaytype"), "received", Json.str(d, "cReceived"), "account", Json.str(d, "cAccount"),
                        "bank", Json.str(d, "cBank"), "uppertotal", upper(num(Json.str(d, "iPaytotal"))),
                        "invoicestate", Json.str(d, "cInvoiceState"), "payName", Json.str(d, "payName")));
                o.add("paymentApplicationList", list);
                o.add("feeDetailList", feeList(d));
                o.addProperty("paytotal", Json.str(d, "iPaytotal"));
                o.addProperty("payName", Json.str(d, "payName"));
                break;
            }
            case 9: {
                JsonArray list = new JsonArray();
                list.add(Json.obj("id", id, "formid", id, "attendancedate", Json.str(d, "attendanceDate"),
                        "istatus", attendStatusText(Json.str(d, "status")), "attendancetime", Json.str(d, "attendanceTime"),
                        "abnormalTime", Json.str(d, "abnormalTime")));
                o.add("attenApplicationList", list);
                o.addProperty("attendancedate", Json.str(d, "attendanceDate"));
                o.addProperty("attendanceStatues", Json.str(d, "status"));
                break;
            }
            case 10: {
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("billId", Json.str(it, "billId"), "number", Json.str(it, "number"),
                            "gfName", Json.str(it, "gfName"), "type", Json.num(it, "type", 1), "amout", num(Json.str(it, "amount"))));
                }
                o.add("billDetailList", list);
                o.addProperty("totalBillAmount", Json.str(d, "total"));
                o.addProperty("totalBillTaxAmount", Json.str(d, "tax"));
                break;
            }
            case 11: {
                JsonArray list = new JsonArray();
                int i = 0;
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("fromid", id, "outDate", Json.str(it, "outDate"), "type", Json.num(it, "type", 0),
                            "startTime", Json.str(it, "starttime"), "endTime", Json.str(it, "endtime"),
                            "starttime", Json.str(it, "starttime"), "endtime", Json.str(it, "endtime"),
                            "mins", Json.str(it, "mins"), "seqid", Json.num(it, "seqId", ++i)));
                }
                o.add("outApplicationList", list);
                o.addProperty("minSum", Json.num(d, "minSum", 0));
                break;
            }
            case 12:
                o.add("contractApplicationList", contractList(f, d));
                o.addProperty("contractName", Json.str(d, "name"));
                o.addProperty("contractType", Json.str(d, "typeName"));
                o.addProperty("contractAmount", Json.str(d, "amount"));
                break;
            case 13:
                o.add("feeApplication", Json.obj("feeAmount", Json.str(d, "feeAmount"), "feeName", Json.str(d, "feeName")));
                o.add("feeDetailList", feeList(d));
                break;
            default:
                break;
        }
        return o;
    }

    /** The new detail format (formInfo.do "data": EntryBean(JSONObject, true), EntryDetailModel(JSONObject, true, false)). */
    public JsonObject detailNew(JsonObject f, String viewer) {
        String id = Json.str(f, "id");
        String emp = Json.str(f, "employeeId");
        JsonObject d = f.getAsJsonObject("detail");
        JsonArray carbon = new JsonArray();
        for (JsonElement e : Json.array(f, "cc")) {
            JsonObject c = e.getAsJsonObject();
            carbon.add(Json.obj("ccId", Json.str(c, "id"), "ccName", Json.str(c, "name"), "ccType", Json.num(c, "type", 1),
                    "id", Json.str(c, "id"), "name", Json.str(c, "name"), "type", Json.str(c, "type")));
        }
        JsonArray details = new JsonArray();
        for (JsonElement e : Json.array(d, "items")) {
            details.add(e);
        }
        return Json.obj("id", id, "employeeId", emp, "employeeName", core.name(emp), "employeePhoto", core.photo(emp),
                "remark", Json.str(f, "remark"), "button", buttons(f, viewer), "replyCount", Json.array(f, "replies").size(),
                "source", Json.num(f, "source", 3), "applyType", type(f), "formTypeName", formTypeName(f),
                "timestamp", Json.str(f, "timestamp"), "statues", status(f), "applyTime", Json.str(f, "applyTime"),
                "flowType", Json.str(f, "flowType"), "billCode", Json.str(f, "billCode"), "amt", Json.str(d, "total"),
                "sumTotal", Json.str(d, "total"), "delflag", 0, "companyId", Json.str(f, "companyId"),
                "operationList", opViews(f), "carbonList", carbon, "processAssociationList", linkedViews(f),
                "attachmentList", OaCore.attachViews(Json.array(f, "attachments"), id), "replyList", replyViews(f),
                "detailMessage", Json.obj("reimType", Json.str(d, "reimType"), "totalAmount", Json.str(d, "total"),
                        "reimburseDetailList", details));
    }

    /** State members the detail screen refreshes itself from after cancel and copy (refreshStateView). */
    public JsonObject state(JsonObject f, String viewer) {
        JsonArray cc = Json.array(f, "cc");
        JsonObject d = f.getAsJsonObject("detail");
        return Json.obj("operationRecord", opViews(f),
                "copyRecord", Json.obj("iccDeptNum", OaCore.ccCount(cc, "0"), "iccEmpNum", OaCore.ccCount(cc, "1")),
                "statues", status(f), "buttens", buttons(f, viewer), "timestamp", Json.str(f, "timestamp"),
                "datas", type(f) == 1 ? Json.str(d, "total") : "");
    }

    // --- the edit screens (each type's loadMod) ---

    /** Members every edit screen's reader takes (LeaveBean, OfficeApplyBean, PayBean, ...): a superset. */
    public JsonObject editBase(JsonObject f) {
        String id = Json.str(f, "id");
        JsonArray cc = Json.array(f, "cc");
        JsonArray deptList = new JsonArray();
        JsonArray empList = new JsonArray();
        for (JsonElement e : cc) {
            JsonObject c = e.getAsJsonObject();
            if ("0".equals(Json.str(c, "type"))) {
                deptList.add(Json.obj("c_cc_id", Json.str(c, "id"), "c_cc_name", Json.str(c, "name"), "i_cc_type", "0"));
            } else {
                empList.add(Json.obj("c_cc_id", Json.str(c, "id"), "c_cc_name", Json.str(c, "name"), "i_cc_type", "1"));
            }
        }
        JsonObject opertion = opertion(f);
        return Json.obj("id", id, "mainId", id, "formId", id, "companyId", Json.str(f, "companyId"),
                "employeeId", Json.str(f, "employeeId"), "carbonId", OaCore.ccText(cc), "operationId", Json.str(f, "approver"),
                "approver", Json.str(f, "approver"), "name", Json.str(opertion, "name"), "photo", Json.str(opertion, "photo"),
                "opertion", opertion, "remark", Json.str(f, "remark"), "timeStamp", Json.str(f, "timestamp"),
                "timestamp", Json.str(f, "timestamp"), "deptNum", OaCore.ccCount(cc, "0"), "empNum", OaCore.ccCount(cc, "1"),
                "processlist", linkedViews(f), "proAssociationList", linkedViews(f),
                "attachmentList", OaCore.attachViews(Json.array(f, "attachments"), id),
                "attachmentAllCount", Json.array(f, "attachments").size(), "deptList", deptList, "empList", empList,
                "billCode", Json.str(f, "billCode"), "applytime", Json.str(f, "applyTime"), "statues", String.valueOf(status(f)));
    }

    /** The type's members for its edit screen, added to editBase. */
    public JsonObject editView(JsonObject f) {
        JsonObject o = editBase(f);
        JsonObject d = f.getAsJsonObject("detail");
        switch (type(f)) {
            case 1: {
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("c_start_date", Json.str(it, "startdate"), "c_start_time", Json.str(it, "starttime"),
                            "c_end_date", Json.str(it, "enddate"), "c_end_time", Json.str(it, "endtime"),
                            "i_dates", Json.str(it, "dates"), "c_leave_name", Json.str(it, "leaveName")));
                }
                o.add("leaveFormDetails", list);
                o.addProperty("days", Json.str(d, "total"));
                break;
            }
            case 2: {
                o.addProperty("itotal", Json.str(d, "total"));
                o.addProperty("iqty", Json.str(d, "qty"));
                o.addProperty("iReimbursementType", Json.num(d, "ireimtype", 1));
                o.addProperty("reimName", Json.str(d, "reimName"));
                o.add("formbillList", Json.array(d, "bills"));
                o.add("expensebillArr", Json.array(d, "bills"));
                JsonArray items = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject().deepCopy();
                    it.add("file", files(it));
                    items.add(it);
                }
                o.add("reimbursementList", items);
                o.add("ReimbursementList", items);
                o.add("detailData", items);
                o.add("leaveDetailData", items);
                JsonArray travel = new JsonArray();
                for (JsonElement e : Json.array(d, "travel")) {
                    JsonObject it = e.getAsJsonObject().deepCopy();
                    it.add("file", files(it));
                    travel.add(it);
                }
                o.add("travelList", travel);
                o.add("travelSubsidyList", Json.array(d, "subsidy"));
                o.addProperty("tobEmpId", Json.str(d, "outid"));
                o.addProperty("outid", Json.str(d, "outid"));
                o.add("feeDetailList", feeList(d));
                o.add("feeBelongList", feeList(d));
                break;
            }
            case 3: {
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("c_vehicle", Json.str(it, "vehicle"), "c_from_id", Json.str(it, "fromId"),
                            "c_from_name", Json.str(it, "fromName"), "c_arrive_id", Json.str(it, "arriveId"),
                            "c_arrive_name", Json.str(it, "arriveName"), "dt_form_time", dateText(Json.str(it, "dtFromTime")),
                            "dt_arrive_time", dateText(Json.str(it, "dtArriveTime"))));
                }
                o.add("tobVehicleFormDetails", list);
                o.addProperty("dtTravelFrom", Json.str(d, "dtTravelFrom"));
                o.addProperty("dtTravelTo", Json.str(d, "dtTravelTo"));
                o.addProperty("tobEmpId", Json.str(d, "tobEmp"));
                break;
            }
            case 4:
                o.addProperty("amt", Json.str(d, "amt"));
                o.addProperty("borrower", core.name(Json.str(f, "employeeId")));
                break;
            case 5:
                o.add("officeSuppliesList", Json.array(d, "items"));
                o.addProperty("iqty", Json.str(d, "qty"));
                break;
            case 6: {
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("detail_id", Json.str(it, "id"), "overtime_start_time", Json.str(it, "overTimeStartTime"),
                            "overtime_end_time", Json.str(it, "overTimeEndTime"), "overtime_duration", Json.str(it, "iOverTimeDuration"),
                            "overtimedata", Json.str(it, "iOverTimeDuration")));
                }
                o.add("overtimeDetail", list);
                o.addProperty("overtime", Json.str(d, "total"));
                break;
            }
            case 7:
                o.addProperty("commonName", Json.str(d, "commonName"));
                break;
            case 8:
                for (String k : new String[]{"cBank", "cInvoiceState", "cReceived", "cAccount", "dtHopetime", "cPaytype", "iPaytotal", "payName"}) {
                    o.addProperty(k, Json.str(d, k));
                }
                o.add("feeDetailList", feeList(d));
                break;
            case 9:
                for (String k : new String[]{"attendanceDate", "standardTime", "standardTime2", "standardTime3", "standardTime4",
                        "attendanceTime", "abnormalTime", "attendanceId", "ruleid", "flexTime"}) {
                    o.addProperty(k, Json.str(d, k));
                }
                o.addProperty("time", Json.str(d, "attendanceTime"));
                o.addProperty("status", Json.num(d, "status", 0));
                o.addProperty("dutyType", Json.num(d, "dutyType", 0));
                break;
            case 10: {
                JsonArray list = new JsonArray();
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("billId", Json.str(it, "billId"), "bullType", Json.num(it, "type", 1),
                            "number", Json.str(it, "number"), "gfName", Json.str(it, "gfName"), "amout", Json.str(it, "amount")));
                }
                o.add("prebillSuppliesList", list);
                break;
            }
            case 11: {
                JsonArray list = new JsonArray();
                int i = 0;
                for (JsonElement e : Json.array(d, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    list.add(Json.obj("fromid", Json.str(f, "id"), "outDate", Json.str(it, "outDate"), "type", Json.num(it, "type", 0),
                            "startTime", Json.str(it, "starttime"), "endTime", Json.str(it, "endtime"),
                            "mins", Json.str(it, "mins"), "seqid", Json.num(it, "seqId", ++i)));
                }
                o.add("OutBusinessFormDetails", list);
                o.addProperty("days", Json.str(d, "total"));
                break;
            }
            case 12:
                o.add("contractApplicationList", contractList(f, d));
                break;
            case 13:
                o.add("feeApplication", Json.obj("feeAmount", Json.str(d, "feeAmount"), "feeName", Json.str(d, "feeName")));
                o.add("feeDetailList", feeList(d));
                break;
            default:
                break;
        }
        return o;
    }

    private JsonArray contractList(JsonObject f, JsonObject d) {
        JsonArray list = new JsonArray();
        JsonObject c = Json.obj("id", Json.str(f, "id"), "formId", Json.str(f, "id"));
        for (String k : new String[]{"name", "code", "typeName", "ourUnitName", "ourMobile", "otherUnitName", "otherMobile",
                "ourTaxNo", "otherTaxNo", "otherEmpName", "adminId", "adminName", "isElec", "elecContractCode", "elecStatus", "errorMsg"}) {
            c.addProperty(k, Json.str(d, k));
        }
        c.addProperty("amount", num(Json.str(d, "amount")));
        list.add(c);
        return list;
    }

    private static JsonArray feeList(JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(d, "fees")) {
            JsonObject it = e.getAsJsonObject().deepCopy();
            if (!it.has("deptName")) {
                it.addProperty("deptName", Json.str(it, "dept"));
            }
            if (!it.has("checkAmount")) {
                it.addProperty("checkAmount", Json.str(it, "amount"));
            }
            out.add(it);
        }
        return out;
    }

    /** A detail line's files (the app's "filesList" entries) as attachment views. */
    private static JsonArray files(JsonObject item) {
        JsonArray out = new JsonArray();
        JsonElement fl = item.get("filesList");
        JsonArray list = null;
        if (fl != null && fl.isJsonArray()) {
            list = fl.getAsJsonArray();
        } else if (fl != null && fl.isJsonPrimitive()) {
            try {
                JsonElement p = Json.parse(fl.getAsString());
                list = p.isJsonArray() ? p.getAsJsonArray() : null;
            } catch (RuntimeException ignored) {
                list = null;
            }
        }
        if (list != null) {
            for (JsonElement e : list) {
                if (e.isJsonObject()) {
                    out.add(OaCore.attachView(OaCore.attachFromApp(e.getAsJsonObject()), ""));
                }
            }
        }
        return out;
    }

    static double num(String s) {
        return OaCore.toDouble(s);
    }

    /** An exception form's punch status (-1, 2, 3 as the app sends it) in the words its form shows. */
    static String attendStatusText(String status) {
        return "-1".equals(status) ? "未打卡" : "2".equals(status) ? "迟到" : "3".equals(status) ? "早退" : status;
    }

    /** A date the app sent as epoch millis, as text ("yyyy-MM-dd HH:mm"); other text as sent. */
    static String dateText(String s) {
        if (s != null && s.trim().matches("\\d{12,13}")) {
            return OaCore.fmt(Long.parseLong(s.trim()), "yyyy-MM-dd HH:mm");
        }
        return s == null ? "" : s;
    }

    /** An amount in Chinese capital numerals (payment forms show it beside the figure). */
    static String upper(double amount) {
        String[] digits = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        String[] units = {"", "拾", "佰", "仟"};
        String[] groups = {"", "万", "亿"};
        long cents = Math.round(Math.abs(amount) * 100);
        long yuan = cents / 100;
        StringBuilder sb = new StringBuilder();
        if (yuan == 0) {
            sb.append("零");
        } else {
            String s = Long.toString(yuan);
            boolean zero = false;
            for (int i = 0; i < s.length(); i++) {
                int d = s.charAt(i) - '0';
                int pos = s.length() - 1 - i;
                if (d == 0) {
                    zero = true;
                } else {
                    if (zero) {
                        sb.append("零");
                    }
                    zero = false;
                    sb.append(digits[d]).append(units[pos % 4]);
                }
                if (pos % 4 == 0 && pos > 0 && pos / 4 < groups.length) {
                    sb.append(groups[pos / 4]);
                    zero = false;
                }
            }
        }
        sb.append("元");
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);
        if (jiao == 0 && fen == 0) {
            sb.append("整");
        } else {
            if (jiao > 0) {
                sb.append(digits[jiao]).append("角");
            }
            if (fen > 0) {
                sb.append(digits[fen]).append("分");
            }
        }
        return sb.toString();
    }

    // --- lists ---

    /** The company's forms, newest first. */
    public List<JsonObject> companyForms(String companyId) {
        List<JsonObject> rows = core.store.find(FORMS, f -> Json.str(f, "companyId").equals(companyId) && !Json.bool(f, "deleted"));
        rows.sort(Comparator.comparingLong((JsonObject f) -> Json.lng(f, "createdAt", 0)).reversed());
        return rows;
    }

    /** Forms waiting for the employee (their open operation). */
    public List<JsonObject> pendingFor(String companyId, String empId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : companyForms(companyId)) {
            JsonObject cur = current(f);
            if (status(f) == 0 && cur != null && Json.str(cur, "employeeId").equals(empId)) {
                out.add(f);
            }
        }
        return out;
    }

    /** Forms the employee acted on (not as the applicant). */
    public List<JsonObject> processedBy(String companyId, String empId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : companyForms(companyId)) {
            for (JsonElement e : ops(f)) {
                JsonObject op = e.getAsJsonObject();
                int s = Json.num(op, "statues", 0);
                if (Json.str(op, "employeeId").equals(empId) && s != 0 && s != 7 && s != 3 && s != 4) {
                    out.add(f);
                    break;
                }
            }
        }
        return out;
    }

    public List<JsonObject> copiedTo(String companyId, String empId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : companyForms(companyId)) {
            if (ccEmployees(f).contains(empId) && !Json.str(f, "employeeId").equals(empId)) {
                out.add(f);
            }
        }
        return out;
    }

    public List<JsonObject> mine(String companyId, String empId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : companyForms(companyId)) {
            if (Json.str(f, "employeeId").equals(empId)) {
                out.add(f);
            }
        }
        return out;
    }

    /** Every employee who may need to hear of the form (applicant, approvers, copy list). */
    public Set<String> audience(JsonObject f) {
        Set<String> out = new LinkedHashSet<>();
        out.add(Json.str(f, "employeeId"));
        for (JsonElement e : ops(f)) {
            out.add(Json.str(e.getAsJsonObject(), "employeeId"));
        }
        out.addAll(ccEmployees(f));
        return out;
    }

    /** Bill code: SQ + date + the form's id. */
    public static String billCode(String id) {
        return "SQ" + OaCore.now("yyyyMMdd") + id;
    }

    /** A new form record for the caller. */
    public JsonObject newForm(OaCore.Who w, int type) {
        String id = core.store.nextId();
        JsonObject f = Json.obj("id", id, "applyType", type, "companyId", w.companyId, "employeeId", w.empId,
                "statues", 0, "billCode", billCode(id), "applyTime", OaCore.now("yyyy-MM-dd HH:mm"),
                "createdAt", System.currentTimeMillis(), "source", "3", "remark", "", "flowType", "0",
                "detail", new JsonObject(), "attachments", new JsonArray(), "cc", new JsonArray(), "linked", new JsonArray(),
                "ops", new JsonArray(), "replies", new JsonArray());
        nextTimestamp(f);
        return f;
    }

    /** Helper for handlers: the request's uploaded files as attachments of a form. */
    public JsonArray keep(Req req, String formId) throws Exception {
        return core.keepFiles(req, formId, "0");
    }
}
