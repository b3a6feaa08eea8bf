/*
 * Shows a paged, pull-to-refresh list of report items for one mode string, and marks an opened
 * item as read when its activity returns. onCreate reads the arguments set by newInstance,
 * onCreateView binds the views, and onViewCreated wires the adapter, load-more listener and
 * refresh handler before requesting page 1. loadList fetches ten items per page off the main
 * thread and hands the response to a callback built with the fragment, the refresh flag and the
 * page. The public static accessors give code holding a fragment reference access to page, mode,
 * user and the refresh layout.
 */
package com.jalverix.quarolor.allavik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.allavik.bean.AllaVikListBean;
import com.quarolor.data.bean.UserInfo;

import app.ui.adapter.LoadMoreAdapter;
import e.b.c.l.list.AllaVikListAdapter;
import e.b.c.l.list.AllaVikLoadMoreListener;
import e.b.c.l.list.AllaVikRefreshHandler;
import e.b.c.l.list.AllaVikListCallback;

import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

import app.prefs.LoginPrefs;
import logging.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AllaVikListFragment extends BaseFragment{
    public static Logger LOG = Logger.getLogger(AllaVikListFragment.class);
    public RecyclerView recyclerView;
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreAdapter<AllaVikListBean.ReportListItem> adapter;
    /**
     * Page counter starting at 1, the same page that onViewCreated requests first; nextPage and
     * setPage are the static ways to change it.
     */
    public int page = 1;
    /**
     * Item list handed to the adapter in onViewCreated; onActivityResult edits entries here and
     * then notifies the adapter.
     */
    public List<AllaVikListBean.ReportListItem> items = new ArrayList<>();
    public UserInfo.UserBean user;
    /**
     * Matched in onActivityResult against each item's getI_id; the default 0 matches only an item
     * whose id is 0.
     */
    public int readItemId = 0;
    public String mode;

    public static AllaVikListFragment newInstance(String mode) {
        AllaVikListFragment fragment = new AllaVikListFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code 1 sets the read flag to "Y" on the first item whose id equals readItemId and
     * stops searching; the adapter is refreshed even when no item matched. Other request codes do
     * nothing beyond the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getI_id() == readItemId) {
                        items.get(i).setC_isreaded("Y");
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle set by newInstance, so the fragment must be created
        // through it.
        mode = getArguments().getString("mode");
        // Read once per creation; loadList dereferences it for the user id on every request, so a
        // logged-in user is required.
        user = LoginPrefs.getCurrentUser(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allavik_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // The adapter is built after the views exist because its empty view and load-more view are
        // attached against recyclerView.
        adapter = new AllaVikListAdapter(this, getActivity(), items, R.layout.item_allavik_list);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.oa_no_data_list, recyclerView, false));
        adapter.setLoadMoreView(new CommerLoadMoreView(getContext()));
        adapter.setLoadMoreListener(new AllaVikLoadMoreListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setPtrHandler(new AllaVikRefreshHandler(this));

        // The first load is a refresh of page 1, matching the initial value of page.
        loadList(true, 1);
    }

    /**
     * The page parameter, not the field, picks the requested page; loadList(false, 3) sends page
     * "3" with size "10".
     */
    public void loadList(final boolean isRefresh, int page) {
        if (isRefresh) {
            recyclerView.scrollToPosition(0);
        }

        // Clears the unread session keyed "1_30" on every load, but only when the unread manager
        // currently holds one.
        if (IMUnreadMsgManager.instance().findUnread("1_30") != null) {
            IMUnreadMsgManager.instance().readUnreadSession("1_30");
        }

        // Subscribing on the io scheduler keeps the request off the main thread, and observing on
        // the main scheduler lets the callback touch views; the callback receives the fragment,
        // isRefresh and the requested page.
        HttpClient.getInstance().getApi(true).getAllaVikList(user.getCUserId(), String.valueOf(page), String.valueOf(10), mode)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(getActivity(), null, new AllaVikListCallback(this, isRefresh, page)));
    }

    public static String getMode(AllaVikListFragment a) {
        return a.mode;
    }
    public static int getPage(AllaVikListFragment a) {
        return a.page;
    }
    public static PtrClassicFrameLayout getRefreshLayout(AllaVikListFragment a) {
        return a.refreshLayout;
    }
    public static UserInfo.UserBean getUser(AllaVikListFragment a) {
        return a.user;
    }
    /**
     * Post-increment: returns the current page and then advances it, so with page 3 the caller
     * gets 3 and page becomes 4.
     */
    public static int nextPage(AllaVikListFragment a) {
        return a.page++;
    }
    /**
     * Returns the value just stored, so setPage(f, 1) stores and returns 1.
     */
    public static int setPage(AllaVikListFragment a, int value) {
        return a.page = value;
    }
}
