package com.jalverix.quarolor.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.DailyNoticeListBean;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.DailyNoticeAdapter;
import app.oa.listener.DailyNoticeCallback;
import app.oa.listener.DailyNoticeCloseListener;
import app.oa.listener.DailyNoticeLoadMoreListener;
import app.oa.listener.DailyNotePtrHandler;
import app.prefs.LoginPrefs;
import app.ui.adapter.LoadMoreAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedule reminders (日程提醒): the logged-in user's schedule notices, newest first, paged by
 * pageSize; pull down reloads page 1, reaching the end loads the next page. A tapped notice opens
 * its schedule detail (request 101); coming back from it reloads the list.
 */
public class DailyNoticeAct extends BaseActivity {

    public RecyclerView recyclerView;
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreAdapter<DailyNoticeListBean.DailyNoticeItem> adapter;
    public List<DailyNoticeListBean.DailyNoticeItem> dailyNoticeList = new ArrayList<>();
    /** The page the next load-more asks for; the list callback moves it on. */
    public int pageIndex = 1;
    public int pageSize = 20;
    public String userId;

    public static Intent createIntent(Context context) {
        return new Intent(context, DailyNoticeAct.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_notice);
        setTitle("日程提醒");
        userId = LoginPrefs.getCurrentUser(this).getCUserId();
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);
        getDefaultTitleBar().setOnBackClickListener(new DailyNoticeCloseListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DailyNoticeAdapter(this, this, dailyNoticeList, R.layout.item_daily_notice);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.task_no_data_list, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.nodate)).setText("暂无日程提醒");
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new CommerLoadMoreView(this));
        adapter.setLoadMoreListener(new DailyNoticeLoadMoreListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setPtrHandler(new DailyNotePtrHandler(this));
        query(true, 1);
    }

    /** Loads one page of notices; refresh replaces the list with page 1. */
    public void query(boolean refresh, int page) {
        if (refresh) {
            recyclerView.scrollToPosition(0);
        }
        HttpClientFactory.getInstance().createOaService(true)
                .getCalendarNotice(userId, String.valueOf(page), String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new DailyNoticeCallback(this, refresh, page)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            query(true, 1);
        }
    }

    public static Context getContext(DailyNoticeAct activity) {
        return activity;
    }

    public static List<DailyNoticeListBean.DailyNoticeItem> getDailyNoticeList(DailyNoticeAct activity) {
        return activity.dailyNoticeList;
    }

    public static LoadMoreAdapter<DailyNoticeListBean.DailyNoticeItem> getAdapter(DailyNoticeAct activity) {
        return activity.adapter;
    }

    public static PtrClassicFrameLayout getRefreshLayout(DailyNoticeAct activity) {
        return activity.refreshLayout;
    }

    public static RecyclerView getRecyclerView(DailyNoticeAct activity) {
        return activity.recyclerView;
    }

    public static int getPageIndex(DailyNoticeAct activity) {
        return activity.pageIndex;
    }

    public static int setPageIndex(DailyNoticeAct activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static int nextPageIndex(DailyNoticeAct activity) {
        return ++activity.pageIndex;
    }
}
