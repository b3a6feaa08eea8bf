/*
 * Stand-in for two invoice servers of the app:
 *
 * - the invoicing-code registry (ServerUrls.jskpUrl, LabPreferences "URL_JSKP", prefix /jskp/;
 *   app.crm.service.InvoiceQueryApi through createInvoiceQueryService): companies' billing details
 *   under an invoicing code (开票代码): search by name (quarolor/invoice/searchAesInvoiceList.action),
 *   details by code (portal/allow/qrbarcodes/findEncryptKpInfo.action), the code of a tax number
 *   (portal/allow/qrbarcodes/findEncryptKpInfoByTaxnum.action). Answers are InvoiceBaseRespone
 *   ({code "S0000", result: the JSON as the app's AesUtils hex with the app's key, describe}).
 *   A company of the user centre gets its entry (and code) the first time it is asked for, from its
 *   name and tax number; address, phone and bank come from invoice/kpinfo.json where it has them.
 *
 * - the basic-data server of invoice titles (app.crm.service.BasicDataInvoiceApi): basicData/getInvoice,
 *   getMyInvoice, insertMyInvoice, updateMyInvoice, deleteMyInvoice; each call signed with t and
 *   token = md5(app key + t) (RequestSignature). Answers: {code 104 = done, msg, result}. The app
 *   reaches this server only at the fixed address https://basicdata.example/ (HttpClientFactory
 *   .createJcxxService), which no setting changes; its paths are served here at the root
 *   (/basicData/...), where a client pointed at this host finds them.
 */
