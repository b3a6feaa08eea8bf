/*
 * Handles the response to a list request for the form fragment. On a "true" result it rebuilds the
 * fragment's chosen-items list from each entry's name, then opens the time-wheel picker over that
 * list and the current selected id with request code 1.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.CmFormFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class CmFormCallback extends ApiCallback<ResponseBody> {
    public final CmFormFragment fragment;

    public CmFormCallback(CmFormFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject object = new JSONObject(result.string());
        // optString turns a JSON boolean true into "true", so the string and boolean forms both
        // match; any other result leaves the list alone and opens nothing.
        if ("true".equals(object.optString("result"))) {
            JSONArray array = object.getJSONArray("data");
            // A fresh list replaces the old one before filling, so a repeated response does not
            // append duplicates; getString throws if an entry lacks "name", and then the picker is
            // not opened.
            CmFormFragment.setChosenItems(fragment, new ArrayList<String>());

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CmFormFragment.getChosenItems(fragment).add(item.getString("name"));
            }
            ArrayList<TDataWVInfo> dataItems = new ArrayList<>();
            dataItems.add(new TDataWVInfo(CmFormFragment.getChosenItems(fragment), CmFormFragment.getSelectedId(fragment)));
            fragment.startActivityForResult(TimeWheelActivityV2.createIntent(fragment.getActivity(), true, dataItems, false), 1);
        }

    }
}
