/*
 * Handles the save response of the all-apps editor. On a "true" result it serializes the adapter's
 * selected apps to JSON with Gson and stores it in login prefs under the current user's id. It
 * then posts a sticky refresh event, which EventBus also delivers to subscribers that register
 * later, and leaves edit mode. Any other result shows the server's message, and a request failure
 * shows a fixed save-failed message.
 */
package app.home.listener;

import android.app.Activity;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.home.activity.AllAppAct;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import app.auth.AppListEvent;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;

public class AllAppSaveCallback extends ApiCallback<BaseRespone<String>> {
    public final AllAppAct activity;

    public AllAppSaveCallback(AllAppAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone<String> rs) {
        if ("true".equals(rs.getResult())) {
            Activity mContext = activity.mContext;
            String id = LoginPrefs.getCurrentUser(mContext).getCUserId();
            String listjson = new Gson().toJson(AllAppAct.getAdapter(activity).getSelectedApps());
            LoginPrefs.setApplicationListJoin(mContext, id, listjson);
            EventBus.getDefault().postSticky(AppListEvent.HOME_APP_LIST_REFRESH);
            // Edit mode is left only after the list is stored, so a failed save keeps the user in
            // editing.
            AllAppAct.getAdapter(activity).setEditMode(false, true);
        } else {
            BaseActivity.show(activity.mContext, rs.getMessage());
        }
    }

    @Override
    public void failure() {
        BaseActivity.show(activity.mContext, "保存失败");
    }
}
