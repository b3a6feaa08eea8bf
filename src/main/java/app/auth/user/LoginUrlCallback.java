/*
 * Builds a link from a token response and hands it to the listener, choosing the link's form by
 * the target URL's prefix. Score URLs get an auth-look link with the encoded target as the online
 * redirect and an encoded login-page URL as the offline redirect. VIP URLs get the bare token. Any
 * other URL gets the company id appended, is encoded, and serves as both redirects. A non-200 code
 * or a transport failure calls the listener's failure method.
 */
package app.auth.user;

import android.text.TextUtils;

import app.net.ApiCallback;
import app.crm.service.ServerUrls;

import com.jalverix.quarolor.im.imservice.callback.IMListener;

import java.net.URLEncoder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Builds a login link from the received token and passes it to the listener.
 *
 */
public final class LoginUrlCallback extends ApiCallback<ResponseBody> {
    public final String url;
    public final String companyId;
    public final IMListener listener;

    public LoginUrlCallback(String url, String companyId, IMListener listener) {
        this.url = url;
        this.companyId = companyId;
        this.listener = listener;
    }

    @Override
    public void failure() {
        listener.onFaild();
    }

    @Override
    public void success(ResponseBody body) throws Exception {

        JSONObject object = new JSONObject(body.string());
        int code = object.optInt("code");
        if (code == 200) {
            // getJSONObject throws when "data" is missing or not an object, so such a 200 response
            // reaches neither listener method here.
            String snap = object.getJSONObject("data").optString("token");
            String link;

            if(url.startsWith(ServerUrls.scoreUrl)){
                String jifenRealUrl = URLEncoder.encode(url, "UTF-8");
                String jifenLoginUrl = String.format("%s%s",ServerUrls.commonServerUrl,"Contents/usercenter/wap/allow/entrance/login.jsp?redirecturl=jifenwap");
                String offLine = URLEncoder.encode(jifenLoginUrl, "UTF-8");

                link = String.format("%su/v1/auth/look?redirect_online=%s&redirect_offline=%s&u_snap=%s",
                        ServerUrls.commonServerUrl,
                        jifenRealUrl,offLine, snap);
            }else if(url.startsWith(ServerUrls.vipUrl)){
                link = snap;
            }else {
                String realUrl;
                if (!TextUtils.isEmpty(companyId)) {
                    // Example: target "page?a=1" with company 7 becomes "page?a=1&companyId=7",
                    // while "page" becomes "page?companyId=7".
                    if (url.contains("?")) {
                        realUrl = url + "&companyId=" + companyId;
                    } else {
                        realUrl = url + "?companyId=" + companyId;
                    }
                } else {
                    realUrl = url;
                }

                // Encoding turns the whole target, including its own ? and & characters, into a
                // single query value of the outer link.
                realUrl = URLEncoder.encode(realUrl, "UTF-8");
                link = String.format("%su/v1/auth/look?redirect_online=%s&redirect_offline=%s&u_snap=%s",
                        ServerUrls.commonServerUrl,
                        realUrl, realUrl, snap);
            }
            listener.onSuccess(link);
        } else {
            listener.onFaild();
        }
    }
}
