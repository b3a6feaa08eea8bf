/*
 * Builds one tab of a picker that shows recent records, colleagues or departments. onCreateView
 * inflates the layout. initView looks up the widgets. initData reads the tab type from the
 * fragment arguments and the form context from the activity intent, sends one AttendanceRepository
 * request for that type and attaches an empty SortAdapter. bindListeners then hands this fragment
 * to external listener classes, which reach its state through the static getters. The list is
 * filled later, when onSortListEvent accepts a SortListResult for this tab: it drops the current
 * user, sorts, updates the adapter and stops the event from reaching other subscribers.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.SideLatterBar;

import app.prefs.LoginPrefs;
import app.attendance.AttendanceRepository;
import app.oa.adapter.SortAdapter;
import app.oa.event.SortListResult;
import app.oa.listeners.ChooseMakeCopyItemClickListener;
import app.oa.listeners.ChooseMakeCopySearchWatcher;
import app.oa.listeners.ChooseMakeCopySideBarListener;
import app.oa.listeners.HideKeyboardTouchListener;
import app.home.popup.TitleDialog;
import app.util2.AppUtils;
import app.util.SortItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 选择抄送人
 * 选择部门
 */
public class ChooseMakeCopyFrag extends BaseEventFragment implements View.OnClickListener {


    /**
     * Replaced wholesale by each accepted SortListResult, so code outside should fetch it through
     * getItems each time rather than keep an older reference.
     */
    public List<SortItem> items = new ArrayList<>();

    public ListView listView;

    public SortAdapter adapter = null;

    public SortItemComparator comparator;

    public SideLatterBar sideLatterBar;
    public TextView indexTextView;
    // 记录当前选中节点名字，最近||同事||部门
    public String listType;
    public int checkType;
    //员工信息
    public EmployeeInfoBean employeeInfo;
    //表单id
    public String formId;
    //表单发起人id
    public String formEmpId;
    public String itemId;
    // 选中列表
    public List<SortItem> sortItems = new ArrayList<>();


    public TextView cancelView;
    public ClearEditText searchEditText;
    public TextView departmentView;
    public TextView colleagueView;
    //搜索框布局
    public RelativeLayout searchRootLayout;
    //触发搜索框
    public LinearLayout searchTriggerLayout;
    //搜索框
    public LinearLayout searchLayout;
    //无数据显示布局
    public LinearLayout noResultLayout;
    public RelativeLayout latterLayout;
    public ImageView resultImage;
    public TextView noSearchResultView;
    //菊花
    public TitleDialog progressDialog;

    /**
     * mType and typeDetail come from the intent, 0 when absent, and are only passed on to
     * submitRecordAction for the recent tab, where typeDetail 3 becomes the flag "1" and any other
     * value "0".
     */
    public int mType;

    public int typeDetail;

    /**
     * Default for the "isFilter" argument, so the current user is removed from results unless the
     * caller passes false.
     */
    private static final boolean FILTER_ENABLED = true;

    // 供外部监听器读取页面状态
    public static SortAdapter getAdapter(ChooseMakeCopyFrag frag) {
        return frag.adapter;
    }

    public static ListView getListView(ChooseMakeCopyFrag frag) {
        return frag.listView;
    }


    public static List getSortItems(ChooseMakeCopyFrag frag) {
        return frag.sortItems;
    }

    public static List getItems(ChooseMakeCopyFrag frag) {
        return frag.items;
    }


    public static LinearLayout getNoResultLayout(ChooseMakeCopyFrag frag) {
        return frag.noResultLayout;
    }

    public static String getListType(ChooseMakeCopyFrag frag) {
        return frag.listType;
    }

    public static TextView getNoSearchResultView(ChooseMakeCopyFrag frag) {
        return frag.noSearchResultView;
    }

    public static ClearEditText getSearchEditText(ChooseMakeCopyFrag frag) {
        return frag.searchEditText;
    }
    //设置所有的事件监听
    public final void bindListeners() {
        sideLatterBar.setOnTouchingLetterChangedListener(new ChooseMakeCopySideBarListener(this));
        listView.setOnItemClickListener(new ChooseMakeCopyItemClickListener(this));
        //监听搜索框
        searchEditText.addTextChangedListener(new ChooseMakeCopySearchWatcher(this));
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }


    /**
     * Looked up from the fragment arguments on every result rather than cached, falling back to
     * FILTER_ENABLED when the key is missing.
     */
    public final boolean isFilterEnabled() {
        return getArguments().getBoolean("isFilter", FILTER_ENABLED);
    }

