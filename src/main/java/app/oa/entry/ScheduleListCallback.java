/*
 * Turns a schedule list reply into ScheduleListItemBean objects for the calendar view. A network
 * failure shows the empty state. A code-200 reply is decoded item by item with Gson. Depending on
 * the type and on whether any items came back, the view then either shows the empty state or
 * receives the list with its rowCount.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.bean.ScheduleListItemBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ScheduleListCallback extends ApiCallback<ResponseBody> {

    public final CalendarPresenter presenter;
    public final int type;

    public ScheduleListCallback(CalendarPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    /**
     * This overrides the failure hook that takes no arguments; it shows the empty state.
     */
    @Override
    public void failure() {
        super.failure();
        presenter.getView().updateEmptyUi();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String origin = responseBody.string();
        JSONObject jsonObject = new JSONObject(origin);
        if (jsonObject.optInt("code") == 200) {
            List<ScheduleListItemBean> dataArray = new ArrayList<>();
            JSONObject dataObject = jsonObject.optJSONObject("data");
            JSONArray jsonArray = dataObject.optJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is taken as its JSON text and decoded on its own.
                dataArray.add(new Gson().fromJson(jsonArray.optString(i), ScheduleListItemBean.class));
            }
            // An empty page shows the empty state only for type 1; for other types it changes
            // nothing, so earlier items stay on screen.
            if (type == 1 && dataArray.isEmpty()){
                presenter.getView().updateEmptyUi();
            } else {
                if (!dataArray.isEmpty()) {
                    presenter.getView().updateScheduleList(dataArray, dataObject.optInt("rowCount"));
                }
            }
        }
    }
    
}
