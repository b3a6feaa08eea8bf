/*
 * Stand-in for the app's CRM and storefront-collection servers (see standin.server.Main): the CRM
 * server's envelope. The app's CRM parsers read "result" (as a boolean or as the text "true"; the
 * text "true" satisfies both), the message under "msg" (most) or "message" (a few: address save,
 * resend, nearby lists), and the payload under "data" (an object, an array, or JSON text some
 * parsers read back with optString). Both message names are written.
 */
package standin.server.crm;

import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Json;
import standin.server.Req;
import standin.server.Resp;
import standin.server.Router;

final class CrmReply {
    private CrmReply() {
    }

    /** result "true", the message, and the given members. */
    static JsonObject body(String msg, Object... pairs) {
        JsonObject o = Json.obj("result", "true", "code", "200", "msg", msg, "message", msg);
        JsonObject extra = Json.obj(pairs);
        for (String k : extra.keySet()) {
            o.add(k, extra.get(k));
        }
        return o;
    }

    static Resp ok(String msg, Object... pairs) {
        return Resp.json(body(msg, pairs));
    }

    static Resp data(Object data) {
        return Resp.json(body("操作成功", "data", data));
    }

    /** The refusal: result "false", the code and the message the app shows. */
    static final Router.ErrorEnvelope ERROR = (ApiError e, Req req) ->
            Resp.json(Json.obj("result", "false", "code", e.code, "msg", e.getMessage(), "message", e.getMessage()));
}
