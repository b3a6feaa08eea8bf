/*
 * Handles the reply to a save and updates locally stored input history before posting a
 * PlainResult through the presenter. On a true "result" two history log entries are cleared. Then
 * type 3 records values[0] and values[1] in the PC-config and printer-type histories and may clear
 * a cached default. Type 4 records values[0] in the PC-info history. Any other type only clears
 * the two log entries.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.cache.AppDataCache;
import app.event.PlainResult;
import app.crm.util.CrmSessionStore;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class SaveHistoryCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;
    public final Context context;
    public final int type;
    /**
     * Values to remember, indexed by type: type 3 reads indexes 0 and 1, and type 4 reads index 0.
     * A shorter array throws ArrayIndexOutOfBoundsException on success.
     */
    public final String[] values;
    public final String value;

    public SaveHistoryCallback(CrmController presenter, Context context, int type,
                               String[] values, String value) {
        this.presenter = presenter;
        this.context = context;
        this.type = type;
        this.values = values;
        this.value = value;
    }

    @Override
    public void failure(Throwable t) {
        // The failure event is posted before the base class handles the error, with the fixed text
        // "保存失败".
        presenter.postEvent(new PlainResult(false, "保存失败"));
        super.failure(t);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject jsonObject = new JSONObject(body.string());
        if (jsonObject.optBoolean("result")) {
            // Both log keys are reset to an empty string before any history is added, and this
            // happens for every type.
            CrmSessionStore.saveHistoryLog(context, "CRM_HISTORY_EDiITTEXT_PCC", "");
            CrmSessionStore.saveHistoryLog(context, "CRM_HISTORY_EDiITTEXT_PCP", "");
            if (type == 3) {
                // Each addHistory call passes 20 as its last argument.
                CrmSessionStore.addHistory(context, CrmSessionStore.pcConfigSpName, values[0], 20);
                CrmSessionStore.addHistory(context, CrmSessionStore.printerTypeSpName, values[1], 20);
                // A null or empty value leaves the AppDataCache defaults untouched.
                if (!TextUtils.isEmpty(value)) {
                    AppDataCache.getInstance().clearDefault(value);
                }
            } else if (type == 4) {
                CrmSessionStore.addHistory(context, CrmSessionStore.pcInfoSpName, values[0], 20);
            }
            // The success event is posted only after all local history updates have run.
            presenter.postEvent(new PlainResult(true, jsonObject.optString("msg")));
        } else {
            presenter.postEvent(new PlainResult(false, jsonObject.optString("msg")));
        }
    }
}
