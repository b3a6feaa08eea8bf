/*
 * Shows the overtime forms that can be linked to a leave form, loaded once from the OA service
 * when the screen is created. createIntent writes the form id and leave id under "cFormId" and
 * "cLeaveId", and onCreate reads them back under the same keys and passes them to
 * queryOverTimeAttachLeave. The request runs on the io scheduler and its result is delivered on
 * the main thread. The result goes to an OverTimeLeaveCallback built with this activity. The
 * adapter is built over the attachLeaveList instance, so whatever fills the list has to change
 * that same object.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.OverAttachLeaveBean;

import app.ui.adapter.BaseListAdapter;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.OverAttachLeaveAdapter;
import app.oa.listener.OverTimeLeaveCallback;


import java.util.ArrayList;
import java.util.List;

/**
 * 关联加班单
 */
public class OverTimeAttachLeaveActivity extends BaseActivity {
    public ListView listView;

    // 可关联加班单数据源
    public List<OverAttachLeaveBean> attachLeaveList = new ArrayList<>();

    public BaseListAdapter<OverAttachLeaveBean> adapter;
    public String formId;
    public String leaveId;

    /**
     * Hands out the live list the adapter was built on, so items added through it show only after
     * the adapter is notified.
     */
    public static List getAttachLeaveList(OverTimeAttachLeaveActivity overTimeAttachLeaveActivity) {
        return overTimeAttachLeaveActivity.attachLeaveList;
    }

    public static BaseListAdapter getAdapter(OverTimeAttachLeaveActivity overTimeAttachLeaveActivity) {
        return overTimeAttachLeaveActivity.adapter;
    }

    /**
     * The extra keys here must match the ones read in onCreate, or the query gets null ids.
     */
    public static Intent createIntent(Context context, String formId, String leaveId) {
        Intent intent = new Intent(context, OverTimeAttachLeaveActivity.class);
        intent.putExtra("cFormId", formId);
        intent.putExtra("cLeaveId", leaveId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oa_overtime_attach_leave);
        setTitle("关联加班单");
        // If the intent did not come from createIntent, both ids are null and are still passed to
        // the query as they are.
        formId = getIntent().getStringExtra("cFormId");
        leaveId = getIntent().getStringExtra("cLeaveId");
        listView = (ListView) findViewById(R.id.listView);

        // The adapter keeps a reference to attachLeaveList, so putting a new list in the field
        // would disconnect it from the adapter.
        adapter = new OverAttachLeaveAdapter(this, this, attachLeaveList, R.layout.item_oa_overtime_attach_leave);
        listView.setAdapter(adapter);

        //获取可关联加班单列表
        HttpClientFactory.getInstance().createOaService(true)
                .queryOverTimeAttachLeave(formId,leaveId)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, loddingProgress, new OverTimeLeaveCallback(this)));
    }
}
