package com.jalverix.quarolor.home.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.home.struct.TFinancial;

import java.util.ArrayList;
import java.util.List;

import app.home.AppAuthManager;
import app.home.listener.NewsItemClickListener;
import app.home.listener.NewsListAdapter;
import app.home.listener.NewsListLoadMoreListener;
import app.home.listener.NewsListPtrHandler;
import app.home.listener.NewsListRefresher;
import app.home.model.FinancialListResponse;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Finance and tax news (workbench tile ny0006): pull to refresh, scroll to load the next page of
 * ten, tap to read. The cached first page shows while the first request runs.
 */
public class NewsListAct extends BaseEventActivity {
    public static Logger logger = Logger.getLogger(NewsListAct.class);

    public PtrFrameLayout ptrFrame;
    public LoadMoreListViewContainer loadMoreContainer;
    public ListView listView;
    public NewsListAdapter adapter;
    public final List<TFinancial> newsList = new ArrayList<>();
    public int pageNo = 1;

    public static Logger getLogger() {
        return logger;
    }

    public static PtrFrameLayout getPtrFrame(NewsListAct activity) {
        return activity.ptrFrame;
    }

    public static ListView getListView(NewsListAct activity) {
        return activity.listView;
    }

    public static NewsListAdapter getAdapter(NewsListAct activity) {
        return activity.adapter;
    }

    public static int getPageNo(NewsListAct activity) {
        return activity.pageNo;
    }

    public static void setPageNo(NewsListAct activity, int pageNo) {
        activity.pageNo = pageNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_news_list);
        setTitle(R.string.title_news_list);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_container);
        listView = (ListView) findViewById(R.id.news_list);
        adapter = new NewsListAdapter(this, this, newsList, R.layout.item_news_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        ptrFrame.setPtrHandler(new NewsListPtrHandler(this));
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new NewsListLoadMoreListener(this));
        AppAuthManager.getInstance().queryFinancialInfoLocal(this);
        ptrFrame.postDelayed(new NewsListRefresher(this), 100);
    }

    public void openDetail(TFinancial news) {
        ShowTitleWebviewActivity.startActivity(this, news.getHerf(), news.getTitle(), news.getImage());
    }

    /**
     * A result for page 1 replaces the list, a later page is appended; "total" carries the page
     * the result is for.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewsEvent(FinancialListResponse response) {
        EventBus.getDefault().removeStickyEvent(response);
        boolean local = "local".equals(response.label);
        if (!local) {
            ptrFrame.refreshComplete();
        }
        if (response.financials == null) {
            loadMoreContainer.loadMoreFinish(newsList.isEmpty(), true);
            return;
        }
        if (response.total <= 1) {
            newsList.clear();
        }
        newsList.addAll(response.financials);
        adapter.notifyDataSetChanged();
        if (!local) {
            pageNo = Math.max(response.total, 1);
            loadMoreContainer.loadMoreFinish(newsList.isEmpty(), response.financials.size() >= 10);
        }
    }
}
