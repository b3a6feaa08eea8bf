/*
 * Stand-in for the app's OA server (see OaCore): the invoice folder and advance invoicing.
 *
 * Invoice folder ("oaInvoices", seeded per employee): lists and filters, counts and totals, one
 * invoice, its reimbursement state (0 not claimed, 1 in a reimbursement, 2 reimbursed, set as the
 * reimbursement forms that link it are submitted and decided), its voucher, and the reimbursement
 * form it belongs to. Invoice recognition from a photo (ocr/detection.do) keeps the photo and answers
 * a task; no text can be recognised here, so the task ends as "not recognised" and the app lets the
 * person type the invoice in.
 *
 * Advance invoicing ("oaPrebills"): requests with buyer and goods lines, lists (mine and, for the
 * invoicing staff, the company's), details, withdrawing, deleting, issuing, the buyer and goods-tax
 * lookups, tax rates and the service providers.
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
import standin.server.common.CommonRoutes;
import standin.server.StandinServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class OaInvoiceRoutes implements Routes {
    static final Area OA = Area.OA;
    static final String B = "oa/allow/app/billReim/";
    static final String P = "oa/allow/app/prebilling/";
    public static final String INVOICES = "oaInvoices";
    public static final String PREBILLS = "oaPrebills";
    public static final String OCR = "oaOcrTasks";

    private OaCore core;
    private OaForms forms;

    @Override
    public void register(Router r, StandinServer server) {
        core = server.service(OaCore.class);
        forms = server.service(OaForms.class);
        r.post(OA, B + "getInitList.do", this::initList);
        r.post(OA, B + "getBillList.do", this::billList);
        r.post(OA, B + "getBillMessage.do", this::bill);
        r.post(OA, B + "getBillCount.do", this::counts);
        r.post(OA, B + "getInvoiceSummary.do", this::counts);
        r.post(OA, B + "getOaReimCount.do", this::declareSummary);
        r.post(OA, B + "getInvoiceTotal.do", this::totals);
        r.post(OA, B + "getReimInfo.do", this::reimInfo);
        r.post(OA, B + "checkBill.do", this::checkBill);
        r.post(OA, B + "getBillLogs.do", this::billLogs);
        r.post(OA, B + "uploadBillVoucher.do", this::voucher);
        r.post(OA, B + "ocr/detection.do", req -> ocrStart(req, false));
        r.post(OA, B + "ocr/queryByTaskId.do", req -> ocrResult(req, false));
        r.post(OA, "oa_new/allow/app/bill/ocr/detection.do", req -> ocrStart(req, true));
        r.post(OA, "oa_new/allow/app/bill/ocr/queryByTaskId.do", req -> ocrResult(req, true));
        r.post(OA, "oa/allow/app/application/reimbursement/getFormBillList.do", this::linkable);

        r.post(OA, P + "updateBilling.do", this::savePrebill);
        r.post(OA, P + "getBillingMess.do", this::prebill);
        r.post(OA, P + "getBillingList.do", this::prebillList);
        r.post(OA, P + "searchPrebillList.do", this::prebillList);
        r.post(OA, P + "withdrawBilling.do", this::withdraw);
        r.post(OA, P + "deleteBilling.do", this::deletePrebill);
        r.post(OA, P + "openBill.do", this::issue);
        r.post(OA, P + "submitBilling.do", this::share);
        r.post(OA, P + "shareWithURL.do", this::share);
        r.post(OA, P + "hasAuthority.do", this::authority);
        r.post(OA, P + "hasBillingAuthority.do", this::authority);
        r.post(OA, P + "submit.do", this::buyer);
        r.post(OA, P + "getTaxpayerMess.do", this::buyer);
        r.post(OA, P + "getTaxpayerList.do", this::buyers);
        r.post(OA, P + "taxkindSearch.do", this::taxKinds);
        r.post(OA, P + "getBaseService.do", this::taxRates);
        r.post(OA, P + "getTaxRates.do", this::taxRates);
        r.post(OA, P + "serviceUnit.do", req -> {
            core.who(req, core.p(req));
            return OaCore.data(core.configArr("serviceUnits"));
        });
        r.post(OA, "oa/allow/app/application/PrebillSupplies/getPrebillList.do", this::approvedPrebills);
        r.post(OA, "oa/allow/app/application/PrebillSupplies/queryPrebillList.do", this::prebillPage);
        r.post(OA, "oa/allow/app/application/PrebillSupplies/getDetailList.do", this::prebillPage);
    }

    // --- invoice folder ---

    private List<JsonObject> invoicesOf(OaCore.Who w) {
        List<JsonObject> out = core.store.find(INVOICES, i -> Json.str(i, "employeeId").equals(w.empId));
        out.sort(Comparator.comparing((JsonObject i) -> Json.str(i, "invoiceTime")).reversed());
        return out;
    }

    static String state(JsonObject i) {
        String s = Json.str(i, "reimbursementStatus");
        return s.isEmpty() ? "0" : s;
    }

    /** An invoice in the key sets its readers use (MyInvoiceBean/MyNvoiceBean.InvoiceInfoBean, InvoiceDetailBean). */
    static JsonObject view(JsonObject i) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"fpqqlsh", "saleName", "buyerName", "orderAmount", "invoiceType", "invoiceNum", "invoiceCode",
                "invoiceState", "source", "invoiceTime", "imageUrl", "pdfUrl", "checkCode", "formId"}) {
            o.addProperty(k, Json.str(i, k));
        }
        o.addProperty("reimbursementStatus", state(i));
        o.addProperty("userId", Json.str(i, "employeeId"));
        return o;
    }

    private Resp initList(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : invoicesOf(w)) {
            if ("0".equals(state(i))) {
                rows.add(i);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject i : OaCore.page(rows, 1, 10)) {
            list.add(view(i));
        }
        return OaCore.ok("totalSize", String.valueOf(rows.size()), "invoiceInfo", list);
    }

    private Resp billList(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String status = p.first("reimbursementStatus");
        String kw = p.first("saleName");
        String from = p.first("invoiceTimeStartD");
        String to = p.first("invoiceTimeEndD");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : invoicesOf(w)) {
            if (!status.isEmpty() && !status.equals(state(i))) {
                continue;
            }
            if (!OaCore.matches(kw, Json.str(i, "saleName"))) {
                continue;
            }
            if ((!from.isEmpty() || !to.isEmpty()) && !OaCore.inRange(Json.str(i, "invoiceTime"), from, to)) {
                continue;
            }
            rows.add(i);
        }
        int size = Math.max(1, p.num("pageSize", 10));
        JsonArray list = new JsonArray();
        for (JsonObject i : OaCore.page(rows, p.num("currentPage", 1), size)) {
            list.add(view(i));
        }
        return OaCore.ok("totalSize", String.valueOf(rows.size()), "totalPage", String.valueOf(OaCore.pages(rows.size(), size)),
                "invoiceInfo", list);
    }

    private JsonObject invoice(OaCore.Who w, String billId) throws ApiError {
        JsonObject i = core.store.findOne(INVOICES, x -> Json.str(x, "companyId").equals(w.companyId)
                && (Json.str(x, "fpqqlsh").equals(billId) || Json.str(x, "id").equals(billId)));
        if (i == null) {
            throw ApiError.notFound("发票");
        }
        if (!Json.str(i, "employeeId").equals(w.empId)) {
            // an approver may open the invoices of a reimbursement they can see
            String formId = Json.str(i, "formId");
            JsonObject f = formId.isEmpty() ? null : core.store.get(OaForms.FORMS, formId);
            if (f == null || !forms.mayView(f, w.empId)) {
                throw new ApiError("403", "抱歉！您无权查看该内容");
            }
        }
        return i;
    }

    /** One invoice, its members at the top level (the readers are Gson beans of the whole answer). */
    private Resp bill(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject i = invoice(w, p.first("billid"));
        JsonObject o = OaCore.okObj();
        JsonObject v = view(i);
        for (String k : v.keySet()) {
            o.add(k, v.get(k));
        }
        o.add("data", v);
        return Resp.json(o);
    }

    private Resp counts(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        int done = 0;
        int doing = 0;
        for (JsonObject i : invoicesOf(w)) {
            done += "2".equals(state(i)) ? 1 : 0;
            doing += "1".equals(state(i)) ? 1 : 0;
        }
        return OaCore.ok("ApproveCount", String.valueOf(done), "ApprovalCount", String.valueOf(doing));
    }

    private Resp declareSummary(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        double total = 0;
        int open = 0;
        for (JsonObject i : invoicesOf(w)) {
            total += OaCore.toDouble(Json.str(i, "orderAmount"));
            open += "0".equals(state(i)) ? 1 : 0;
        }
        return OaCore.ok("totalMoney", OaCore.money(total), "noDeclareCount", String.valueOf(open));
    }

    private Resp totals(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        double total = 0;
        double open = 0;
        for (JsonObject i : invoicesOf(w)) {
            double a = OaCore.toDouble(Json.str(i, "orderAmount"));
            total += a;
            open += "0".equals(state(i)) ? a : 0;
        }
        return OaCore.ok("totalOrderAmount", OaCore.money(total), "totalNotReimbursedAmount", OaCore.money(open));
    }

    private Resp reimInfo(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject i = invoice(w, p.first("billid"));
        String formId = Json.str(i, "formId");
        if (formId.isEmpty()) {
            return OaCore.ok("formId", null, "message", "该发票尚未报销");
        }
        return OaCore.ok("formId", formId, "message", null);
    }

    private Resp checkBill(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject i = invoice(w, p.first("billid"));
        return OaCore.data(Json.obj("formId", Json.str(i, "formId"), "reimbursementStatus", state(i)));
    }

    private Resp billLogs(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject i = invoice(w, p.first("billCode"));
        return OaCore.data(Json.array(i, "logs"));
    }

    private Resp voucher(Req req) throws Exception {
        OaCore.P p = core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        JsonObject i = invoice(w, p.first("billid", "billId", "fpqqlsh"));
        JsonArray files = core.keepFiles(req, w.empId, "0");
        if (files.size() == 0) {
            throw new ApiError("301", "请选择凭证图片");
        }
        i.add("vouchers", files);
        Json.array(i, "logs").add(Json.obj("time", OaCore.now("yyyy-MM-dd HH:mm"), "text", "上传凭证"));
        return OaCore.ok("message", "上传成功");
    }

    /** Unclaimed invoices a reimbursement may link (BaseRespone<List<LinkedInvoiceBean>>). */
    private Resp linkable(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String kw = p.first("salename");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : invoicesOf(w)) {
            if ("0".equals(state(i)) && OaCore.matches(kw, Json.str(i, "saleName"))
                    && OaCore.inRange(Json.str(i, "invoiceTime"), p.first("invoiceTimeStartT"), p.first("invoiceTimeEndT"))) {
                rows.add(i);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject i : OaCore.page(rows, p.num("current", 1), p.num("pCount", 10))) {
            JsonObject v = view(i);
            v.addProperty("cBillId", Json.str(i, "fpqqlsh"));
            v.addProperty("cBillingParty", Json.str(i, "saleName"));
            v.addProperty("IbillAmount", Json.str(i, "orderAmount"));
            v.addProperty("dtDate", Json.str(i, "invoiceTime"));
            v.addProperty("cImgUrl", Json.str(i, "imageUrl"));
            v.addProperty("cPdfUrl", Json.str(i, "pdfUrl"));
            data.add(v);
        }
        return OaCore.ok("data", data, "totalcount", rows.size());
    }

    /** Marks the invoices a reimbursement form links (called as forms change state). */
    static void claim(OaCore core, JsonObject form, String state) {
        JsonObject d = form.getAsJsonObject("detail");
        List<String> ids = new ArrayList<>();
        for (String s : Json.str(d, "billIds").split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(s.trim());
            }
        }
        for (JsonElement e : Json.array(d, "bills")) {
            if (e.isJsonObject()) {
                ids.add(OaCore.first(e.getAsJsonObject(), "cBillId", "fpqqlsh"));
            }
        }
        for (JsonObject i : core.store.where(INVOICES, "employeeId", Json.str(form, "employeeId"))) {
            if (ids.contains(Json.str(i, "fpqqlsh"))) {
                i.addProperty("reimbursementStatus", state);
                i.addProperty("formId", "0".equals(state) ? "" : Json.str(form, "id"));
            }
        }
    }

    // --- recognition ---

    private Resp ocrStart(Req req, boolean newPath) throws Exception {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonArray files = core.keepFiles(req, w.empId, "0");
        if (files.size() == 0) {
            throw new ApiError("301", "请选择发票图片");
        }
        JsonObject task = core.store.insert(OCR, Json.obj("employeeId", w.empId, "file", files.get(0),
                "createdAt", System.currentTimeMillis()));
        if (newPath) {
            return OaCore.data(Json.str(task, "id"));
        }
        JsonObject f = files.get(0).getAsJsonObject();
        return OaCore.ok("error", "", "cName", Json.str(f, "name"), "cSize", Json.str(f, "size"), "cUrl", Json.str(f, "url"),
                "cFullUrl", Json.str(f, "fullurl"), "data", Json.obj("taskId", Json.str(task, "id")));
    }

    private Resp ocrResult(Req req, boolean newPath) throws ApiError {
        OaCore.P p = core.p(req);
        core.uc.caller(req);
        String taskId = p.first("taskId");
        if (taskId.isEmpty()) {
            JsonElement j = p.json("param");
            if (j == null) {
                j = req.json();
            }
            if (j != null && j.isJsonObject()) {
                taskId = Json.str(j.getAsJsonObject(), "taskId");
            }
        }
        if (core.store.get(OCR, taskId) == null) {
            throw ApiError.notFound("识别任务");
        }
        if (newPath) {
            return OaCore.data(Json.obj("status", 1, "message", "未识别到发票信息"));
        }
        return Resp.json(Json.obj("result", "fail", "code", "200", "message", "未识别到发票信息"));
    }

    // --- advance invoicing ---

    /** Invoicing staff (the company's reviewers) see and handle everybody's requests. */
    private boolean staff(OaCore.Who w) {
        return core.uc.isAuditor(w.userId, w.companyId);
    }

    private JsonObject prebill(OaCore.Who w, String id) throws ApiError {
        JsonObject b = id.isEmpty() ? null : core.store.get(PREBILLS, id);
        if (b == null || Json.bool(b, "deleted") || !Json.str(b, "companyId").equals(w.companyId)) {
            throw ApiError.notFound("预开发票");
        }
        if (!Json.str(b, "employeeId").equals(w.empId) && !staff(w)) {
            throw new ApiError("403", "抱歉！您无权查看该内容");
        }
        return b;
    }

    private Resp savePrebill(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        String gf = p.get("gfName").trim();
        if (gf.isEmpty()) {
            throw new ApiError("301", "请输入购方名称");
        }
        String tax = p.get("gfNsrsbh").trim();
        if (!tax.isEmpty() && tax.length() != 15 && tax.length() != 18 && tax.length() != 20) {
            throw new ApiError("301", "购方税号格式不正确");
        }
        JsonArray lines = p.array("taxPaymentList");
        if (lines.size() == 0) {
            throw new ApiError("301", "请填写开票明细");
        }
        double amount = 0;
        double taxAmount = 0;
        int seq = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            double a = OaCore.toDouble(Json.str(l, "amout"));
            if (a == 0) {
                a = OaCore.toDouble(Json.str(l, "price")) * OaCore.toDouble(Json.str(l, "quantity"));
                l.addProperty("amout", OaCore.money(a));
            }
            double rate = OaCore.toDouble(Json.str(l, "taxRate"));
            double t = a - a / (1 + rate);
            l.addProperty("taxAmout", Math.round(t * 100) / 100.0);
            l.addProperty("untaxAmout", Math.round((a - t) * 100) / 100.0);
            l.addProperty("seq", String.valueOf(++seq));
            amount += a;
            taxAmount += t;
        }
        String id = p.first("billingId");
        JsonObject b;
        if (!id.isEmpty()) {
            b = prebill(w, id);
            if (!Json.str(b, "employeeId").equals(w.empId)) {
                throw new ApiError("311", "无权操作");
            }
            if ("2".equals(Json.str(b, "status"))) {
                throw new ApiError("313", "已开票，不能修改");
            }
        } else {
            String nid = core.store.nextId();
            b = Json.obj("id", nid, "companyId", w.companyId, "employeeId", w.empId, "number", "YK" + OaCore.now("yyyyMMdd") + nid,
                    "addTime", System.currentTimeMillis(), "approvals", new JsonArray());
        }
        for (String k : new String[]{"gfName", "gfNsrsbh", "address", "mobile", "bank", "account", "remark", "isOil", "bullType",
                "noticePhone", "noticeEmail", "source"}) {
            b.addProperty(k, p.get(k));
        }
        b.addProperty("gfNsrsbh", tax.toUpperCase());
        b.add("taxPayments", lines);
        b.addProperty("amout", OaCore.money(amount));
        b.addProperty("total", OaCore.money(amount));
        b.addProperty("taxAmout", OaCore.money(taxAmount));
        b.addProperty("status", "0");
        b.addProperty("commitTime", System.currentTimeMillis());
        b.addProperty("modifyTime", System.currentTimeMillis());
        b.addProperty("modifyId", w.empId);
        core.store.insert(PREBILLS, b);
        return OaCore.ok("message", "提交成功", "billingId", Json.str(b, "id"));
    }

    private JsonObject detailView(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"employeeId", "number", "address", "amout", "bullType", "gfName", "isOil", "gfNsrsbh", "account",
                "bank", "taxAmout", "remark", "companyId", "mobile", "noticeEmail", "noticePhone", "status", "modifyId"}) {
            o.addProperty(k, Json.str(b, k));
        }
        o.addProperty("billingId", Json.str(b, "id"));
        o.addProperty("randomCode", Json.str(b, "id"));
        o.addProperty("commitTime", Json.lng(b, "commitTime", 0));
        o.addProperty("addTime", Json.lng(b, "addTime", 0));
        o.addProperty("modifyTime", Json.lng(b, "modifyTime", 0));
        o.add("taxPayments", Json.array(b, "taxPayments"));
        return o;
    }

    private Resp prebill(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        return OaCore.ok("billingMess", detailView(prebill(w, p.first("billingId"))));
    }

    private String prebillButtons(JsonObject b, OaCore.Who w) {
        List<String> out = new ArrayList<>();
        String s = Json.str(b, "status");
        boolean mine = Json.str(b, "employeeId").equals(w.empId);
        if (mine && "0".equals(s)) {
            out.add("WITHDRAW");
        }
        if (mine && ("-2".equals(s) || "-1".equals(s))) {
            out.add("DELETE");
            out.add("EDIT");
        }
        if (staff(w) && ("0".equals(s) || "1".equals(s))) {
            out.add("OPEN");
        }
        if ("2".equals(s)) {
            out.add("SHARE");
        }
        return String.join(",", out);
    }

    private JsonObject listView(JsonObject b, OaCore.Who w) {
        String emp = Json.str(b, "employeeId");
        return Json.obj("billingId", Json.str(b, "id"), "formId", Json.str(b, "id"), "employeeId", emp, "employeeName", core.name(emp),
                "employeePhoto", core.photo(emp), "number", Json.str(b, "number"), "gfName", Json.str(b, "gfName"),
                "amout", Json.str(b, "amout"), "bullType", Json.num(b, "bullType", 1), "applyType", 10, "applyTypeName", "预开票",
                "status", Json.num(b, "status", 0), "applyTime", OaCore.fmt(Json.lng(b, "commitTime", 0), "yyyy-MM-dd HH:mm"),
                "buttens", prebillButtons(b, w), "approvalList", Json.array(b, "approvals"));
    }

    /** My requests (isManagePage false) or, for the staff, everybody's; filters: status, type, launcher, dates, text. */
    private Resp prebillList(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        boolean manage = "true".equals(p.first("isManagePage")) && staff(w);
        String approval = p.first("approvalStatus");
        String type = p.first("status");
        String launcher = p.first("launchId");
        String kw = p.first("text");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : core.store.where(PREBILLS, "companyId", w.companyId)) {
            if (Json.bool(b, "deleted") || (!manage && !Json.str(b, "employeeId").equals(w.empId))) {
                continue;
            }
            if (!approval.isEmpty() && !approval.equals(Json.str(b, "status"))) {
                continue;
            }
            if (!type.isEmpty() && !type.equals(Json.str(b, "bullType"))) {
                continue;
            }
            if (!launcher.isEmpty() && !launcher.equals(Json.str(b, "employeeId"))) {
                continue;
            }
            String t = OaCore.fmt(Json.lng(b, "commitTime", 0), "yyyy-MM-dd");
            if ((!p.first("startTime").isEmpty() || !p.first("endTime").isEmpty()) && !OaCore.inRange(t, p.first("startTime"), p.first("endTime"))) {
                continue;
            }
            if (!OaCore.matches(kw, Json.str(b, "gfName"), Json.str(b, "number"), core.name(Json.str(b, "employeeId")))) {
                continue;
            }
            rows.add(b);
        }
        rows.sort(Comparator.comparingLong((JsonObject b) -> Json.lng(b, "commitTime", 0)).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject b : OaCore.page(rows, p.num("current", 1), p.num("pCount", 10))) {
            data.add(listView(b, w));
        }
        return OaCore.data(data);
    }

    private Resp withdraw(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject b = prebill(w, p.first("billingId"));
        if (!Json.str(b, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        if (!"0".equals(Json.str(b, "status"))) {
            return OaCore.ok("data", "false", "message", "当前状态不能撤回");
        }
        b.addProperty("status", "-2");
        return OaCore.ok("data", "true", "message", "已撤回");
    }

    private Resp deletePrebill(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject b = prebill(w, p.first("billingId"));
        if (!Json.str(b, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        if ("2".equals(Json.str(b, "status"))) {
            throw new ApiError("313", "已开票，不能删除");
        }
        b.addProperty("deleted", true);
        return OaCore.ok("message", "删除成功");
    }

    /** Issuing the invoice (the staff): the request becomes status 2. */
    private Resp issue(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        if (!staff(w)) {
            throw new ApiError("311", "您没有开票权限");
        }
        JsonObject b = prebill(w, p.first("billId"));
        String s = Json.str(b, "status");
        if (!"0".equals(s) && !"1".equals(s)) {
            throw new ApiError("313", "当前状态不能开票");
        }
        b.addProperty("status", "2");
        b.addProperty("invoiceTime", OaCore.now("yyyy-MM-dd HH:mm:ss"));
        Json.array(b, "approvals").add(Json.obj("formId", Json.str(b, "id"), "employeeId", w.empId, "employeeNm", core.name(w.empId),
                "operationTime", OaCore.now("yyyy-MM-dd HH:mm"), "source", "3", "statues", 8, "remark", "已开票"));
        return OaCore.ok("message", "开票成功");
    }

    /** The page of an issued request to show or share ("message" is its address). */
    private Resp share(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject b = prebill(w, p.first("billingId"));
        if (!"2".equals(Json.str(b, "status"))) {
            throw new ApiError("313", "尚未开票");
        }
        return OaCore.ok("message", req.baseUrl(Area.OA) + "oa_new/allow/app/notice/noticeDetail.html?prebillId=" + Json.str(b, "id"));
    }

    private Resp authority(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        boolean s = staff(w);
        // the base service: a service unit serves the company (its tax number) with a product (tax control disk, invoicing software)
        String taxnum = Json.str(core.uc.company(w.companyId), "taxnum");
        boolean base = !taxnum.isEmpty() && core.store.findOne(CommonRoutes.PRODUCTS, p -> taxnum.equals(Json.str(p, "taxnum"))) != null;
        return OaCore.ok("data", String.valueOf(s), "baseService", base);
    }

    /** The buyer's invoicing details (a registered company or one of the seed's directory). */
    private Resp buyer(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        core.who(req, p);
        String key = p.first("billingId", "code");
        for (JsonElement e : core.configArr("companyDirectory")) {
            JsonObject c = e.getAsJsonObject();
            if (key.equals(Json.str(c, "id")) || key.equals(Json.str(c, "tax_code")) || key.equals(Json.str(c, "company_name"))) {
                return OaCore.ok("address", Json.str(c, "address"), "gfNsrsbh", Json.str(c, "tax_code"), "phone", Json.str(c, "phone"),
                        "bank", Json.str(c, "bank"), "account", Json.str(c, "account"), "gfName", Json.str(c, "company_name"));
            }
        }
        JsonObject c = core.uc.company(key);
        if (c == null) {
            for (JsonObject x : core.uc.searchCompanies(key)) {
                c = x;
            }
        }
        if (c == null) {
            throw ApiError.notFound("购方");
        }
        return OaCore.ok("address", Json.str(c, "address"), "gfNsrsbh", Json.str(c, "taxnum"), "phone", Json.str(c, "mobile"),
                "bank", Json.str(c, "bank"), "account", Json.str(c, "account"), "gfName", Json.str(c, "name"));
    }

    private Resp buyers(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        core.who(req, p);
        String kw = p.first("gfName");
        JsonArray data = new JsonArray();
        for (JsonElement e : core.configArr("companyDirectory")) {
            JsonObject c = e.getAsJsonObject();
            if (!kw.isEmpty() && Json.str(c, "company_name").contains(kw)) {
                data.add(Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "company_name"), "taxNo", Json.str(c, "tax_code")));
            }
        }
        return OaCore.data(data);
    }

    private Resp taxKinds(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        core.who(req, p);
        String name = p.first("name");
        boolean oil = "1".equals(p.first("isOil"));
        JsonArray data = new JsonArray();
        for (JsonElement e : core.configArr("taxKinds")) {
            JsonObject k = e.getAsJsonObject();
            if (Json.bool(k, "oil") != oil) {
                continue;
            }
            if (!name.isEmpty() && (Json.str(k, "goods").contains(name) || name.contains(Json.str(k, "goods"))
                    || Json.str(k, "FLBMJC").contains(name))) {
                data.add(k);
            }
        }
        return OaCore.data(data);
    }

    private Resp taxRates(Req req) throws ApiError {
        core.who(req, core.p(req));
        return OaCore.data(OaConfigRoutes.named(core.configArr("taxRates")));
    }

    /** Issued requests the applicant may link to an advance-invoice form (BaseRespone<List<AdvanceInvoiceDetailBean>>). */
    private Resp approvedPrebills(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String kw = p.first("gfName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : core.store.where(PREBILLS, "employeeId", w.empId)) {
            if (!Json.bool(b, "deleted") && !"-2".equals(Json.str(b, "status")) && OaCore.matches(kw, Json.str(b, "gfName"))) {
                rows.add(b);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject b : OaCore.page(rows, p.num("current", 1), p.num("pCount", 10))) {
            data.add(Json.obj("billId", Json.str(b, "id"), "number", Json.str(b, "number"), "gfName", Json.str(b, "gfName"),
                    "bullType", Json.num(b, "bullType", 1), "amout", Json.str(b, "amout")));
        }
        return OaCore.ok("data", data, "totalcount", rows.size());
    }

    /** The page listing requests (LinkedAdvanceInvoiceActivity, AdInvoiceDetailListActivity: "message" is its address). */
    private Resp prebillPage(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String formId = p.first("formId");
        if (!formId.isEmpty()) {
            forms.viewable(w, formId);
        }
        return OaCore.ok("message", req.baseUrl(Area.OA) + "oa_new/allow/app/notice/noticeDetail.html?prebills="
                + (formId.isEmpty() ? w.empId : formId));
    }
}
