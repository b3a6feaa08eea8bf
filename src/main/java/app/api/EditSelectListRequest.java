/*
 * Loads one level of a selection list and publishes it as an EditSelectResult event through the
 * controller. On success, selectType chooses which array inside "data" is read. Each entry becomes
 * a TEditselectList tagged with parentId. Rejections and transport failures post a failed result
 * with a message and no list, so subscribers hear back on every path.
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

public class EditSelectListRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    /**
     * Id of the parent level, stamped onto every item built from the reply so the chosen list can
     * be tied to its parent.
     */
    public final int parentId;
    public final int selectType;

    public EditSelectListRequest(CrmController controller, int selectType, int parentId) {
        this.controller = controller;
        this.selectType = selectType;
        this.parentId = parentId;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        // Throwable.getMessage may be null, so subscribers can receive a failed result with a null
        // message.
        EditSelectResult list = new EditSelectResult(false, throwable.getMessage(), null);
        controller.postEvent(list);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if (json.optBoolean("result")) {
            // A reply without a data object leaves this null, and the lookup below then throws
            // NullPointerException.
            JSONObject data = json.optJSONObject("data");
            // selectType 1 lists departments, anything else lists employees
            JSONArray listArr = data.optJSONArray(selectType == 1 ? "departmentList" : "employeeList");
            List<TEditselectList> tEditselectLists = new ArrayList<>();
            // optJSONArray returns null when the chosen key is missing, so the loop needs that
            // array to be present.
            for (int i = 0; i < listArr.length(); i++) {
                JSONObject listJson = listArr.optJSONObject(i);
                TEditselectList tTypeList = new TEditselectList(listJson, parentId);
                tEditselectLists.add(tTypeList);
            }
            // A success result carries a fixed message with the built list, which is empty when
            // the array has no entries.
            EditSelectResult list = new EditSelectResult(true, "成功", tEditselectLists);
            controller.postEvent(list);
        } else {
            EditSelectResult list = new EditSelectResult(false, json.optString("msg"), null);
            controller.postEvent(list);
        }
    }
}
