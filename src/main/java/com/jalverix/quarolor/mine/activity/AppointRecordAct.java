/*
 * Lists the signed-in user's service appointment records page by page, with pull-to-refresh and
 * automatic load-more. onCreate titles the screen with the company name, asks UserServiceManager
 * for the user's service units and waits for the ServiceUnitResult event. That event selects the
 * first unit's id and schedules a refresh task. Helper classes get the activity as an owner and
 * read or change its list, adapter, user id and selected service id through the static accessors.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OrderRecordItem;
import com.jalverix.quarolor.bean.ServiceUnitItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.mine.UserServiceManager;
import app.auth.ServiceUnitResult;
import app.mine.listener.AppointRecordAdapter;
import app.mine.listener.AppointRecordClickListener;
import app.mine.listener.AppointRecordListCallback;
import app.mine.listener.AppointRecordLoadMoreListener;
import app.mine.listener.AppointRecordRefreshHandler;
import app.mine.listener.AppointRecordRefreshTask;
import app.mine.listener.AppointRecordServiceOrderClickListener;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseListAdapter;
import logging.Logger;
import app.home.popup.TitleBar2;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务预约记录列表页
 */

public class AppointRecordAct extends BaseEventActivity {
    public final String tag = "AppointRecordAct";
    public static Logger logger = Logger.getLogger(AppointRecordAct.class);
    @Bind(R.id.nodate)
    public TextView nodate;
    @Bind(R.id.nodate_lly)
    public LinearLayout nodateLly;
    @Bind(R.id.lv_order_record)
    public ListView lvOrderRecord;
    @Bind(R.id.order_record_PRV)
    public PtrClassicFrameLayout orderRecordPRV;
    @Bind(R.id.load_more)
    public LoadMoreListViewContainer loadMore;
    @Bind(R.id.rl_serviceRenew_root)
    public RelativeLayout rlServiceRenewRoot;

    public BaseListAdapter<OrderRecordItem> adapter;
    public List<OrderRecordItem> recordList = new ArrayList<>();
    public List<ServiceUnitItem> serviceUnits = new ArrayList<>();
    public Context context;
    public String userId;
    /**
     * Set from the first unit on each ServiceUnitResult, and changed through setServiceId.
     */
    public String serviceId;// 服务成员id
    public TitleBar2 titleBar;
    /**
     * Page number sent with each request, starting at 1. Each request asks for 8 records per page.
     */
    public int pageIndex = 1;

    public final void init() {

        // The right image starts hidden, and onMineEvent shows it only when more than one service
        // unit exists.
        titleBar.setRightText(R.string.order, new AppointRecordServiceOrderClickListener(this));
        titleBar.setRightImage(R.mipmap.slice, new AppointRecordClickListener(this));
        titleBar.getRightImageView().setVisibility(View.GONE);

    }

    public final void initAdapter() {
        if (adapter == null) {
            adapter = new AppointRecordAdapter( this,context, recordList, R.layout.item_order_appoint);
            lvOrderRecord.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mine_appoint_record);
        ButterKnife.bind(this);
        context=this;
        titleBar = getDefaultTitleBar();
        String companyName = LoginPrefs.getCurrentUser(this).getCCompanyName();
        userId = LoginPrefs.getCurrentUser(this).getCUserId();//客户编号
        // TextUtils.isEmpty treats null and "" alike, so either one gives the fixed title string.
        String title = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.title_appoint_record) : companyName;
        setTitle(title);
        init();
        // No records are requested here. The units come back later as a ServiceUnitResult event,
        // and onMineEvent starts the first load from it.
        UserServiceManager.getInstance().loadServiceUnits(this, userId);
        initRefreshAndLoadMore();
        initAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineEvent(final ServiceUnitResult event) {
        logger.debug("POST onMineEvent --> ServiceUnitItem %s", event.units);
        serviceUnits = event.units;
        if(serviceUnits.size() == 0){
            showNoRecord();
        }else {
            serviceId = serviceUnits.get(0).serviceid;
            BaseActivity.mHandler.postDelayed(new AppointRecordRefreshTask(this), 300);
        }

        // Hidden first, then shown only for two or more units. Example: 1 unit keeps the right
        // image hidden, while 3 units show it.
        titleBar.getRightImageView().setVisibility(View.GONE);
        if (serviceUnits.size() > 1) {
            titleBar.getRightImageView().setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void showNoRecord() {
        nodateLly.setVisibility(View.VISIBLE);
        nodate.setText(R.string.no_record);
    }

    public final void loadRecords(String serviceID, String userId) {
        // The page index is sent as a string and the page size is fixed at "8", so pageIndex 2
        // goes as "2". The result goes to AppointRecordListCallback on the main thread, with no
        // progress view.
        HttpClientFactory.getInstance()
                .createServiceApi(true)
                .getServiceReserveList(userId,serviceID,String.valueOf(pageIndex), "8")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver( context, null, new AppointRecordListCallback(this)));
    }


    /**
     * Pulling down is handled by AppointRecordRefreshHandler. With auto load-more on, reaching the
     * end of the list calls AppointRecordLoadMoreListener without a tap.
     */
    public final void initRefreshAndLoadMore() {
        orderRecordPRV.setPtrHandler(new AppointRecordRefreshHandler(this));

        loadMore.useDefaultHeader();
        loadMore.setAutoLoadMore(true);
        loadMore.setLoadMoreHandler(new AppointRecordLoadMoreListener(this));
    }

    public static BaseListAdapter<OrderRecordItem> getAdapter(AppointRecordAct owner) {
        return owner.adapter;
    }

    public static Context getContext(AppointRecordAct owner) {
        return owner.context;
    }

    public static List<OrderRecordItem> getRecordList(AppointRecordAct owner) {
        return owner.recordList;
    }

    public static String getServiceId(AppointRecordAct owner) {
        return owner.serviceId;
    }

    public static List<ServiceUnitItem> getServiceUnits(AppointRecordAct owner) {
        return owner.serviceUnits;
    }

    public static String getUserId(AppointRecordAct owner) {
        return owner.userId;
    }

    /**
     * Returns the stored value, so a caller can assign it and use it in one expression.
     */
    public static String setServiceId(AppointRecordAct owner, String value) {
        owner.serviceId = value;
        return value;
    }

    public static void showNoRecord(AppointRecordAct owner) {
        owner.showNoRecord();
    }

    /**
     * The argument order differs from the instance method: this one takes userId before serviceId
     * and swaps them when delegating.
     */
    public static void loadRecords(AppointRecordAct owner, String userId, String serviceId) {
        owner.loadRecords(serviceId, userId);
    }
}
