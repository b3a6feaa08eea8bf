package app.oa.entry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * Turns the calendar response into a list of integers, one per day entry, for the view.
 */
public class CalendarCallback extends ApiCallback<ResponseBody> {

    public final CalendarPresenter presenter;

    public CalendarCallback(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String origin = responseBody.string();
        JSONObject jsonObject = new JSONObject(origin);
        if (jsonObject.optInt("code") == 200) {
            List<Integer> mArray = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A 200 response without a data array gives null from optJSONArray and is read as no entries.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                // JSONObject key order is not guaranteed, so "first" means whichever key the
                // iterator yields first.
                Iterator<String> it = object.keys();
                // 每项只取第一个键对应的值
                if (it.hasNext()) {
                    mArray.add(object.optInt(it.next()));
                }
            }
            // An empty result is passed on too, so the view clears the previous range.
            presenter.getView().updateCalender(mArray);
        }
    }

}
