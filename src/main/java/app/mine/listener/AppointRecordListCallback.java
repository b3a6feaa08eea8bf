/*
 * Handles one page of the appointment-record list request for AppointRecordAct. Page 1 stops a
 * running pull-to-refresh and replaces the list, while later pages append to it. On success, Gson
 * parses the "list" string into OrderRecordItem objects, the no-record view is toggled and
 * load-more is closed. When result is false, the items already loaded stay, load-more closes and
 * the server message is shown.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.bean.OrderRecordItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.AppointRecordAct;
import com.google.gson.Gson;

import app.net.ApiCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AppointRecordListCallback extends ApiCallback<ResponseBody> {
    public final AppointRecordAct activity;

    public AppointRecordListCallback(AppointRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        super.failure();
        // Only page 1 is loaded by pull-to-refresh, so only it stops the indicator; isRefreshing
        // guards against completing a view that is not refreshing.
        if (activity.pageIndex == 1) {
            if (activity.orderRecordPRV.isRefreshing())
                activity.orderRecordPRV.refreshComplete();
        }
    }

    @Override
    public void success(ResponseBody json) throws Exception {
        // The indicator is stopped before parsing, so it ends even if reading or parsing the body
        // throws below.
        if (activity.pageIndex == 1) {
            if (activity.orderRecordPRV.isRefreshing())
                activity.orderRecordPRV.refreshComplete();
        }
        JSONObject responseJson = new JSONObject(json.string());
        if (responseJson.optBoolean("result")) {
            Gson gs = new Gson();
            // An instance of the TypeToken subclass carries the full generic type
            // ArrayList<OrderRecordItem>, which Gson needs to build typed elements.
            Type type = new AppointRecordTypeToken(this).getType();
            ArrayList<OrderRecordItem> orders = gs.fromJson(responseJson.optString("list"), type);
            // Clearing only on page 1 makes a refresh replace the list and later pages append to
            // it.
            if (activity.pageIndex == 1) AppointRecordAct.getRecordList(activity).clear();
            AppointRecordAct.getRecordList(activity).addAll(orders);

            // On an empty list the no-data view is shown; the adapter is always notified.
            if (AppointRecordAct.getRecordList(activity).size() != 0) {
                activity.nodateLly.setVisibility(View.GONE);
            } else {
                AppointRecordAct.showNoRecord(activity);
            }
            AppointRecordAct.getAdapter(activity).notifyDataSetChanged();
            activity.loadMore.loadMoreFinish(false, true);
        } else {
            // An already filled list stays visible; the no-record view appears only if nothing has
            // been loaded.
            if (AppointRecordAct.getRecordList(activity).size() == 0) {
                AppointRecordAct.showNoRecord(activity);
            }
            activity.loadMore.loadMoreFinish(false, false);
            BaseActivity.show(activity.mContext, responseJson.optString("message"));
        }
    }
}
