/*
 * Handles the work-detail reply for WorkInfoPresenter together with a cached value. Each success
 * reads the DC_WORK_DATA_SP entry for the presenter's guid and the current user's id. Code 200
 * stores "data" in the model. On every code the view gets onInfoSaved with the model's data and
 * that cached value, plus a message toast on non-200 codes. Throwable failures call onFailureInfo.
 */
package app.crm.fenvorix.presenter;

import app.cache.AppDataCache;
import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import app.prefs.LoginPrefs;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UserInfoObserver extends ApiCallback<ResponseBody> {
    public final WorkInfoPresenter presenter;

    public UserInfoObserver(WorkInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        WorkInfoPresenter.getView(presenter).onFailureInfo();
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        String s = t.string();
        JSONObject resp = new JSONObject(s);
        // The cached value is read before the code check, so both branches hand it to the view.
        String key = WorkInfoPresenter.getGuid(presenter);
        String cacheResult = AppDataCache.getInstance().getValue(AppDataCache.DC_WORK_DATA_SP, key,
                LoginPrefs.getCurrentUser(WorkInfoPresenter.getContext(presenter)).getCUserId());
        int code = resp.optInt("code", 0);
        if (code == 200) {
            WorkInfoPresenter.getModel(presenter).setData(resp.optString("data"));
            WorkInfoPresenter.getView(presenter).onInfoSaved(WorkInfoPresenter.getModel(presenter).getData(), cacheResult);
        } else {
            // The model is unchanged here, so this passes data from an earlier load or the model's
            // initial data.
            WorkInfoPresenter.getView(presenter).onInfoSaved(WorkInfoPresenter.getModel(presenter).getData(), cacheResult);
            CommonUtils.showTextToast(WorkInfoPresenter.getContext(presenter), resp.optString("message"));
        }
    }
}