package standin.server.invoice;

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
import standin.server.SmsGateway;
import standin.server.StandinServer;
import standin.server.Store;
import standin.server.kit.Kit;
import standin.server.uc.UserCenterService;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class InvoiceRoutes implements Routes {
    public static final String REGISTRY = "kpRegistry";
    public static final String TITLES = "bdInvoiceTitles";
    public static final String SETTINGS = "kpSettings";

    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        Area j = Area.JSKP;
        r.errorEnvelope(j, (e, req) -> Resp.json(Json.obj("code", "E" + e.code, "result", "", "describe", e.getMessage())));
        r.post(j, "quarolor/invoice/searchAesInvoiceList.action", this::search);
        r.post(j, "portal/allow/qrbarcodes/findEncryptKpInfo.action", this::byCode);
        r.post(j, "portal/allow/qrbarcodes/findEncryptKpInfoByTaxnum.action", this::byTaxnum);
        r.post(j, "/basicData/getInvoice", this::getTitle);
        r.post(j, "/basicData/getMyInvoice", this::listTitles);
        r.post(j, "/basicData/insertMyInvoice", this::addTitle);
        r.post(j, "/basicData/updateMyInvoice", this::updateTitle);
        r.post(j, "/basicData/deleteMyInvoice", this::deleteTitle);
    }

    private String setting(String key) {
        JsonObject s = store.get(SETTINGS, "main");
        return s == null ? "" : Json.str(s, key);
    }

    // --- the registry ---

    /** AES (the app's AesUtils: "AES", hex of the bytes) with the app's key. */
    String encrypt(String text) throws ApiError {
        try {
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(setting("aesKey").getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] b = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02X", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new ApiError("9999", "加密失败：" + e.getMessage());
        }
    }

    private static Resp found(String result) {
        return Resp.json(Json.obj("code", "S0000", "result", result, "describe", "查询成功"));
    }

    public JsonObject addEntry(JsonObject e) throws ApiError {
        String taxNum = Kit.need(e, "taxNum");
        JsonObject row = store.findOne(REGISTRY, x -> Json.str(x, "taxNum").equalsIgnoreCase(taxNum));
        if (row == null) {
            row = store.insert(REGISTRY, Json.obj("taxNum", taxNum));
            row.addProperty("code", "KP" + Json.str(row, "id"));
        }
        for (String k : new String[]{"headName", "companyAddr", "phone", "bankName", "bankAccount"}) {
            if (e.has(k)) {
                row.addProperty(k, Json.str(e, k));
            }
        }
        return row;
    }

    /** The entry of a tax number: kept, else made from the user centre's company of that number. */
    private JsonObject entryOf(String taxNum) throws ApiError {
        JsonObject row = store.findOne(REGISTRY, x -> Json.str(x, "taxNum").equalsIgnoreCase(taxNum));
        if (row != null) {
            return row;
        }
        JsonObject c = store.findOne(UserCenterService.COMPANIES, x -> Json.str(x, "taxnum").equalsIgnoreCase(taxNum));
        if (c == null) {
            return null;
        }
        return addEntry(Json.obj("taxNum", taxNum, "headName", Json.str(c, "name")));
    }

    private Resp search(Req req) throws ApiError {
        String key = req.required("paramName");
        for (JsonObject c : store.all(UserCenterService.COMPANIES)) {
            if (!Json.str(c, "taxnum").isEmpty() && Json.str(c, "name").contains(key)) {
                entryOf(Json.str(c, "taxnum"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : store.all(REGISTRY)) {
            if (Json.str(e, "headName").contains(key) || Json.str(e, "taxNum").equalsIgnoreCase(key)) {
                out.add(Json.obj("name", Json.str(e, "headName"), "code", Json.str(e, "code")));
            }
        }
        return found(encrypt(Json.GSON.toJson(out)));
    }

    private Resp byCode(Req req) throws ApiError {
        String code = req.required("code");
        JsonObject e = store.findOne(REGISTRY, x -> Json.str(x, "code").equalsIgnoreCase(code));
        if (e == null) {
            throw new ApiError("0001", "未查询到开票信息");
        }
        return found(encrypt(Json.GSON.toJson(Json.obj("code", Json.str(e, "code"), "headName", Json.str(e, "headName"),
                "taxNum", Json.str(e, "taxNum"), "companyAddr", Json.str(e, "companyAddr"), "phone", Json.str(e, "phone"),
                "bankName", Json.str(e, "bankName"), "bankAccount", Json.str(e, "bankAccount")))));
    }

    private Resp byTaxnum(Req req) throws ApiError {
        JsonObject e = entryOf(req.required("taxnum"));
        if (e == null) {
            throw new ApiError("0001", "当前税号未查询到开票码信息");
        }
        return found(encrypt(Json.GSON.toJson(Json.obj("code", Json.str(e, "code"), "taxNum", Json.str(e, "taxNum"),
                "headName", Json.str(e, "headName")))));
    }

    // --- invoice titles (basic data) ---

    private static Resp bd(int code, String msg, Object result) {
        JsonObject o = Json.obj("code", code, "msg", msg);
        if (result != null) {
            o.add("result", Json.tree(result));
        }
        return Resp.json(o);
    }

    /** t and token = md5(app key + t), as RequestSignature makes them; otherwise code 101. */
    private boolean signed(Req req) {
        String t = req.param("t");
        return !t.isEmpty() && SmsGateway.md5(setting("appKey") + t).equalsIgnoreCase(req.param("token"));
    }

    private JsonObject titleJson(JsonObject t) {
        return Json.obj("invoiceId", Json.str(t, "id"), "buyerId", Json.str(t, "buyerId"), "invoiceType", Json.str(t, "invoiceType"),
                "headName", Json.str(t, "headName"), "taxNum", Json.str(t, "taxNum"), "companyAddr", Json.str(t, "companyAddr"),
                "phone", Json.str(t, "phone"), "mobile", Json.str(t, "mobile"), "bankName", Json.str(t, "bankName"),
                "bankAccount", Json.str(t, "bankAccount"), "isDefault", Json.num(t, "isDefault", 0), "addDate", Json.lng(t, "addDate", 0));
    }

    private Resp getTitle(Req req) {
        if (!signed(req)) {
            return bd(101, "签名错误", null);
        }
        JsonObject t = store.get(TITLES, req.param("invoiceId"));
        return t == null ? bd(105, "发票抬头不存在", null) : bd(104, "查询成功", titleJson(t));
    }

    private Resp listTitles(Req req) {
        if (!signed(req)) {
            return bd(101, "签名错误", null);
        }
        if (uc.user(req.param("buyerId")) == null) {
            return bd(105, "用户不存在", null);
        }
        List<JsonObject> rows = store.where(TITLES, "buyerId", req.param("buyerId"));
        rows.sort((a, b) -> Json.num(b, "isDefault", 0) - Json.num(a, "isDefault", 0));
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) {
            out.add(titleJson(t));
        }
        return bd(104, "查询成功", out);
    }

    /** Checks and keeps a title's fields; a default title makes the buyer's others not default. */
    private String save(JsonObject row, Req req) {
        String head = req.param("headName").trim();
        String taxNum = req.param("taxNum").trim();
        if (head.isEmpty()) {
            return "请输入发票抬头";
        }
        if ("1".equals(req.param("invoiceType")) && !taxNum.matches("[0-9A-Za-z]{15,20}")) {
            return "请输入正确的税号";
        }
        for (String k : new String[]{"invoiceType", "headName", "taxNum", "companyAddr", "phone", "mobile", "bankName", "bankAccount"}) {
            row.addProperty(k, req.param(k).trim());
        }
        row.addProperty("isDefault", "1".equals(req.param("isDefault")) ? 1 : 0);
        if (Json.num(row, "isDefault", 0) == 1) {
            for (JsonObject o : store.where(TITLES, "buyerId", Json.str(row, "buyerId"))) {
                if (o != row) {
                    o.addProperty("isDefault", 0);
                }
            }
        }
        return null;
    }

    private Resp addTitle(Req req) {
        if (!signed(req)) {
            return bd(101, "签名错误", null);
        }
        if (uc.user(req.param("buyerId")) == null) {
            return bd(105, "用户不存在", null);
        }
        JsonObject row = Json.obj("buyerId", req.param("buyerId"), "addDate", System.currentTimeMillis());
        String err = save(row, req);
        if (err != null) {
            return bd(106, err, null);
        }
        store.insert(TITLES, row);
        return Resp.json(Json.obj("code", 104, "msg", "保存成功", "data", Json.str(row, "id")));
    }

    private Resp updateTitle(Req req) {
        if (!signed(req)) {
            return bd(101, "签名错误", null);
        }
        JsonObject row = store.get(TITLES, req.param("invoiceId"));
        if (row == null || !Json.str(row, "buyerId").equals(req.param("buyerId"))) {
            return bd(105, "发票抬头不存在", null);
        }
        String err = save(row, req);
        return err != null ? bd(106, err, null) : bd(104, "编辑成功", null);
    }

    private Resp deleteTitle(Req req) {
        if (!signed(req)) {
            return bd(101, "签名错误", null);
        }
        if (store.remove(TITLES, req.param("id")) == null) {
            return bd(105, "发票抬头不存在", null);
        }
        return bd(104, "删除成功", null);
    }

    @Override
    public int seedOrder() {
        return 60;
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject d = Kit.dataFile(server, "invoice/kpinfo.json");
        if (d == null) {
            return;
        }
        store.insert(SETTINGS, Json.obj("id", "main", "aesKey", Json.str(d, "aesKey"), "appKey", Json.str(d, "appKey")));
        for (JsonElement e : Json.array(d, "entries")) {
            addEntry(e.getAsJsonObject());
        }
    }
}
