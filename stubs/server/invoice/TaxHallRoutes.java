/*
 * Stand-in for the tax hall's address service (ServerUrls.fzTaxAddressUrl, LabPreferences "FzTaxAddress", prefix
 * /fztax/; CrmApiService.getNationalTaxUrl through HttpClient.createDownloadService): the tax tiles (ny0019 国税服务,
 * ny0020 电子税务局, NationalTaxH5Act) ask it for the page of the user's company. Answer: TNationalTaxH5
 * ({result, message, url}), url a path under the same host with its query (the app appends "&versions=...").
 * A user with no company (no tax number) is refused with the text the app shows.
 */
package standin.server.invoice;

import standin.server.Area;
import standin.server.Json;
import standin.server.Resp;
import standin.server.Router;
import standin.server.Routes;
import standin.server.StandinServer;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class TaxHallRoutes implements Routes {
    @Override
    public void register(Router r, StandinServer server) {
        r.post(Area.FZ_TAX, "api/fzTax/getNationalTaxUrl.action", req -> {
            String taxNum = req.param("taxNum") == null ? "" : req.param("taxNum").trim();
            if (taxNum.isEmpty()) {
                return Resp.json(Json.obj("result", false, "message", "请先加入企业后再使用税务大厅"));
            }
            String type = "1".equals(req.param("type")) ? "etax" : "service";
            return Resp.json(Json.obj("result", true, "message", "", "url", "/hall/" + type + "/index.html?taxNum=" + taxNum
                    + "&companyName=" + URLEncoder.encode(String.valueOf(req.param("companyName")), StandardCharsets.UTF_8)));
        });
    }
}
