/*
 * Builds one tab of a picker for colleagues or departments that keeps a running selection.
 * initView finds the widgets. initData reads the tab type, the single-choice flag and the incoming
 * selection from the arguments and fromType from the intent, then sends one AttendanceRepository
 * request; bindListeners attaches external listeners that use the static accessors.
 * onSortListEvent takes the matching SortListResult, drops the current user depending on fromType,
 * and merges server-checked items with selectedItems. That merge uses meetingDataProcessing for
 * fromType 7 and syncSelection otherwise; the handler then sorts and refreshes the adapter and the
 * summary texts in the activity. selectAll, removeList, setSelectedItems, addItem and
 * onSortItemEvent keep the items' check flags in step with that selection.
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
import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.SideLatterBar;

import app.prefs.LoginPrefs;
import app.attendance.AttendanceRepository;
import app.oa.adapter.SortAdapter;
import app.oa.event.SortListResult;
import app.oa.listeners.ChoosePersonItemClickListener;
import app.oa.listeners.ChoosePersonSearchWatcher;
import app.oa.listeners.ChoosePersonToggleClickListener;
import app.oa.listeners.ChoosePersonTouchListener;
import app.oa.listeners.SideLetterChangeListener;
import app.util2.AppUtils;
import app.util.SortItemComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 选择发起人 和选择抄送人
 * 选择部门
 */
public class ChoosePersonOrDepartmentFrag extends BaseEventFragment implements View.OnClickListener {

    // 待显示列表
    public List<SortItem> items = new ArrayList<>();

    public ListView listView;

    public SortAdapter adapter;

    public SortItemComparator comparator;

    public SideLatterBar sideLatterBar;
    public TextView indexTextView;
    /**
     * Final, so the reference returned by getPendingItems stays the same list for the fragment's
     * whole life.
     */
    public final List<SortItem> pendingItems = new ArrayList<>();

    // 记录当前选中节点名字，最近||同事||部门
    public String listType;

    //员工信息
    public EmployeeInfoBean employeeInfo;
    //表单id
    public String formId;
    //来自哪个界面
    public int fromType;


    public TextView cancelView;
    public ClearEditText searchEditText;
    public TextView departmentView;
    public TextView colleagueView;
    /**
     * Whether select-all is on for the department tab; recomputed on each department result for
     * fromType 4 and 9, and written by listeners through setAllSelected.
     */
    public boolean allSelected = false;

    //单独选择
    public boolean singleChoice = false;

    /**
     * The shared selection, taken from the "makeCopyList" argument, or an empty list when that is
     * absent. Entries are matched by equals in some methods and by id in setSelectedItems,
     * addSelectedItem and the last branch of meetingDataProcessing.
     */
    public List<SortItem> selectedItems;

    //搜索框布局
    public RelativeLayout searchRootLayout;
    //触发搜索框
    public LinearLayout searchTriggerLayout;
    //搜索框
    public LinearLayout searchLayout;


    //无数据显示布局
    public LinearLayout noResultLayout;
    //无数据提示

    public TextView noResultText;
    public ImageView resultImage;


    // 供外部监听器读取和修改页面状态
    public static SortAdapter getAdapter(ChoosePersonOrDepartmentFrag frag) {
        return frag.adapter;
    }

    public static ListView getListView(ChoosePersonOrDepartmentFrag frag) {
        return frag.listView;
    }

    public static boolean isAllSelected(ChoosePersonOrDepartmentFrag frag) {
        return frag.allSelected;
    }

    public static boolean isSingleChoice(ChoosePersonOrDepartmentFrag frag) {
        return frag.singleChoice;
    }

    public static List getPendingItems(ChoosePersonOrDepartmentFrag frag) {
        return frag.pendingItems;
    }

    public static List getItems(ChoosePersonOrDepartmentFrag frag) {
        return frag.items;
    }


    public static LinearLayout getNoResultLayout(ChoosePersonOrDepartmentFrag frag) {
        return frag.noResultLayout;
    }

    public static String getListType(ChoosePersonOrDepartmentFrag frag) {
        return frag.listType;
    }

    public static TextView getNoResultText(ChoosePersonOrDepartmentFrag frag) {
        return frag.noResultText;
    }

    public static ClearEditText getSearchEditText(ChoosePersonOrDepartmentFrag frag) {
        return frag.searchEditText;
    }

