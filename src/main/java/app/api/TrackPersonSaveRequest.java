/*
 * Handles the reply to saving the track persons of a record and decides how the screen closes. A
 * failed request or a rejected save opens a one-button dialog whose listener finishes the
 * activity. A successful save posts one of two EventBus events, depending on whether the session
 * user is in trackPersons, and then finishes the activity. The context must be an Activity.
 */
package app.api;

import android.app.Activity;
import android.content.Context;

import app.crm.util.CrmDialogs;
import app.crm.util.CrmSessionStore;
import app.event.CrmEvent;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TrackPersonListBean;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import app.crm.CrmController;

public class TrackPersonSaveRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final Context context;
    /**
     * Raw list that the success path casts to TrackPersonListBean elements. Any other element type
     * throws ClassCastException during the loop.
     */
    public final List trackPersons;

    public TrackPersonSaveRequest(CrmController controller, Context context, List trackPersons) {
        this.controller = controller;
        this.context = context;
        this.trackPersons = trackPersons;
    }

    @Override
    public void failure(Throwable exception) {
        super.failure(exception);
        // DismissFinishListenerB dismisses the dialog and finishes the activity when its button is
        // pressed.
        CrmDialogs.showSingleButtonDialog(context , "保存失败", "停留", "退出", new DismissFinishListenerB(TrackPersonSaveRequest.this));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if (!json.optBoolean("result")) {
            // The server message becomes the dialog text, and DismissFinishListenerA closes the
            // screen when its button is pressed.
            CrmDialogs.showSingleButtonDialog(context , json.optString("msg"), "停留", "退出", new DismissFinishListenerA(TrackPersonSaveRequest.this));
        } else {
            // the current user is among the track persons: only refresh, otherwise refresh and finish
            for (TrackPersonListBean item : (List<TrackPersonListBean>) trackPersons) {
                // The session user id must be a numeric string; a missing id throws on the parse.
                if (Long.parseLong(CrmSessionStore.getSessionMap(context).get("crm_userid")) == item.getCODE()) {
                    // Posted before finish, so subscribers see the event while this activity is
                    // still being closed.
                    EventBus.getDefault().post(CrmEvent.CRM_BUSOPP_PERSON_REFRESH);
                    ((Activity) context).finish();
                    // Returning skips the event and finish below, so exactly one event is posted
                    // and finish runs once.
                    return;
                }
            }
            // Reached only when no entry matches the session user, including when the list is
            // empty.
            EventBus.getDefault().post(CrmEvent.CRM_BUSOPP_PERSON_REFRESH_FINISH);
            ((Activity) context).finish();
        }
    }

}
