/*
 * Lists the calendar addresses for one user and organisation, fetched from the CRM service.
 * onCreate needs both ids from the extras. initView sets up the list and a title-bar add button,
 * and initData clears the list and starts the request, whose response goes to
 * CalendarAddressLoadCallback. Listeners and callbacks share addresses and adapter through the
 * static accessors. A CRM_DISTANCE_ADD_ADDRESS_BACK event reloads the list.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TCalendarAddress;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.callback.CalendarAddressAdapter;
import app.crm.callback.CalendarAddressLoadCallback;
import app.crm.callback.CrmAddAddressClickListener;
import app.event.CrmEvent;
import app.crm.ui.CustomMessageDialog;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseListAdapter;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrmCalendarDistanceListAct extends BaseCrmEventActivity {
    public ListView listView;
    public List<TCalendarAddress> addresses = new ArrayList<>();
    public BaseListAdapter<TCalendarAddress> adapter;
    public CustomMessageDialog progressDialog;
    public View addButton;
    /**
     * Read from the "userId" and "org_id" extras that newCreateIntent sets.
     */
    public String userId, orgId;

    public static Intent newCreateIntent(Context context, String userId, String orgId) {
        Intent intent = new Intent(context, CrmCalendarDistanceListAct.class);
        intent.putExtra("userId", userId);
        intent.putExtra("org_id", orgId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_calendar_dis_list);

        progressDialog = new CustomMessageDialog(this,R.style.ProgressdialogStyle,R.layout.view_crmprogressbar,"加载中...");
        userId = getIntent().getStringExtra("userId");
        orgId = getIntent().getStringExtra("org_id");
        // Finishing and returning here skips initView and initData, so no views are set up and no
        // request is sent without both ids.
        if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(orgId)) {
            finish();
            return;
        }
        initView();
        // Must follow initView, because initData calls notifyDataSetChanged on the adapter that
        // initView creates.
        initData();
    }

    // 监听通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        // Only CRM_DISTANCE_ADD_ADDRESS_BACK triggers a reload. Other CrmEvent values are ignored.
        switch (event) {
            case CRM_DISTANCE_ADD_ADDRESS_BACK:
                initData();
                break;
        }
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // Clearing and notifying first removes old rows while the request runs, so a reload does
        // not pile new rows onto old ones.
        addresses.clear();
        adapter.notifyDataSetChanged();
        HttpClient.getInstance().createCrmService(ApiUrls.serverUrl, new int[0]).getCalendarAddresses(userId, orgId).
                subscribeOn(Schedulers.io()).
                observeOn(MainThreadScheduler.get()).
                subscribe(new BaseObserver(mContext,
                        progressDialog, new CalendarAddressLoadCallback(this)));
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        setTitle(R.string.crm__address_list);
        getDefaultTitleBar().getRightImageView().setImageResource(R.mipmap.new_chat_add);

        listView = (ListView) findViewById(R.id.lv);
        // The title bar's right layout serves as the add button and is made visible, since it may
        // be hidden by default.
        addButton = getDefaultTitleBar().getRightLayout();
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new CrmAddAddressClickListener(this));
        // The adapter is built over the same addresses list that initData clears and the callback
        // reaches through getAddresses.
        adapter = new CalendarAddressAdapter(CrmCalendarDistanceListAct.this, this, addresses, R.layout.item_crm_calendar_address);
        listView.setAdapter(adapter);
    }

    // accessors for the listeners and callbacks of this screen
    public static BaseListAdapter<TCalendarAddress> getAdapter(CrmCalendarDistanceListAct activity) {
        return activity.adapter;
    }

    public static List<TCalendarAddress> getAddresses(CrmCalendarDistanceListAct activity) {
        return activity.addresses;
    }

    public static String getOrgId(CrmCalendarDistanceListAct activity) {
        return activity.orgId;
    }
}
