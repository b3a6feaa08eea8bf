/*
 * Lists the user's past video meetings in pages, with pull-to-refresh and automatic load-more.
 * getHistory asks ImActionController for the page held in pageIndex, and
 * MeetingHistoryLoadCallback handles the reply. The refresh and load-more listeners move pageIndex
 * through the static accessors before loading. Tapping an item joins that meeting through
 * CallLauncher.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.MeetingHistoryBean;

import app.ui.adapter.BaseListAdapter;
import app.chat.api.ImActionController;
import app.call.CallLauncher;
import app.conference.view.ConferenceViewHook;
import app.ui.callbacks.MeetingHistoryAdapter;
import app.ui.callbacks.MeetingHistoryItemClickListener;
import app.ui.callbacks.MeetingHistoryLoadCallback;
import app.ui.callbacks.MeetingHistoryLoadMoreListener;
import app.ui.callbacks.MeetingHistoryPtrHandler;
import app.ui.callbacks.MeetingHistoryRefreshRunnable;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

public class MeetingHistoryActivity extends BaseActivity implements ConferenceViewHook {
    public PtrClassicFrameLayout refreshLayout;
    /**
     * 1-based page number sent with each query.
     */
    public int pageIndex = 1;
    /**
     * Every request asks for 20 items.
     */
    public final int pageSize = 20;
    /**
     * Backs the adapter, which is given this list itself.
     */
    public ArrayList<MeetingHistoryBean> historyList = new ArrayList<>();
    public BaseListAdapter<MeetingHistoryBean> adapter;

    public ListView listView;
    public LoadMoreListViewContainer loadMoreContainer;
    public CallLauncher callManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meeting_history);
        initView();
        // Set after initView; it is only used when an item is joined.
        callManager = new CallLauncher(this);
    }

    public void getHistory() {
        // Sends whatever pageIndex holds at call time, so callers set or advance it first.
        ImActionController.getInstance().queryMeetingHistory(pageIndex, pageSize, new MeetingHistoryLoadCallback(this));
    }

    public final void initView() {
        setTitle("视频会议");
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more);
        listView = (ListView) findViewById(R.id.list_view);

        // The first load runs 150 ms after setup instead of at once.
        listView.postDelayed(new MeetingHistoryRefreshRunnable(this), 150);
        refreshLayout.setPtrHandler(new MeetingHistoryPtrHandler(this));

        loadMoreContainer.useDefaultHeader();
        // Load-more fires by itself when the list is scrolled to its end.
        loadMoreContainer.setAutoLoadMore(true);

        loadMoreContainer.setLoadMoreHandler(new MeetingHistoryLoadMoreListener(this));

        adapter = new MeetingHistoryAdapter(this, this, historyList, R.layout.item_meeting_history);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new MeetingHistoryItemClickListener(this));
    }

    public final void joinMeeting(MeetingHistoryBean bean) {
        // Joins with mode 0, the same call MeetingCallActivity makes on accept.
        callManager.joinCall(bean.meetingId, 0);
    }

    // ---- accessors used by the listener and callback classes

    public static BaseListAdapter<MeetingHistoryBean> getAdapter(MeetingHistoryActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(MeetingHistoryActivity activity) {
        return activity.listView;
    }

    public static LoadMoreListViewContainer getLoadMoreContainer(MeetingHistoryActivity activity) {
        return activity.loadMoreContainer;
    }

    public static int getPageIndex(MeetingHistoryActivity activity) {
        return activity.pageIndex;
    }

    public static PtrClassicFrameLayout getRefreshLayout(MeetingHistoryActivity activity) {
        return activity.refreshLayout;
    }

    public static void setPageIndex(MeetingHistoryActivity activity, int arg0) {
        activity.pageIndex = arg0;
    }

    public static void incrementPageIndex(MeetingHistoryActivity activity) {
        activity.pageIndex++;
    }

    /**
     * Lets the item listener join a meeting from outside.
     */
    public static void onItemJoin(MeetingHistoryActivity activity, MeetingHistoryBean bean) {
        activity.joinMeeting(bean);
    }
}
