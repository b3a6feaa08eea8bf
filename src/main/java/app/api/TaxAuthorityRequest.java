/*
 * Loads the child options under a tax authority and posts an EditSelectResult event through the
 * controller. On success, each entry of data.childList becomes a TEditselectList tagged with
 * parentId, and the result also carries a selected item built from the authority id and name at
 * the top of data. Rejections and transport failures post a failed result with no list.
 */
package app.api;

import com.jalverix.quarolor.crm.bean.TEditselectList;

import app.event.EditSelectResult;
import app.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.crm.CrmController;

public class TaxAuthorityRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final int parentId;

    public TaxAuthorityRequest(CrmController controller, int parentId) {
        this.controller = controller;
        this.parentId = parentId;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        // getMessage may be null, so subscribers can receive a failed result with a null message.
        EditSelectResult list = new EditSelectResult(false, throwable.getMessage(), null);
        controller.postEvent(list);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if (json.optBoolean("result")) {
            JSONObject data = json.optJSONObject("data");
            // optJSONArray gives null when childList is missing, and the loop below then throws
            // NullPointerException.
            JSONArray listArr = data.optJSONArray("childList");
            List<TEditselectList> tEditselectLists = new ArrayList<>();
            for (int i = 0; i < listArr.length(); i++) {
                JSONObject listJson = listArr.optJSONObject(i);
                TEditselectList tTypeList = new TEditselectList(listJson, parentId);
                tEditselectLists.add(tTypeList);
            }
            // A success result carries a fixed message together with the list.
            EditSelectResult list = new EditSelectResult(true, "成功", tEditselectLists);
            // The selected item comes from data itself, not from the list. A missing id becomes 0
            // and a missing name becomes an empty string.
            list.setSelected(new TEditselectList(data.optInt("TAX_AUTHORITY_ID"), data.optString("TAX_AUTHORITY_NAME")));
            controller.postEvent(list);
        } else {
            EditSelectResult list = new EditSelectResult(false, json.optString("msg"), null);
            controller.postEvent(list);
        }
    }
}