    /**
     * Returns the value it just stored, so a listener can set and use it in one expression.
     */
    public static boolean setAllSelected(ChoosePersonOrDepartmentFrag frag, boolean allSelected) {
        frag.allSelected = allSelected;
        return allSelected;
    }

    public static void updateSelectedTextOf(ChoosePersonOrDepartmentFrag frag, List list) {
        frag.updateSelectedText(list);
    }

    /**
     * Setting the text to "" also notifies the search text watcher; the rest restores the list,
     * the letter bar and the search trigger and hides the keyboard.
     */
    public final void resetSearch() {
        //重置搜索框
        searchEditText.setText("");
        AppUtils.hideKeyboard(getActivity());
        sideLatterBar.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        searchTriggerLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 同步选择数据
     */
    public final void syncSelection() {
        // An item flagged "Y" is appended to selectedItems, or moved to the end if an equal entry
        // is already there. Any other item that equals a selected entry is marked checked: for
        // fromType 8, 4 or 9 it takes "Y" when that entry carries "Y" and setCheck(true)
        // otherwise. Items matching neither case keep their flags.
        for (int i = 0; i < items.size(); i++) {
            if ("Y".equals(items.get(i).getCheck())) {
                if (selectedItems.size() == 0) {
                    selectedItems.add(items.get(i));
                } else {
                    if (!selectedItems.contains(items.get(i))) {
                        selectedItems.add(items.get(i));
                    } else {
                        selectedItems.remove(items.get(i));
                        selectedItems.add(items.get(i));
                    }
                }
            } else {
                for (int j = 0; j < selectedItems.size(); j++) {
                    if (items.get(i).equals(selectedItems.get(j))) {
                        if (fromType == 8 || fromType == 4 || fromType == 9) {
                            if ("Y".equals(selectedItems.get(j).getCheck())) {
                                items.get(i).setCheck("Y");
                            } else {
                                items.get(i).setCheck(true);
                            }
                        } else {
                            items.get(i).setCheck(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置搜索
     */
    public void cancelSearch() {
        resetSearch();
    }

    public List<SortItem> getSelectedItems() {
        return selectedItems;
    }

    //设置所有的事件监听
    public final void bindListeners() {
        sideLatterBar.setOnTouchingLetterChangedListener(new SideLetterChangeListener(this));
        listView.setOnItemClickListener(new ChoosePersonItemClickListener(this));
        searchEditText.addTextChangedListener(new ChoosePersonSearchWatcher(this));
        listView.setOnTouchListener(new ChoosePersonTouchListener(this));
    }

    /**
     * 设置标题栏
     */
    public void updateTitleBar() {
        // 只有部门显示
        if ((fromType == 4 || fromType == 9) && "部门".equals(listType)) {
            ((ChoosePersonOrDepartmentAct) getActivity()).getDefaultTitleBar().showRightButton(R.string.select_all,
                    getResources().getColor(R.color.text_color_2C), new ChoosePersonToggleClickListener(this));
        } else {
            ((ChoosePersonOrDepartmentAct) getActivity()).getDefaultTitleBar().hideRightButton();
        }
    }

    /**
     * Only sets checks and never clears them, then rebuilds the summary text and the adapter;
     * addItem relies on it after appending to selectedItems.
     */
    public void checkSelectedItems() {
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < selectedItems.size(); j++) {
                if (items.get(i).equals(selectedItems.get(j))) {
                    items.get(i).setCheck(true);
                }
            }
        }
        updateSelectedText(selectedItems);
        adapter.updateItems(items, listType);
    }


    //初始化数据,请求接口

    /**
     * 初始化数据
     */
    public final void initData() {

        // A type other than "最近", "同事" or "部门" matches no case, so no request is sent and the list
        // stays empty.
        listType = getArguments().getString("type", "");
        singleChoice = getArguments().getBoolean("isSingleChoice", false);
        // The caller's current selection; replaced with an empty list when missing so that later
        // code can use it without null checks.
        selectedItems = getArguments().getParcelableArrayList("makeCopyList");
        if (selectedItems == null)
            selectedItems = new ArrayList<>();
        // employeeInfo must be in the intent, because every request branch and the self filter
        // read its ids.
        employeeInfo = getActivity().getIntent().getParcelableExtra("employeeInfo");
        formId = getActivity().getIntent().getStringExtra("formId");
        fromType = getActivity().getIntent().getIntExtra("fromType", 0);
        if (TextUtils.isEmpty(formId))
            formId = "";
        //处理数据的方法
        switch (listType) {
            case "最近":
                //隐藏搜索布局
                searchRootLayout.setVisibility(View.GONE);
                // The recent query sends fromType, or 1 when fromType is 0 or negative; for
                // example, fromType 0 becomes 1 and fromType 7 stays 7.
                sideLatterBar.setVisibility(View.GONE);
                //获取最近列表
                AttendanceRepository.queryRecordByType(getActivity(), employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(),
                        formId, fromType > 0 ? fromType : 1);
                break;
            // Both the colleague and the department requests pass fromType as well; the colleague
            // request also passes true.
            case "同事":
                //同事列表
                //获取同事排序的列表
                AttendanceRepository.queryRecordCount(getActivity(), employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), true, fromType);
                searchEditText.setHint("搜索同事");
                break;
            case "部门":
                //获取部门排序的列表
                AttendanceRepository.queryRecordStatus(getActivity(), employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), fromType);
                searchEditText.setHint("搜索部门");
                break;
            default:
                break;
        }
        //初始化比较器
        comparator = new SortItemComparator();
        //初始化适配器
        adapter = new SortAdapter(getActivity(), items, listType, singleChoice);
        // Built over the still-empty items list with the singleChoice flag; each accepted result
        // later replaces its data through updateItems.
        listView.setAdapter(adapter);
        //初始化索引栏
        sideLatterBar.setTextView(indexTextView);

    }

    /**
     * 初始化View
     *
     * @param view view
     */
    public final void initView(View view) {
        // Must run before initData. colleagueView, departmentView and indexTextView are taken from
        // the activity rather than this view, which is why updateSelectedText checks the first two
        // for null.
        listView = view.findViewById(R.id.listView);
        sideLatterBar = view.findViewById(R.id.sidrbar);
        departmentView = getActivity().findViewById(R.id.department);
        colleagueView = getActivity().findViewById(R.id.colleague);
        indexTextView = getActivity().findViewById(R.id.tx_prompt);
        searchRootLayout = view.findViewById(R.id.rl_root_search);
        searchEditText = view.findViewById(R.id.et_center);
        searchTriggerLayout = view.findViewById(R.id.ll_search_trigger);
        searchLayout = view.findViewById(R.id.search);
        cancelView = view.findViewById(R.id.tv_cancel);


        resultImage = view.findViewById(R.id.result_image);
        noResultLayout = view.findViewById(R.id.layout_no_search_result);
        noResultText = view.findViewById(R.id.tv_no_search_result);


        cancelView.setOnClickListener(this);
        searchTriggerLayout.setOnClickListener(this);
    }

    /**
     * 会议的数据处理
     */
    public final void meetingDataProcessing() {
        // Selection merge for fromType 7. The own employee, matched by employeeInfo's id, is
        // removed from selectedItems. An item flagged "Y" is reset to "N", checked, and appended
        // to selectedItems or moved to its end. Any other item whose id matches a selected entry
        // is reset to "N" and checked.
        for (SortItem item : items) {
            if (TextUtils.equals(item.getId(), employeeInfo.employeeId)) {
                selectedItems.remove(item);
            } else if (TextUtils.equals("Y", item.getCheck())) {
                item.setCheck("N");
                item.setCheck(true);
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                    selectedItems.add(item);
                } else {
                    selectedItems.add(item);
                }
            } else {
                for (SortItem sortItem : selectedItems) {
                    if (TextUtils.equals(sortItem.getId(), item.getId())) {
                        item.setCheck("N");
                        item.setCheck(true);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        //处理点击事件
        switch (v.getId()) {
            case R.id.tv_cancel:
                resetSearch();
                break;
            case R.id.ll_search_trigger:
                // Switches to search mode, hiding the list and the letter bar while the input is
                // shown.
                AppUtils.toggleKeyboard((Context) getActivity());
                sideLatterBar.setVisibility(View.GONE);
                searchTriggerLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three setup steps run in this order because each uses fields set by the one before.
        View root = inflater.inflate(R.layout.fragment_choose_person_or_department, container, false);
        initView(root);
        initData();
        bindListeners();
        return root;
    }


    /**
     * 根据点击的事件同步对应条目的选中状态
     *
     * @param sortItem
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortItemEvent(SortItem sortItem) {
        // Runs on the main thread because it notifies the adapter. Only the first equal item takes
        // the posted check state; if none matches, the list is just redrawn, and selectedItems is
        // never touched here.
        for (SortItem item : items) {
            if (item.equals(sortItem)) {
                item.setCheck(sortItem.isCheck());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus关联
     *
     * @param sortListResult
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 2)
    public void onSortListEvent(SortListResult sortListResult) {
        // POSTING mode is what lets the cancel at the end work. Unlike the copy-to page, the label
        // must equal listType exactly, and any other label passes through for other subscribers.
        if (sortListResult.label.equals(listType)) {
            items = sortListResult.getSortItems();

            //移除列表中的自己
            String[] types = new String[]{"3","4","8","9"};
            // Filters the user only when "isFilter" is true, which is the default, and fromType is
            // not 3, 4, 8 or 9. The check compares fromType as text, so fromType 4 gives "4" and
            // keeps the user. It applies only to the colleague and recent tabs and matches by
            // employeeInfo's id.
            if (getArguments().getBoolean("isFilter", true) && !Arrays.asList(types).contains(fromType+"")) {
                if ("同事".equals(listType) || "最近".equals(listType)) {
                    for (int index = 0; index < items.size(); index++) {
                        SortItem item = items.get(index);
                        //移除自己
                        if (employeeInfo.getEmployeeId().equals(item.getId()))
                            items.remove(item);
                    }
                }
            }
            // The merge runs before the summary text is rebuilt, so that text reflects the merged
            // selection.
            if (fromType == 7) {
                meetingDataProcessing();
            } else {
                syncSelection();
            }

            // 根据 A-Z 排序
            if (!"最近".equals(listType)) {
                Collections.sort(items, comparator);
            }
            // A second self filter for fromType 1 and 2 on non-department results, this time
            // against the LoginPrefs user. The break after removing matters, because continuing a
            // for-each after removing from the list generally throws
            // ConcurrentModificationException.
            if (fromType == 1 || fromType == 2) {
                if (!"部门".equals(sortListResult.label)) {
                    for (SortItem sortItem : items) {
                        if (sortItem.getId().equals(LoginPrefs.getCurrentUser(getActivity()).getEmployeeId())) {
                            items.remove(sortItem);
                            break;
                        }
                    }
                }
            }


            // The recent tab leaves the summary texts as they are.
            if (!"最近".equals(listType)) {
                updateSelectedText(selectedItems);
            }
            adapter.updateItems(items, listType);
            //处理当前拿到的数据和选中的的一样多的情况
            if ((fromType == 4 || fromType == 9) && "部门".equals(listType)) {
                // Select-all shows as on when every department in the list is also in the
                // selection; selected people do not count towards it.
                allSelected = selectedItems.containsAll(items);
            }

            //处理最近的情况
            if ("最近".equals(listType)) {
                // Only the recent tab shows the empty-state image and message; other empty tabs
                // show a blank list.
                if (items == null || items.size() == 0) {
                    resultImage.setImageResource(R.mipmap.oa_no_cc);
                    noResultLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    noResultText.setText("暂无可选择人员");
                }
            }
            EventBus.getDefault().cancelEventDelivery(sortListResult);
        }
    }


    /**
     * 移除列表
     *
     * @param list
     */
    public void removeList(List<SortItem> list) {
        // Unchecks every item equal to an entry of list. selectedItems itself is not changed here;
        // the summary is rebuilt from it as it stands.
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (items.get(i).equals(list.get(j))) {
                    items.get(i).setCheck(false);
                }
            }
        }
        updateSelectedText(selectedItems);
        adapter.updateItems(items, listType);
    }

    /**
     * 切换全选
     */
    public void selectAll(boolean selectAll) {
        // Selecting all drops selected entries of type "0", checks every item and appends all
        // items to selectedItems. Deselecting unchecks every item and removes each of them, by
        // equals, from selectedItems, so entries from other tabs remain. The adapter is set on
        // listView again afterwards.
        if (selectAll) {
            // 移除已选中的类型为0的条目
            List<SortItem> selectedPerson = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                if ("0".equals(selectedItems.get(i).getType())) {
                    selectedPerson.add(selectedItems.get(i));
                }
            }
            selectedItems.removeAll(selectedPerson);

            for (int i = 0; i < items.size(); i++) {
                items.get(i).setCheck(true);
            }
            selectedItems.addAll(items);
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setCheck(false);
            }
            selectedItems.removeAll(items);
        }
        updateSelectedText(selectedItems);
        adapter.updateItems(items, listType);
        listView.setAdapter(adapter);
    }

    /**
     * 设置选中数据
     *
     * @param selectedItems
     */
    public void setSelectedItems(List<SortItem> selectedItems) {
        // Adopts the given list itself as the selection, so later changes made here also appear in
        // the caller's list. Every item is unchecked first and then rechecked if its id matches a
        // selected entry; for example, items A, B, C with selection [B] leave only B checked.
        this.selectedItems = selectedItems;

        for (int i = 0; i < items.size(); i++) {
            SortItem item = items.get(i);
            item.setCheck(false);
            for (int j = 0; j < selectedItems.size(); j++) {
                if (item.getId().equals(selectedItems.get(j).getId())) {
                    item.setCheck(true);
                }
            }
        }
        updateSelectedText(this.selectedItems);
        adapter.notifyDataSetChanged();
    }

    public final void updateSelectedText(List<SortItem> dataList) {
        // Type "1" counts as a colleague and any other type as a department. One entry shows its
        // name, more show a count with 位同事 or 个部门, and the department text gets " ," appended when
        // colleagues are present too. For example, two colleagues and three departments give
        // "2位同事" and "3个部门 ,".
        List<SortItem> selectedColleagues = new LinkedList<>();
        List<SortItem> selectedDepartments = new LinkedList<>();
        for (int i = 0; i < dataList.size(); i++) {
            SortItem item = dataList.get(i);
            if ("1".equals(item.getType())) {
                selectedColleagues.add(item);
            } else {
                selectedDepartments.add(item);
            }
        }

        // These views come from the activity and may be null, in which case that text is skipped.
        if (colleagueView != null) {
            switch (selectedColleagues.size()) {
                case 0:
                    colleagueView.setText("");
                    break;
                case 1:
                    colleagueView.setText(selectedColleagues.get(0).getName());
                    break;
                default:
                    colleagueView.setText(selectedColleagues.size() + "位" + "同事");
            }
            ;
        }
        if (departmentView != null) {
            switch (selectedDepartments.size()) {
                case 0:
                    departmentView.setText("");
                    break;
                case 1:
                    if (selectedColleagues.size() > 0) {
                        departmentView.setText(String.format("%s %s", selectedDepartments.get(0).getName(), ","));
                    } else {
                        departmentView.setText(selectedDepartments.get(0).getName());
                    }
                    break;
                default:
                    if (selectedColleagues.size() > 0) {
                        departmentView.setText(String.format("%s%s %s", selectedDepartments.size(), "个部门", ","));
                    } else {
                        departmentView.setText(String.format("%s%s", selectedDepartments.size(), "个部门"));
                    }
            }
        }
    }

    public void addSelectedItem(SortItem sortItem) {
        // Checks by id rather than equals, so an entry with an id already present is never added
        // twice; it changes neither the items' checks nor the summary text.
        boolean exist = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getId().equals(sortItem.getId())) {
                exist = true;
            }
        }
        if (!exist) {
            selectedItems.add(sortItem);
        }
    }

    public void closeSearch() { cancelSearch(); }

    public static void refreshSelectedText(ChoosePersonOrDepartmentFrag frag, List<SortItem> list) { updateSelectedTextOf(frag, list); }

    /** Ticks a person picked on another tab (recent meetings) in this list too. */
    public void addItem(SortItem item) {
        // Creates the selection if it is null and adds the item by equals. checkSelectedItems then
        // ticks it in this list and refreshes the text and adapter, and updateTitleBar needs the
        // host to be ChoosePersonOrDepartmentAct because it casts the activity to that class.
        if (selectedItems == null) selectedItems = new ArrayList<>();
        if (!selectedItems.contains(item)) selectedItems.add(item);
        checkSelectedItems();
        updateTitleBar();
    }
}
