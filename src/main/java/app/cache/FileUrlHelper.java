/*
 * Builds signed CRM file URLs. Both builders return "" for a null or empty file id, and otherwise
 * format a URL and pass it through SignedUrl.wrapCrmUrl. The lazily created singleton keeps the
 * context from its first getInstance call and ignores any later one.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiUrls;
import app.crm.util.CrmSessionStore;
import app.crypto.SignedUrl;

public class FileUrlHelper {

    private static FileUrlHelper instance;

    private Context context;

    public static String SCHEME = "crm://";
    
    private FileUrlHelper(Context context) {
        this.context = context;
    }

    public static FileUrlHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FileUrlHelper(context);
        }
        return instance;
    }

    public String buildUrl(String fileId, String serverUrl, String path, String requestBody) {

        if (TextUtils.isEmpty(fileId)) {
            return "";
        }

        // E.g. serverUrl "S", path "/p", fileId "7" and requestBody "a=1" give "S/p?fileId=7&a=1".
        String fileUrl = String.format("%s%s?fileId=%s&%s", serverUrl, path, fileId, requestBody);

        return SignedUrl.wrapCrmUrl(fileUrl);
    }

    public String buildDownloadUrl(String fileId) {

        if (TextUtils.isEmpty(fileId)) {
            return "";
        }

        String requestUrl = String.format("%s/crmapp/allow/smDispatchCtl/downloadFile.do?cemp=%s&fileId=%s",
                ApiUrls.serverUrl, CrmSessionStore.getSessionMap(context).get("crm_userid"), fileId);

        return SignedUrl.wrapCrmUrl(requestUrl);
    }
}
