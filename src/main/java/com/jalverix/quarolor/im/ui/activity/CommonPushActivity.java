/*
 * Shows a paged, pull-to-refresh list of push messages for one of three sessions, chosen by the
 * session key in the launching intent. onCreate binds the views and hands pull-to-refresh and
 * load-more to helper classes, then initData marks the session read, maps the key to a push type
 * and title, attaches the adapter over pushList and sends the first request. loadData asks the app
 * service for the current page, and CommonPushCallback receives the reply through BaseObserver.
 * The static accessors at the end let those helper classes reach the views, read or change page,
 * and start a new request.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.bean.CommonPushBean;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;

import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.CommonPushAdapter;
import app.ui.callbacks.CommonPushCallback;
import app.ui.callbacks.CommonPushLoadMoreListener;
import app.ui.callbacks.CommonPushRefreshHandler;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**推荐、新闻资讯、系统通知的推送消息界面
 *
 */

public class CommonPushActivity extends BaseActivity {

    public ListView listView;
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreListViewContainer loadMoreContainer;
    public LinearLayout emptyView;

    /**
     * The adapter is built over this exact instance in initData, so it has to be changed in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    public List<CommonPushBean> pushList=new ArrayList<>();
    public BaseListAdapter<CommonPushBean> adapter;

    /**
     * One-based page index sent with each request; the refresh handler resets it and
     * CommonPushCallback advances it after a page with rows.
     */
    public int page=1;
    /**
     * Sent as the string "10" together with the page number, so each request asks for at most ten
     * rows.
     */
    public final int pageSize=10;
    public String sessionKey;
    public int pushType;

    public SimpleDateFormat dateTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat shortDateFormat=new SimpleDateFormat("MM月dd日 HH:mm");
    public SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Read once when the activity object is created, so a screen left open over New Year keeps the
     * old year; getYear exposes this value.
     */
    public final int currentYear=Calendar.getInstance().get(Calendar.YEAR);


    /**创建进入该界面的Intent*/
    public static Intent createIntent(Context context,String sessionKey){
        Intent intent = new Intent(context,CommonPushActivity.class);
        intent.putExtra("sessionKey", sessionKey);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_push);
        // initView has to run first because initData sets the adapter on listView, which initView
        // assigns.
        initView();
        initData();
    }
    public final void initView() {
        listView=findViewById(R.id.listview);
        refreshLayout=findViewById(R.id.refresh);
        loadMoreContainer=findViewById(R.id.load_more);
        emptyView=findViewById(R.id.nodate_lly);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setAutoLoadMore(true);
        refreshLayout.setPtrHandler(new CommonPushRefreshHandler(this));
        loadMoreContainer.setLoadMoreHandler(new CommonPushLoadMoreListener(this));
    }

    public final void initData(){
        sessionKey=getIntent().getStringExtra("sessionKey");
        //如果控制类中，有本session的消息，把他清空。
        if (IMUnreadMsgManager.instance().findUnread(sessionKey)!=null){
            IMUnreadMsgManager.instance().readUnreadSession(sessionKey);
        }
        // A null key makes this String switch throw a NullPointerException; an unknown key leaves
        // pushType at 0 and the title unchanged, so the request is sent with type "0".
        switch (sessionKey){
            case "1_18":
                pushType = 1;
                setTitle("小鹿推荐");
                break;
            case "1_19":
                pushType = 2;
                setTitle("新闻资讯");
                break;
            case "1_20":
                pushType = 3;
                setTitle("系统通知");
                break;
        }

        // The activity is passed both as the Context and as the owner that the adapter reads from.
        adapter = new CommonPushAdapter(this,this,pushList,R.layout.item_common_push);
        listView.setAdapter(adapter);

        // The first request goes out with page still at its initial value of 1.
        loadData();
    }

    /**
     * Requests page "page" of pageSize items for pushType, on the Schedulers.io() scheduler, delivering
     * results on the main thread.
     */
    public final void loadData() {
        //加载推送列表
        HttpClientFactory.getInstance().createAppService(true).queryMessages(LoginPrefs.getCurrentUser(this).getCUserId(),
                LoginPrefs.getCurrentUser(this).getCtaxnum(),String.valueOf(page),
                String.valueOf(pageSize), Integer.toString(pushType))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this,null,new CommonPushCallback(this)));
    }

    // ---- accessors used by the listener and callback classes

    public static BaseListAdapter<CommonPushBean> getAdapter(CommonPushActivity activity) {
        return activity.adapter;
    }

    public static LinearLayout getEmptyView(CommonPushActivity activity) {
        return activity.emptyView;
    }

    public static ListView getListView(CommonPushActivity activity) {
        return activity.listView;
    }

    public static LoadMoreListViewContainer getLoadMoreContainer(CommonPushActivity activity) {
        return activity.loadMoreContainer;
    }

    public static int getPage(CommonPushActivity activity) {
        return activity.page;
    }

    public static PtrClassicFrameLayout getRefreshLayout(CommonPushActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * No range check is done here; since requests are one-based, callers must keep the value at 1
     * or above.
     */
    public static void setPage(CommonPushActivity activity, int arg0) {
        activity.page = arg0;
    }

    public static int getYear(CommonPushActivity activity) {
        return activity.currentYear;
    }

    /**
     * Adds exactly one page; the next request sees the new value only when loadData is called
     * again.
     */
    public static void nextPage(CommonPushActivity activity) {
        activity.page++;
    }

    /**
     * Every call starts a new request with whatever page holds at that moment; nothing here waits
     * for or cancels an earlier one.
     */
    public static void triggerRequest(CommonPushActivity activity) {
        activity.loadData();
    }
}
