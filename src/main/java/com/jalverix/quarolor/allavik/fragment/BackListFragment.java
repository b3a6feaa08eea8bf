/*
 * Shows one of two lists of report items, chosen by a type argument, for a given clock id, item id
 * and mode, with pull-to-refresh and a footer holding a person count view. onCreateView reads all
 * arguments, adds the footer, installs the refresh handler and calls initData. initData binds the
 * adapter to pendingItems or doneItems and starts loadData, which requests the list off the main
 * thread and passes the response to a callback created with the fragment. Static accessors expose
 * the lists, adapter, views and type, and requestData repeats the request.
 */
package com.jalverix.quarolor.allavik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.allavik.bean.BackAllaVikBean;

import app.ui.adapter.BaseListAdapter;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;

import e.b.c.l.list.BackListAdapter;
import e.b.c.l.list.BackListCallback;
import e.b.c.l.list.BackListRefreshHandler;

import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BackListFragment extends BaseFragment {
    public ListView listView;
    public PtrClassicFrameLayout refreshLayout;
    public LinearLayout emptyView;
    public TextView personNumView;
    /**
     * 0 selects pendingItems for the adapter; any other value selects doneItems.
     */
    public int type;
    public List<BackAllaVikBean.ReportListItem> pendingItems= new ArrayList<>();
    public List<BackAllaVikBean.ReportListItem> doneItems= new ArrayList<>();
    public BaseListAdapter<BackAllaVikBean.ReportListItem> adapter;
    /**
     * 0 means no clock was given; initData then finishes the host activity instead of loading.
     */
    public int clockId = 0;
    public String itemId, mode;

    /**
     * The keys written here must match those read in onCreateView: clockId goes under
     * "i_clock_id", itemId under "i_id" and mode under "i_mode".
     */
    public static BackListFragment newInstance(int type, int clockId, String itemId, String mode) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("i_clock_id", clockId);
        args.putString("i_id", itemId);
        args.putString("i_mode", mode);
        BackListFragment fragment = new BackListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allavik_back, container, false);
        listView = (ListView) view.findViewById(R.id.lv_back_list);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh);
        emptyView = (LinearLayout) view.findViewById(R.id.empty);

        // Read before initData runs at the end of this method, since initData depends on type and
        // clockId.
        type = getArguments().getInt("type");
        clockId = getArguments().getInt("i_clock_id");
        itemId = getArguments().getString("i_id");
        mode = getArguments().getString("i_mode");

        // The footer is added before initData calls setAdapter, which ListView on older platform
        // versions requires for footer views to show.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.view_allavik_size, null);
        personNumView = (TextView) footer.findViewById(R.id.person_num);
        listView.addFooterView(footer);

        refreshLayout.setPtrHandler(new BackListRefreshHandler(this));
        initData();
        return view;
    }

    /* 初始化数据 */
    public final void initData() {
        // The list is chosen once here, so changing type later does not switch which list the
        // adapter shows.
        adapter = new BackListAdapter(this, getActivity(), type == 0 ? pendingItems : doneItems, R.layout.item_allavik_back);
        listView.setAdapter(adapter);

        // With clockId 0 the host activity is finished and no request is made; onCreateView still
        // returns the inflated view.
        if (clockId != 0) {
            loadData();
        } else {
            getActivity().finish();
        }
    }

    public final void loadData() {
        // clockId becomes a string by concatenation, so 42 is sent as "42"; the request runs on
        // the io scheduler and the callback on the main thread.
        HttpClient.getInstance().getApi(true).getBackList(clockId+"", itemId, mode)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(getActivity(), null, new BackListCallback(this)));
    }

    public static BaseListAdapter<BackAllaVikBean.ReportListItem> getAdapter(BackListFragment a) {
        return a.adapter;
    }
    public static List<BackAllaVikBean.ReportListItem> getDoneItems(BackListFragment a) {
        return a.doneItems;
    }
    public static LinearLayout getEmptyView(BackListFragment a) {
        return a.emptyView;
    }
    public static ListView getListView(BackListFragment a) {
        return a.listView;
    }
    public static List<BackAllaVikBean.ReportListItem> getPendingItems(BackListFragment a) {
        return a.pendingItems;
    }
    public static TextView getPersonNumView(BackListFragment a) {
        return a.personNumView;
    }
    public static PtrClassicFrameLayout getRefreshLayout(BackListFragment a) {
        return a.refreshLayout;
    }
    public static int getType(BackListFragment a) {
        return a.type;
    }

    /**
     * Lets code holding only the fragment start a new request; nothing is cleared before loadData
     * runs.
     */
    public static void requestData(BackListFragment a) {
        a.loadData();
    }
}
