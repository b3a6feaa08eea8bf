/*
 * Shows a work-statistics screen with current-period and previous-period dispatch, arrive and
 * complete counts for one entity. onCreate inflates the layout, builds a progress dialog and binds
 * the six TextViews, then initData reads a parcelable entity from the launching intent and
 * requests the statistics by its org id and entity name. The response goes to a BaseObserver built
 * with the progress dialog and a CrmWorkSuccessCallback holding this activity. showStatistics,
 * also reachable through a static bridge, writes the counts into the views. initView must run
 * before initData, because showStatistics writes to the fields initView assigns.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.callback.CrmWorkSuccessCallback;
import app.crm.ui.CustomMessageDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 工作统计
 */
public class CrmSeeGjWorkAct extends BaseCrmActivity {

    /**
     * Read from the "tEntitieInfo" extra in initData; when it is null no request is made and the
     * views keep their layout text.
     */
    public TEntitieInfo entity;

    /**
     * Counts for the current period, filled from the "now_" keys.
     */
    public TextView dispatchValue;
    public TextView arriveValue;
    public TextView completeValue;

    /**
     * Counts for the previous period, filled from the "last_" keys.
     */
    public TextView dispatchValueLast;
    public TextView arriveValueLast;
    public TextView completeValueLast;

    public CustomMessageDialog progressDialog;

    /**
     * Static bridge that lets code holding only the activity reference push a response into the
     * views.
     */
    public static void showStatistics(CrmSeeGjWorkAct crmSeeGjWorkAct, JSONObject respObj) {
        crmSeeGjWorkAct.showStatistics(respObj);
    }

    public static Intent createIntent(Context context, TEntitieInfo entitieInfo) {
        Intent intent = new Intent(context, CrmSeeGjWorkAct.class);
        // The extra key must match the one initData reads.
        intent.putExtra("tEntitieInfo", entitieInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_gj_check_work);
        // Created before initData so the observer is handed a non-null dialog.
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();
        initData();
    }

    public final void initData() {
        entity = getIntent().getParcelableExtra("tEntitieInfo");
        if (entity == null) {
            return;
        }
        // The request runs on the Schedulers.io() scheduler and is observed on the main thread, because
        // the callback writes to TextViews.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0])
                .getGjWorkStatistics(String.valueOf(entity.getOrg_id()), String.valueOf(entity.getEntity_name()))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, progressDialog, new CrmWorkSuccessCallback(this)));
    }

    public final void initView() {
        setTitle(R.string.crm_check_gj_work);
        dispatchValue = (TextView) findViewById(R.id.tv_dispatch_value);
        arriveValue = (TextView) findViewById(R.id.tv_arrive_value);
        completeValue = (TextView) findViewById(R.id.tv_complete_value);

        dispatchValueLast = (TextView) findViewById(R.id.tv_dispatch_value_last);
        arriveValueLast = (TextView) findViewById(R.id.tv_arrive_value_last);
        completeValueLast = (TextView) findViewById(R.id.tv_complete_value_last);
    }

    public final void showStatistics(JSONObject jsonObject) {
        // optInt gives 0 when a key is missing or not numeric, and a null object also gives 0, so
        // a response without "now_arrive_num" shows "0" rather than failing. The keys must match
        // the response exactly as written here.
        dispatchValue.setText(String.valueOf(jsonObject == null ? 0 : jsonObject.optInt("now_dispath_num", 0)));
        arriveValue.setText(String.valueOf(jsonObject == null ? 0 : jsonObject.optInt("now_arrive_num", 0)));
        completeValue.setText(String.valueOf(jsonObject == null ? 0 : jsonObject.optInt("now_complete_num", 0)));

        dispatchValueLast.setText(String.valueOf(jsonObject == null ? 0 : jsonObject.optInt("last_dispath_num", 0)));
        arriveValueLast.setText(String.valueOf(jsonObject == null ? 0 : jsonObject.optInt("last_arrive_num", 0)));
        completeValueLast.setText(String.valueOf(jsonObject == null ? 0 : jsonObject.optInt("last_complete_num", 0)));
    }
}
