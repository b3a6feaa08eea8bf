package com.jalverix.quarolor.oa;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.testing.StandInRunner;

import java.util.List;

import standin.server.Json;
import standin.server.oa.OaCore;
import standin.server.oa.OaForms;

/** What the OA stand-in keeps, read and made as its own routes do, for the OA job tests. */
final class OaStandIn {
    private OaStandIn() {
    }

    static OaCore core() {
        return StandInRunner.server().service(OaCore.class);
    }

    /** The seed company's employee with the given mobile (stubs/server/seed.json). */
    static JsonObject employee(String mobile) {
        String companyId = Json.str(core().store.meta(), "seedCompanyId");
        for (JsonObject e : core().staff(companyId)) {
            if (Json.str(e, "mobile").equals(mobile)) {
                return e;
            }
        }
        throw new AssertionError("no employee " + mobile);
    }

    /** The form kept with the given reason, or null. */
    static JsonObject formWithRemark(String remark) {
        List<JsonObject> rows = core().store.find(OaForms.FORMS, f -> remark.equals(Json.str(f, "remark")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    static JsonObject form(String id) {
        return core().store.get(OaForms.FORMS, id);
    }

    /** A loan form the applicant sent, waiting for the approver, kept as the submit route keeps it; its id. */
    static String loanWaitingFor(String applicantMobile, String approverMobile, String amount, String reason) {
        JsonObject f = newForm(applicantMobile, 4);
        String approver = Json.str(employee(approverMobile), "id");
        f.addProperty("remark", reason);
        f.add("detail", Json.obj("amt", amount, "total", amount));
        f.addProperty("approver", approver);
        forms().addOp(f, approver, 0, "", null);
        forms().nextTimestamp(f);
        core().store.insert(OaForms.FORMS, f);
        return Json.str(f, "id");
    }

    /** A payment form the applicant sent (amount, payee unit, account, bank), waiting for the approver; its id. */
    static String paymentWaitingFor(String applicantMobile, String approverMobile, String amount, String received, String reason) {
        JsonObject f = newForm(applicantMobile, 8);
        String approver = Json.str(employee(approverMobile), "id");
        f.addProperty("remark", reason);
        f.add("detail", Json.obj("iPaytotal", amount, "dtHopetime", "2026-12-25", "cPaytype", "汇款", "cReceived", received,
                "cAccount", "6222020200112233445", "cBank", "工商银行", "cInvoiceState", "1", "payName", "货款"));
        f.addProperty("approver", approver);
        forms().addOp(f, approver, 0, "", null);
        forms().nextTimestamp(f);
        core().store.insert(OaForms.FORMS, f);
        return Json.str(f, "id");
    }

    /** A reimbursement the applicant sent (one expense line, one picture, its reason), kept as the submit route keeps it; its id. */
    static String reimbursementWithPicture(String applicantMobile, String line, String amount, String picture, String reason) {
        JsonObject f = newForm(applicantMobile, 2);
        f.addProperty("remark", reason);
        f.add("detail", Json.obj("ireimtype", 1, "reimName", "日常办公", "total", amount, "qty", "1", "items",
                Json.arr(List.of(Json.obj("id", core().store.nextId(), "cReimbursementName", line, "iAmt", amount, "iQuty", 1,
                        "cRemark", "", "dtOccurrenceTime", "2024-03-01")))));
        Json.array(f, "attachments").add(Json.obj("id", core().store.nextId(), "name", "ticket.png", "url", "/files/ticket.png",
                "fullurl", picture, "size", "1024"));
        core().store.insert(OaForms.FORMS, f);
        return Json.str(f, "id");
    }

    private static OaForms forms() {
        return StandInRunner.server().service(OaForms.class);
    }

    private static JsonObject newForm(String applicantMobile, int type) {
        JsonObject applicant = employee(applicantMobile);
        OaCore.Who w = new OaCore.Who();
        w.employee = applicant;
        w.empId = Json.str(applicant, "id");
        w.userId = Json.str(applicant, "userId");
        w.companyId = Json.str(applicant, "companyId");
        return forms().newForm(w, type);
    }
}
