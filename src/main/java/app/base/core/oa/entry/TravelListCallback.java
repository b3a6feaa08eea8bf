package app.base.core.oa.entry;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

/**
 * The travellers list a new reimbursement starts with: the answer's "list" entries
 * (c_cc_id / c_cc_name, as the outid of a saved form) become the form's travellers; with none,
 * the form keeps its default (the current user). The screen is then told there is no saved form.
 */
public class TravelListCallback extends ApiCallback<ResponseBody> {
    public final ReimburseEntryPresenter presenter;
    public final EntryApplyActivity.ReimburseCallback listener;

    public TravelListCallback(ReimburseEntryPresenter presenter, EntryApplyActivity.ReimburseCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String body = responseBody.string();
        ReimburseEntryPresenter.getLog().debug("onResponse --> %s", body);
        List<SortItem> travellers = new ArrayList<>();
        JSONObject json = new JSONObject(body);
        JSONArray list = "true".equals(json.optString("result")) ? json.optJSONArray("list") : null;
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String name = item.optString("c_cc_name");
                travellers.add(new SortItem(item.optString("c_cc_id"), name, "",
                        AppUtils.stripHashSuffix(name), "1", false, "Y", "", 1));
            }
        }
        if (travellers.isEmpty()) {
            travellers = presenter.model.getmBean().getOutIdList();
        } else {
            presenter.model.getmBean().setOutIdList(travellers);
        }
        ReimburseEntryPresenter.getView(presenter).setSortItems(travellers);
        listener.onReimburseLoaded(false, null);
    }

    @Override
    public void failure() {
        super.failure();
        ReimburseEntryPresenter.getView(presenter).setSortItems(presenter.model.getmBean().getOutIdList());
        listener.onReimburseLoaded(false, null);
    }
}