    //初始化数据,请求接口
    public final void initData() {
        // A type that matches none of the cases falls through both switches, so no request is sent
        // and the list stays empty; "节点" is handled exactly like "最近".
        listType = getArguments().getString("type", "");
        if ("节点".equals(listType)) {
            listType = "最近";
        }
        checkType = getArguments().getInt("checktype", 0);
        // employeeInfo must be present in the intent for the three known types, because every
        // request branch reads its employee and company ids.
        employeeInfo = getActivity().getIntent().getParcelableExtra("employeeInfo");
        formId = getActivity().getIntent().getStringExtra("formId");
        formEmpId = getActivity().getIntent().getStringExtra("formEmpId");
        mType = getActivity().getIntent().getIntExtra("mType", 0);
        typeDetail = getActivity().getIntent().getIntExtra("typeDetail", 0);
        itemId = getActivity().getIntent().getStringExtra("itemId");
        progressDialog = AppUtils.createProgressDialog(getActivity(), R.layout.view_mprogressbar, "加载中");
        // Normalised to "" so the repository calls below never receive null.
        if (TextUtils.isEmpty(formId))
            formId = "";
        //处理搜索框的状态
        switch (listType) {
            case "最近":
                //隐藏搜索布局
                searchRootLayout.setVisibility(View.GONE);
                break;
            case "同事":
                break;
            case "选择发起部门":
                break;
        }
        //处理数据
        //处理数据的方法
        switch (listType) {
            case "最近":
                // Recent tab: with an itemId it submits a record action, sending "1" when
                // typeDetail is 3 and "0" otherwise; without an itemId it queries recent records
                // with type 0.
                sideLatterBar.setVisibility(View.GONE);
                //获取最近列表
                if (!TextUtils.isEmpty(itemId))
                    AttendanceRepository.submitRecordAction(getActivity(), employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(),
                            formId, 0, mType, itemId, typeDetail == 3 ? "1" : "0");
                else
                    AttendanceRepository.queryRecordByType(getActivity(), employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), formId, 0);
                break;
            case "同事":
                //同事列表
                //获取同事排序的列表
                AttendanceRepository.queryRecordCount(getActivity(), employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), false, -1);
                break;
            case "选择发起部门":
                //获取部门排序的列表
                AttendanceRepository.queryRecordStatus(getActivity(), employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), -1);
                break;
            default:
                break;
        }
        //初始化比较器
        comparator = new SortItemComparator();
        //初始化适配器
        adapter = new SortAdapter(getActivity(), items, listType);
        // The adapter starts on the empty items list; onSortListEvent later passes the real data
        // to it through updateItems.
        listView.setAdapter(adapter);
        //初始化索引栏
        sideLatterBar.setTextView(indexTextView);

    }

    /**
     * Must run before initData, which changes the visibility of searchRootLayout and sideLatterBar
     * and sets the adapter on listView. indexTextView, departmentView and colleagueView are looked
     * up in the host activity, not in this fragment's view, so they are null if the activity
     * layout lacks those ids.
     */
    public final void initView(View view) {
        listView = view.findViewById(R.id.listView);
        sideLatterBar = view.findViewById(R.id.sidrbar);
        departmentView = getActivity().findViewById(R.id.department);
        colleagueView = getActivity().findViewById(R.id.colleague);
        searchEditText = view.findViewById(R.id.et_center);
        indexTextView = getActivity().findViewById(R.id.tx_prompt);
        latterLayout = view.findViewById(R.id.fl_latter);
        searchRootLayout = view.findViewById(R.id.rl_root_search);
        searchEditText = view.findViewById(R.id.et_center);
        searchTriggerLayout = view.findViewById(R.id.ll_search_trigger);
        searchLayout = view.findViewById(R.id.search);
        cancelView = view.findViewById(R.id.tv_cancel);

        noResultLayout = view.findViewById(R.id.layout_no_search_result);
        resultImage = view.findViewById(R.id.result_image);
        noSearchResultView = view.findViewById(R.id.tv_no_search_result);

        cancelView.setOnClickListener(this);
        searchTriggerLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        //处理点击事件
        switch (v.getId()) {
            // Leaving search clears the query, hides the keyboard and brings back the list, the
            // letter bar and the search trigger.
            case R.id.tv_cancel:
                //重置搜索框
                searchEditText.setText("");
                AppUtils.hideKeyboard(getActivity());
                sideLatterBar.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                searchTriggerLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            // Entering search shows the input and hides the list and the letter bar while it is
            // open.
            case R.id.ll_search_trigger:
                AppUtils.toggleKeyboard((Context) getActivity());
                sideLatterBar.setVisibility(View.GONE);
                searchTriggerLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            default:
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView, initData and bindListeners run in this order because each uses fields that the
        // previous step fills.
        View root = inflater.inflate(R.layout.fragment_choose_person_or_department, container, false);
        initView(root);
        initData();
        bindListeners();

        return root;
    }

    /**
     * POSTING mode is required because EventBus only allows a subscriber to cancel delivery on the
     * posting thread. Priority 2 makes this handler run before lower-priority subscribers, so the
     * cancel at the end keeps them from seeing a result this tab has taken.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 2)
    public void onSortListEvent(SortListResult sortListResult) {
        // Results typed "部门" are accepted by the department page.
        if (sortListResult.label.equals(listType) || ("部门".equals(sortListResult.label) && "选择发起部门".equals(listType))) {
            // Any other label is ignored and not cancelled, so other subscribers still receive it;
            // for example, a "同事" result reaching the "最近" tab passes through untouched.
            items = sortListResult.getSortItems();
            // Compares each item id with the logged-in employee id from LoginPrefs, not with the
            // intent's employeeInfo.
            if (isFilterEnabled()) {
                for (int i = 0; i < items.size(); i++) {
                    SortItem item = items.get(i);
                    //移除自己
                    if (item.getId().equals(LoginPrefs.getCurrentUser(getActivity()).getEmployeeId())) {
                        items.remove(i);
                    }
                }
            }

            // 根据 A-Z 排序
            if (!"最近".equals(listType)) {
                // The recent list keeps the order it arrived in; the other tabs are sorted with
                // SortItemComparator.
                Collections.sort(items, comparator);
            }
            // The new list has to be handed to the adapter, because reassigning items does not
            // change the list the adapter was built with.
            adapter.updateItems(items, listType);
            //处理最近的情况
            if ("最近".equals(listType)) {
                // Only the recent tab shows the empty-state image and message; an empty colleague
                // or department list just leaves the ListView blank.
                if (items == null || items.size() == 0) {
                    resultImage.setImageResource(R.mipmap.oa_no_cc);
                    noResultLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    noSearchResultView.setText("暂无可选择人员");
                }


            }
            EventBus.getDefault().cancelEventDelivery(sortListResult);
        }
    }
}
