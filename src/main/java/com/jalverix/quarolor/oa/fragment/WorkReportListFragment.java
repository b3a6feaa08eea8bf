/*
 * Shows a paged, pull-to-refresh list of work reports for one mode ("0" or "1") and reloads it
 * when report events arrive. onCreate reads the mode and employee from the arguments and takes the
 * hosting WorkReportMainActivity. onCreateView finds the list and refresh views. onViewCreated
 * builds the adapter with its empty and load-more views and issues the first page request.
 * loadReports fetches a page from the OA service on an IO thread and hands the result to
 * WorkReportCallback on the main thread. The helper classes in app.oa.listeners reach the shared
 * state through the static accessors at the end.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.event.CountedTextResult;
import app.oa.event.ReportResult;
import app.oa.listeners.DeleteWorkReportConfirmListener;
import app.oa.listeners.WorkReportAdapter;
import app.oa.listeners.WorkReportCallback;
import app.oa.listeners.WorkReportItemDecoration;
import app.oa.listeners.WorkReportLoadMoreListener;
import app.oa.listeners.WorkReportRefreshHandler;
import app.home.popup.CustomDialog;
import app.ui.adapter.LoadMoreAdapter;
import logging.Logger;


import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkReportListFragment extends  BaseEventFragment {
    public static Logger LOG = Logger.getLogger(WorkReportListFragment.class);

    /**
     * Holds the page the listeners are paging through. loadReports takes its own pageIndex
     * argument and never changes this field; only setPageIndex and incrementPageIndex do.
     */
    public int pageIndex = 1;

    public EmployeeInfoBean employeeInfo;
    public String mode;
    public RecyclerView recyclerView;
    public PtrClassicFrameLayout refreshLayout;

    /**
     * This is the list handed to the adapter in onViewCreated. clearReports and the event handlers
     * act on the list through that adapter.
     */
    public List<WorkReportList.ReportListItem> reportList = new ArrayList<>();
    public LoadMoreAdapter<WorkReportList.ReportListItem> adapter;
    /**
     * Replaced in loadReports by the map of the most recent request. setHighlightedText reads the
     * search keyword from it.
     */
    public Map<String, Object> parameterMap = new HashMap<>();

    public WorkReportMainActivity mainActivity;
    public View emptyView;
    public TextView emptyText;
    /**
     * Starts as an empty item and is replaced through setSelectedItem. Its button list is reused
     * when a modified report is moved to the top.
     */
    public WorkReportList.ReportListItem selectedItem = new WorkReportList.ReportListItem();

    public static WorkReportListFragment newInstance(String mode, EmployeeInfoBean employeeInfo) {
        WorkReportListFragment fragment = new WorkReportListFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putParcelable("mEmployeeInfo", employeeInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        employeeInfo = (EmployeeInfoBean) getArguments().getParcelable("mEmployeeInfo");
        mode = getArguments().getString("mode");
        // The cast assumes the host is a WorkReportMainActivity. Both the first load and the
        // refresh-on-submit path read its parameterMap.
        mainActivity = (WorkReportMainActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_report_list, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycleView);
        refreshLayout = (PtrClassicFrameLayout)view.findViewById(R.id.refresh);
        return view;
    }

    /**
     * 回复结果：成功时更新回复数量，否则移除对应条目
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRelpayEvent(CountedTextResult countedTextResult) {
        // Only the mode-"1" list handles reply results. In any other mode the sticky event is left
        // in the bus.
        if ("1".equals(this.mode)) {
            // Removing the sticky event stops it from being delivered again to a later subscriber.
            // It is removed even when no item matches.
            EventBus.getDefault().removeStickyEvent(countedTextResult);
            for (int i = 0; i < reportList.size(); i++) {
                WorkReportList.ReportListItem item = reportList.get(i);
                // Only the first item whose cId equals the event text is updated. A successful
                // reply stores the new count as a string, for example count 4 becomes "4".
                // Otherwise that item is removed from the list.
                if (item.getCId().equals(countedTextResult.getText())) { //找到对应的item 更新数量
                    if (countedTextResult.isSuccess()) {
                        item.setReplyRecordCount(String.valueOf(countedTextResult.getCount()));
                        adapter.notifyItemChanged(i);
                    } else {
                        adapter.removeItem(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 处理报告提交或修改事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSumitOrModifyEvent(ReportResult reportResult) {
        // Only the mode-"0" list reacts to submit or modify results. In every handled case the
        // list first scrolls to the top.
        if ("0".equals(this.mode)) {
            recyclerView.scrollToPosition(0);
            EventBus.getDefault().removeStickyEvent(reportResult);
            switch (reportResult.position) {
                case 1:
                    // For a modified report, the report is converted to a list item that carries
                    // the button list of the last selected item, and that item is moved to the
                    // top.
                    adapter.moveToTop(reportResult.report.changeToListItem(getActivity(), selectedItem.getButtonList()));
                    break;
                case 0:
                    //切换到第一个页签，并刷新
                    mainActivity.getmViewPager().setCurrentItem(0);
                    // The activity's selected-tab field is kept in step with the pager before page
                    // 1 is reloaded with the activity's current filters.
                    mainActivity.selectPostion = 0;
                    loadReports(true, 1, mainActivity.parameterMap);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 设置RecylerView类型，线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Declares that changes to the adapter's contents do not change the RecyclerView's own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new WorkReportItemDecoration(this));
        //布局
        adapter = new WorkReportAdapter(this, getActivity(), reportList, R.layout.work_report_list_item);

        // The empty view is inflated against recyclerView without attaching it, so the adapter can
        // show it when there is nothing to list. Its text reads "暂无内容" (no content).
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_no_data_list, recyclerView, false);
        emptyText = (TextView) emptyView.findViewById(R.id.nodate);
        emptyText.setText("暂无内容");
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new CommerLoadMoreView(getContext()));
        adapter.setLoadMoreListener(new WorkReportLoadMoreListener(this));

        recyclerView.setAdapter(adapter);
        refreshLayout.setPtrHandler(new WorkReportRefreshHandler(this));
        // The first load is a fresh request for page 1 using the activity's filters, so
        // mainActivity must already be set by onCreate.
        loadReports(true, 1, mainActivity.parameterMap);
    }

    /**
     * Turns a missing map value into "". For example, null becomes "" and an Integer 5 becomes
     * "5".
     */
    public String toStringOrEmpty(Object obj) {
        return obj != null ? obj.toString() : "";
    }

    /**
     * 高亮关键字
     *
     * @param str      需要高亮显示的字符串
     * @param textView 显示上述字符串的view
     */
    public final void setHighlightedText(String str, TextView textView) {
        SpannableString ss = new SpannableString(str);
        // The keyword comes from parameterMap, so it is always the search_theme of the latest
        // loadReports call.
        String keyword = toStringOrEmpty(parameterMap.get("search_theme"));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FE8604"));
        // Only the first occurrence of the keyword is coloured. For example, str "周报总结" with
        // keyword "总结" gives indexOf 2, which colours characters 2 to 4.
        ss.setSpan(colorSpan, str.indexOf(keyword), str.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    public void clearReports() {
        reportList.clear();
        adapter.notifyDataSetChanged();
        // INVISIBLE hides the list while keeping its space in the layout.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 删除工作日志前的确认对话框
     */
    public final void showDeleteConfirm(final String cId, final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(R.string.delete_sure_work);
        builder.setPositiveButton(R.string.tip_true, new DeleteWorkReportConfirmListener(this, cId, position));
        builder.setNegativeButton(R.string.tips_cancel, null);
        // Neither the back key nor a touch outside the dialog closes it; only the two buttons do.
        // The cancel button has no listener, so it just closes the dialog.
        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 请求网络 获取ListItem
     */
    public void loadReports(boolean isFresh, int pageIndex, Map<String, Object> parameter) {
        // The map is stored by reference, so later changes the caller makes to it are seen by
        // setHighlightedText.
        parameterMap = parameter;
        // A fresh load scrolls back to the top before new data arrives. A load-more request keeps
        // the current position.
        if (isFresh)
            recyclerView.scrollToPosition(0);

        String tempEmployeeId = "";
        // In mode "0" the queried employee is the current user. In other modes it is the "empId"
        // filter, or "" when that is absent. When "search_theme" is null or empty, the request
        // goes to getReportList; otherwise it goes to searchReportList with that keyword appended.
        // Each request asks for 10 items of the given page, and the callback receives isFresh, the
        // same map and pageIndex.
        if (mode.equals("0")) {
            tempEmployeeId = employeeInfo.getEmployeeId();
        } else {
            tempEmployeeId = toStringOrEmpty(parameter.get("empId"));
        }

        //有搜索关键字时调用搜索接口
        (TextUtils.isEmpty(toStringOrEmpty(parameter.get("search_theme")))
                ? HttpClientFactory.getInstance().createOaService(true)
                        .getReportList(
                                toStringOrEmpty(parameter.get("ApplyType")),
                                employeeInfo.getEmployeeId(),
                                employeeInfo.getCompanyId(),
                                mode, String.valueOf(10),
                                String.valueOf(pageIndex),
                                toStringOrEmpty(parameter.get("partId")),
                                tempEmployeeId, toStringOrEmpty(parameter.get("startTime")),
                                toStringOrEmpty(parameter.get("endTime")))
                : HttpClientFactory.getInstance().createOaService(true)
                        .searchReportList(
                                toStringOrEmpty(parameter.get("ApplyType")),
                                employeeInfo.getEmployeeId(),
                                employeeInfo.getCompanyId(),
                                mode, String.valueOf(10),
                                String.valueOf(pageIndex),
                                toStringOrEmpty(parameter.get("partId")),
                                tempEmployeeId,
                                toStringOrEmpty(parameter.get("startTime")),
                                toStringOrEmpty(parameter.get("endTime")),
                                toStringOrEmpty(parameter.get("search_theme"))))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), null, new WorkReportCallback(this, isFresh, parameter, pageIndex)));
    }

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    public static Logger getLogger() { return LOG; }
    /**
     * These static helpers give the listener classes read and write access to the fragment's
     * fields; each one takes the fragment as its first argument.
     */
    public static EmployeeInfoBean getEmployeeInfo(WorkReportListFragment f) { return f.employeeInfo; }
    public static String getMode(WorkReportListFragment f) { return f.mode; }
    public static RecyclerView getRecyclerView(WorkReportListFragment f) { return f.recyclerView; }
    public static PtrClassicFrameLayout getRefreshLayout(WorkReportListFragment f) { return f.refreshLayout; }
    /**
     * Returns the TextView inside the empty view, not the empty view itself.
     */
    public static TextView getEmptyView(WorkReportListFragment f) { return f.emptyText; }
    public static WorkReportMainActivity getMainActivity(WorkReportListFragment f) { return f.mainActivity; }
    public static int getPageIndex(WorkReportListFragment f) { return f.pageIndex; }
    public static void setPageIndex(WorkReportListFragment f, int pageIndex) { f.pageIndex = pageIndex; }
    /**
     * Only these two methods move the paging position that the load-more listener reads back
     * through getPageIndex.
     */
    public static void incrementPageIndex(WorkReportListFragment f) { f.pageIndex++; }
    public static void setSelectedItem(WorkReportListFragment f, WorkReportList.ReportListItem item) { f.selectedItem = item; }
    public static void highlightKeyword(WorkReportListFragment f, String text, TextView textView) { f.setHighlightedText(text, textView); }
    public static void showDeleteDialog(WorkReportListFragment f, String cId, int position) { f.showDeleteConfirm(cId, position); }
}
