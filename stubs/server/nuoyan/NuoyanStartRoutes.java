/*
 * Stand-in for the app's HTTP servers (see standin.server.Main): the NUOYAN server's paths the start
 * uses (ServerUrls.nuoyanUrl, LabPreferences "NUOYAN", prefix /ny/): the interest labels offered after
 * the first login (AppApi.getLabels, nuoyan/allow/app/label/get.do) and the device/login report
 * (LoginApi.loginApp, nuoyan/allow/app/login.do). Both take "c_data": Base64 JSON.
 *
 * The labels are rows of the store's "labels" table, made at a first run from the seed file's
 * "labels" list; each may be limited to user types ("userTypes": [1, 2]).
 */
package standin.server.nuoyan;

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
import standin.server.uc.UserCenterService;

public class NuoyanStartRoutes implements Routes {
    public static final String LABELS = "labels";
    public static final String LOGIN_REPORTS = "loginReports";

    private StandinServer server;

    @Override
    public void register(Router r, StandinServer server) {
        this.server = server;
        r.post(Area.NUOYAN, "nuoyan/allow/app/label/get.do", this::labels);
        r.post(Area.NUOYAN, "nuoyan/allow/app/login.do", this::loginReport);
    }

    /** {result, data: [{id, name, icon}]}: the labels for the user's type. */
    private Resp labels(Req req) throws ApiError {
        JsonObject q = req.data();
        UserCenterService uc = server.service(UserCenterService.class);
        String userId = Json.str(q, "userId");
        if (!userId.isEmpty()) {
            uc.requireUser(userId);
        }
        int type = Json.num(q, "userType", 0);
        JsonArray out = new JsonArray();
        for (JsonObject l : server.store().all(LABELS)) {
            JsonArray types = l.has("userTypes") ? l.getAsJsonArray("userTypes") : null;
            boolean fits = types == null || types.size() == 0 || type == 0;
            if (!fits) {
                for (JsonElement t : types) {
                    fits |= t.getAsInt() == type;
                }
            }
            if (fits) {
                out.add(Json.obj("id", Json.num(l, "id", 0), "name", Json.str(l, "name"), "icon", Json.str(l, "icon")));
            }
        }
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "", "data", out));
    }

    /** Keeps the app's login/device report (user, version, device, os). */
    private Resp loginReport(Req req) throws ApiError {
        JsonObject q = req.data();
        if (q.size() == 0) {
            throw ApiError.missing("c_data");
        }
        q.addProperty("reportedAt", UserCenterService.now());
        server.store().insert(LOGIN_REPORTS, q);
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "操作成功"));
    }

    @Override
    public int seedOrder() {
        return 10;
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) {
        if (seed == null) {
            return;
        }
        int n = 0;
        for (JsonElement e : Json.array(seed, "labels")) {
            JsonObject l = e.isJsonPrimitive() ? Json.obj("name", e.getAsString()) : e.getAsJsonObject().deepCopy();
            n++;
            if (!l.has("id")) {
                l.addProperty("id", n);
            }
            if (!l.has("icon")) {
                l.addProperty("icon", "");
            }
            server.store().insert(LABELS, l);
        }
    }
}
