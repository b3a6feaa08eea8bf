/*
 * Parses a personnel list reply and routes it by request type. Type 3 is a search and fills the
 * search list; any other type fills the content list. The content adapter is then pointed at
 * whichever list was filled. A false result shows the server message instead.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmItemCodingAct;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

/**
 * List callback of CrmItemCodingAct.
 *
 * <p>Adds the returned TSelectPersonnel entries to the search list when the request
 * type is 3, else to the content list, and updates the content adapter.
 */
public class PersonnelLoadCallback extends ApiCallback<ResponseBody> {
    public final CrmItemCodingAct activity;
    /**
     * 3 marks a search request; every other value appends to the content list.
     */
    public final int requestType;

    public PersonnelLoadCallback(CrmItemCodingAct activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String response = responseBody.string();
        JSONObject mainJson = new JSONObject(response);
        if (mainJson.optBoolean("result")) {
            JSONObject data = mainJson.optJSONObject("data");
            // Entries are appended to whatever the target list already holds; nothing is cleared
            // here.
            if (data.has("list")) {
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    if (requestType == 3) {
                        CrmItemCodingAct.getSearchList(activity).add(new TSelectPersonnel(list.optJSONObject(i)));
                    } else {
                        activity.contentList.add(new TSelectPersonnel(list.optJSONObject(i)));
                    }
                }
            }
            if (requestType == 3) {
                // An empty search result leaves the list view and the adapter untouched, so the
                // earlier rows stay on screen.
                if (!CrmItemCodingAct.getSearchList(activity).isEmpty()) {
                    CrmItemCodingAct.getContentListView(activity).setVisibility(View.VISIBLE);
                    CrmItemCodingAct.getContentAdapter(activity).setItems(CrmItemCodingAct.getSearchList(activity));
                }
            } else {
                // Non-search loads always reset the adapter items, even when the reply had no
                // "list".
                CrmItemCodingAct.getContentAdapter(activity).setItems(activity.contentList);
            }
        } else {
            CommonUtils.showTextToast(((BaseActivity) activity).mContext, mainJson.optString("msg"));
        }
    }
}
