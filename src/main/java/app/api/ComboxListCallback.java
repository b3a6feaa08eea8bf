/*
 * Parses the options returned for a drop-down list into TEditselectList items and posts them as an
 * EditSelectResult through the presenter. The typeId given at construction is stamped onto every
 * parsed option. A false "result" posts the server "msg" with a null list, and a network failure
 * posts an empty message with a null list.
 */
package app.api;

import com.jalverix.quarolor.crm.bean.TEditselectList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.event.EditSelectResult;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class ComboxListCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;
    /**
     * The type the options were requested for; the reply itself does not carry it, so it is kept
     * here and passed to each item.
     */
    public final int typeId;

    public ComboxListCallback(CrmController presenter, int typeId) {
        this.presenter = presenter;
        this.typeId = typeId;
    }

    @Override
    public void failure() {
        super.failure();
        presenter.postEvent(new EditSelectResult(false, "", null));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        CrmController.getLogger().debug("--getComboxBaseInfoonResponse--%s", rspns);
        JSONObject jsonObject = new JSONObject(rspns);
        boolean success = jsonObject.optBoolean("result");
        if (success) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            List<TEditselectList> selectLists = new ArrayList<>();
            // A missing "data" array skips the loop and posts an empty list with success true.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject optionObject = jsonArray.optJSONObject(i);
                // optJSONObject may return null for a non-object element, and that null reaches
                // the TEditselectList constructor unchanged.
                TEditselectList selectList = new TEditselectList(optionObject, typeId);
                selectLists.add(selectList);
            }
            presenter.postEvent(new EditSelectResult(true, "成功", selectLists));
        } else {
            presenter.postEvent(new EditSelectResult(false, jsonObject.optString("msg"), null));
        }
    }
}
