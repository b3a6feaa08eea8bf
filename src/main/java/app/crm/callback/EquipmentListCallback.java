/*
 * Callback for the equipment list request. It wraps each entry of the reply's "list" array in a
 * TEquipmentNum, appends it to the selection screen's equipment list, and hands that list to the
 * adapter.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmSelectEquipmentNumberAct;
import com.jalverix.quarolor.crm.bean.TEquipmentNum;

import app.net.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentListCallback extends ApiCallback<JSONObject> {

    public final CrmSelectEquipmentNumberAct activity;

    /**
     * {@link EquipmentListCallback} 的构造子
     *
     * @param activity
     */
    public EquipmentListCallback(CrmSelectEquipmentNumberAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(JSONObject jsonObject) throws Exception {
        JSONArray array = jsonObject.optJSONArray("list");

        // Entries are appended rather than replacing the list, so entries already held stay ahead
        // of the new ones.
        for (int i = 0; i < array.length(); i++) {
            CrmSelectEquipmentNumberAct.getEquipments(activity).add(new TEquipmentNum(array.optJSONObject(i)));
        }

        // When the list is still empty after the loop, the adapter is left as it was.
        if (!CrmSelectEquipmentNumberAct.getEquipments(activity).isEmpty())
            CrmSelectEquipmentNumberAct.getAdapter(activity).setItems(CrmSelectEquipmentNumberAct.getEquipments(activity));
    }
}
