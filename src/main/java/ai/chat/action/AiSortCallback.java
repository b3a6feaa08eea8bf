/*
 * Parses the attendee query response into SortItem objects and hands them to AiActionHandler to
 * open the person picker. On a transport failure it delivers null instead, so the picker still
 * opens with no preselection.
 */
package ai.chat.action;

import com.jalverix.quarolor.bean.SortItem;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询参会人员列表的回调
 */

public class AiSortCallback extends ApiCallback<ResponseBody> {
    public final AiActionHandler handler;

    public AiSortCallback(AiActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void failure() {
        super.failure();
        // Delivers null instead of an empty list, which makes openPersonPicker leave out the
        // preselection extra.
        AiActionHandler.deliverSortItems(handler, null);
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        JSONObject json = new JSONObject(response.string());

        ArrayList<SortItem> items = new ArrayList<>();

        int code = json.optInt("code");
        // Only code 200 with a data array fills the list. Otherwise an empty list is still
        // delivered.
        if (code == 200) {
            JSONArray array = json.optJSONArray("data");

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.optJSONObject(i);

                    SortItem item = new SortItem();
                    item.setId(data.optString("id"));
                    item.setName(data.optString("name"));
                    item.setType(data.optString("type"));
                    item.setCheck(true);
                    item.setCheck("N");
                    item.setSource(1); // 智能助手跳转的人员选择页面 需要传值为1
                    items.add(item);
                }
            }
        }

        AiActionHandler.deliverSortItems(handler, items);
    }
}
