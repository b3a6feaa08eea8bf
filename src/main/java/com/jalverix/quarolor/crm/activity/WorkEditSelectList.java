/*
 * Presents a selectable list whose contents depend on a numeric type, then returns the chosen
 * entry to the caller. Callers start it through intentCreate with startActivityForResult, and
 * returnResult hands back the pick under the extras "goFinish" and "fromType". Some types are
 * filled locally in initData; the rest are requested through CrmController, whose answer arrives
 * as a sticky EditSelectResult event handled on the main thread. A request code of 111 turns on
 * multi-select, where taps accumulate into selectedItems and back joins them into one result.
 * Types 20, 3 and 4 chain into each other, and type 27 walks a tree through navStack; back steps
 * out of either.
 */
package com.jalverix.quarolor.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.view.ClearEditText;

import app.crm.callback.CollapseAnimationListener;
import app.crm.callback.ExpandAnimationListener;
import app.crm.callback.SelectItemClickListener;
import app.crm.callback.SelectListTextWatcher;
import app.crm.callback.SelectSearchEditorListener;
import app.crm.callback.TimeWheelClickListener;
import app.crm.callback.WorkEditSelectNextListener;
import app.crm.widget.EditSelectAdapter;
import app.event.EditSelectResult;
import app.crm.CrmController;
import app.crm.util.CrmSessionStore;
import app.crm.util.CommonUtils;
import app.crm.ui.CustomMessageDialog;
import app.chat.export.NetworkUtil;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The static helpers below let the listener classes in app.crm.callback reach this screen's
 * private state and actions.
 */
public class WorkEditSelectList extends BaseCrmEventActivity implements View.OnClickListener {

    public View searchButton;
    public View searchRootView;
    public View searchLayout;
    public ClearEditText searchEdit;
    public TextView cancelButton;
    public View topBar;
    public TextView searchTitleText;  //搜索框文字
    public View emptyView;//数据为空
    public TextView emptyText;
    public TextView topHintText;

    /**
     * Type drives the title, typeKeys lookup and branching everywhere, and the drill-down paths
     * change it while the screen is open.
     */
    public int type;
    public String titleName = "";
    public String initialStr;
    public String customerId = "";
    public String categoryIdStr = "";
    /**
     * Shared by reference with listAdapter from initViews on. initData clears and refills it,
     * except where onEvent replaces it outright.
     */
    public List<TEditselectList> dataList;
    public ListView listView;
    public TextView footerTimeText; //列表底部时间条
    public EditSelectAdapter listAdapter;
    public String[] hintArray;
    public int requestCode;
    /**
     * Comma-separated numeric IDs; markSelected parses each part with Integer.parseInt, so a
     * non-numeric part throws.
     */
    public String selectedStrs;  // 被选择的列表IDs
    public String[] splitParts;


    /**
     * Multi-select picks in tap order. goToNext reads it in this order when building the joined
     * result.
     */
    public List<TEditselectList> selectedItems = new ArrayList<>();
    public CustomMessageDialog loadingDialog;
    public String topHintStr = "";

    public static void performItemClick(WorkEditSelectList activity, int position) {
        activity.onItemClicked(position);
    }

    public static View getEmptyView(WorkEditSelectList activity) {
        return activity.emptyView;
    }

    public static ListView getListView(WorkEditSelectList activity) {
        return activity.listView;
    }

    public static TextView getFooterTimeText(WorkEditSelectList activity) {
        return activity.footerTimeText;
    }

    public static View getSearchRootView(WorkEditSelectList activity) {
        return activity.searchRootView;
    }

    public static View getTopBar(WorkEditSelectList activity) {
        return activity.topBar;
    }

    public static EditSelectAdapter getListAdapter(WorkEditSelectList activity) {
        return activity.listAdapter;
    }

    public static List getDataList(WorkEditSelectList activity) {
        return activity.dataList;
    }

    public static ClearEditText getSearchEdit(WorkEditSelectList activity) {
        return activity.searchEdit;
    }

    public static void performFilter(WorkEditSelectList activity, String filterString) {
        activity.filterData(filterString);
    }

    /**
     * Same as the overload below, with an empty top hint.
     */
    public static void intentCreate(Activity mContext, int type, String initialStr, String selseStrs, int requestCode, int newsType, String title, String customerId) {
        intentCreate(mContext, type, initialStr, selseStrs, requestCode, newsType, title, customerId, "");
    }

    /**
     * The integer passed as newsType travels under the key "categoryId"; initViews treats -1 there
     * as "no category".
     */
    public static void intentCreate(Activity mContext, int type, String initialStr, String selseStrs, int requestCode, int newsType, String title, String customerId, String topHintStr) {
        Intent intent = new Intent(mContext, WorkEditSelectList.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("str", initialStr);
        bundle.putInt("categoryId", newsType);
        bundle.putString("titleName", title);
        bundle.putInt("requestCode", requestCode);
        bundle.putString("selseStrs", selseStrs);
        bundle.putString("customerId", customerId);
        bundle.putString("topHintStr", topHintStr);
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_workeditselectlist);
        // The list must exist before initViews passes it to the adapter, or the adapter would
        // start on null.
        if (dataList == null)
            dataList = new ArrayList<>();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        initialStr = intent.getStringExtra("str");
        selectedStrs = intent.getStringExtra("selseStrs");
        customerId = intent.getStringExtra("customerId");
        topHintStr = intent.getStringExtra("topHintStr");
        loadingDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        // Views must be built first because initData writes to listAdapter, searchRootView and the
        // loading dialog.
        initViews(intent);
        initData();
    }

    /**
     * Sticky delivery means a result posted before this screen registered is still handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EditSelectResult messageResult) {
        loadingDialog.dismiss();
        // Removing the sticky copy keeps the same result from being delivered a second time.
        EventBus.getDefault().removeStickyEvent(messageResult);
        if (messageResult.checked) {
            // For type 21, loadHistory has already put the history and header rows into dataList,
            // so the fetched items are appended after them instead of replacing them.
            if (type == 21) {
                dataList.addAll(messageResult.editSelectList);
            } else {
                dataList = messageResult.editSelectList;
            }
            markSelected(dataList, initialStr);
            listAdapter.setItems(dataList);
        } else {
            CommonUtils.showTextToast(mContext, messageResult.label);
        }
    }

    @Override
    public void onDestroy() {
        AppUtils.hideKeyboard(this);
        super.onDestroy();
    }

    /**
     * Adds a clickable row under the list. It is used only for type 37.
     */
    public final void addTimeFooter() {
        View footerView = View.inflate(this, R.layout.view_crm_listview_foot, null);
        footerTimeText = (TextView) footerView.findViewById(R.id.tv_time);
        String selectTime = "";
        // The incoming value is shown as a time only if it contains a colon, e.g. "09:30".
        // Anything else leaves the row blank.
        if (!android.text.TextUtils.isEmpty(initialStr) && initialStr.contains(":")) {
            selectTime = initialStr;
        }
        footerTimeText.setText(selectTime);
        listView.addFooterView(footerView);
        footerView.setOnClickListener(new TimeWheelClickListener(this));
    }

    public final void initViews(Intent intent) {
        searchButton = findViewById(R.id.titlebar_search);
        searchRootView = findViewById(R.id.rl_root_search);
        searchLayout = findViewById(R.id.search);
        searchEdit = (ClearEditText) findViewById(R.id.et_search_key);
        cancelButton = (TextView) findViewById(R.id.tv_cancel_search);
        topBar = findViewById(R.id.topbar);
        searchTitleText = (TextView) findViewById(R.id.tv_search);
        emptyView = findViewById(R.id.notdata);
        emptyText = (TextView) findViewById(R.id.tv_notdata);
        emptyView.setVisibility(View.GONE);
        topHintText = (TextView) findViewById(R.id.tv_top_hint); //顶部提示信息组件
        // The top hint row is visible only for type 32.
        topHintText.setVisibility(type == 32 ? View.VISIBLE : View.GONE);
        topHintText.setText(topHintStr);
        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchRootView.setVisibility(View.GONE);
        searchEdit.setHint(getResources().getString(R.string.crm_search_product_title));
        searchTitleText.setText(getResources().getString(R.string.crm_search_product_title));
        int categoryId = intent.getIntExtra("categoryId", -1);
        requestCode = intent.getIntExtra("requestCode", -1);
        // A caller-supplied category wins, and its title is used as given. Otherwise the title
        // falls back to the crm_selectlsit string array indexed by type, so type must be within
        // that array's bounds.
        if (categoryId != -1) {
            categoryIdStr = String.valueOf(categoryId);
            titleName = intent.getStringExtra("titleName");
        } else if (type != -1) {
            titleName = intent.getStringExtra("titleName");
            if (android.text.TextUtils.isEmpty(titleName)) {
                String[] res = getResources().getStringArray(R.array.crm_selectlsit);
                titleName = res[type];
            }
        }
        setTitle(titleName);
        // The title bar's back arrow gets its own listener, separate from onBackPressed below.
        getDefaultTitleBar().getBackView().setOnClickListener(new WorkEditSelectNextListener(this));
        listView = (ListView) findViewById(R.id.lv_crm);
        listAdapter = new EditSelectAdapter(this, dataList, R.layout.item_crm_workeditselect, type, hintArray, requestCode);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
        // The footer is added before setAdapter, which older ListView versions require.
        if (type == 37) {
            addTimeFooter();
        }
        listView.setAdapter(listAdapter);
        searchEdit.setOnEditorActionListener(new SelectSearchEditorListener(this));
        searchEdit.addTextChangedListener(new SelectListTextWatcher(this));

    }

    // 网络获取时候的KEY, 无数据请使用空字符串填充，下标代表类型
    public String[] typeKeys = {
            "product", "administrative",
            "industry", "question",
            "solutions", "version",
            "antitaxType", "setupBillType",
            "setupType", "equipmentType",
            "sysEnvironment", "databaseType",
            "net", "serviceType",
            "evaluation", "installinfo",
            "isEditQyInfo", "",
            "", "",
            "", "busType",
            "demandBudget", "busOpporLevel",
            "busOpporSource", "businessType",
            "", "",
            "busphaseType", "busprogressType",
            "busresultType", "custScale",
            "addrProblem", "moreBusinessliz",
            "verifiedType", "installationLocation",
            "telServiceType", "reservationPeriod",
            "sendType", "custLevel",
            "", "",
            "contractType", "secretLevel"

    };

    /**
     * The hardware back key follows the same path as leaving the search panel or stepping back
     * through a drill-down.
     */
    @Override
    public void onBackPressed() {
        goToNext();
    }

    public void goToNext() {
        // An open search panel is closed first; only a second back leaves or steps back.
        if (searchLayout.isShown()) {
            toggleSearch(false);
        } else {
            if (requestCode == 111) {
                // 组合多选结果
                StringBuilder SelectIds = new StringBuilder();
                StringBuilder SelectNames = new StringBuilder();
                for (int i = 0; i < selectedItems.size(); i++) {
                    SelectIds.append(selectedItems.get(i).getID());
                    SelectIds.append(",");
                    SelectNames.append(selectedItems.get(i).getNAME());
                    if (i < (selectedItems.size() - 1))
                        SelectNames.append(",");
                }
                TEditselectList tEditselectList = new TEditselectList(-1, SelectNames.toString(), SelectIds.toString(), false);
                returnResult(tEditselectList, type);
            } else {
                switch (type) {
                    case 27:
                        // Pops the current level. At the root, the stack holds only the entry
                        // pushed in initData, so popping it empties the stack and the screen
                        // finishes. One level deeper, the root remains and its ID is queried
                        // again.
                        navStack.remove(navStack.size() - 1);
                        if (navStack.size() > 0) {
                            setTitle(navStack.get(navStack.size() - 1).getNAME());
                            CrmController.getInstance().queryProductByCode(this.mContext, loadingDialog, type, 2,
                                    String.valueOf(navStack.get(navStack.size() - 1).getID()));
                        } else {
                            finish();
                        }
                        break;
                    // Types 4 and 3 undo the forward steps in onListItemClick, which go 20 → 3 →
                    // 4, by reloading the previous list.
                    case 4:
                        setTitle("问题类型");
                        type = 3;
                        initData();
                        break;
                    case 3:
                        setTitle("问题编码");
                        type = 20;
                        initData();
                        break;
                    default:
                        finish();
                }
            }

        }
    }


    /**
     * Both branches return early if the panel is already in the requested state, so repeated taps
     * do not restart the animation.
     */
    public final void toggleSearch(boolean isShow) {
        if (isShow) {
            if (searchLayout.isShown()) {
                return;
            }
            searchLayout.setVisibility(View.VISIBLE);
            searchAnimation = AnimationUtils.loadAnimation(mContext, R.anim.search_view_translation_in);
            searchAnimation.setAnimationListener(new CollapseAnimationListener(this));
            searchRootView.startAnimation(searchAnimation);
        } else {
            if (!searchLayout.isShown()) {
                return;
            }
            searchLayout.setVisibility(View.GONE);
            // Clearing focus and hiding the keyboard before sliding out keeps the input method
            // from staying up over the restored list.
            searchEdit.clearFocus(); // remove cursor
            AppUtils.hideKeyboard(this);
            searchAnimation = AnimationUtils.loadAnimation(mContext, R.anim.search_view_translation_out);
            searchAnimation.setAnimationListener(new ExpandAnimationListener(this));
            searchRootView.startAnimation(searchAnimation);
        }

    }

    public Animation searchAnimation;

    public List<TEditselectList> filteredList = new ArrayList<>();

    /**
     * Rebuilds filteredList from dataList on each call. Rows whose isHistory is true are skipped.
     * Matching is a case-sensitive substring test against the search box text.
     */
    public final void filterData(String filterString) {
        if (filteredList.size() > 0)
            filteredList.clear();
        for (TEditselectList item : dataList) {
            if (!item.isHistory() && item.getNAME().contains(searchEdit.getText().toString())) {
                filteredList.add(item);
            }
        }
        // While results exist, the adapter shows filteredList, and onItemClicked indexes that list
        // for as long as the search panel is visible.
        if (filteredList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listAdapter.setKeyword(filterString);
            listAdapter.setItems(filteredList);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // With no match, the list is hidden and the empty message is formatted with the filter
            // text.
            emptyText.setText(String.format(getResources().getString(R.string.crm_search_notData_text), filterString));
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.titlebar_search:
                toggleSearch(true);
                break;
            case R.id.tv_cancel_search:
                toggleSearch(false);
                break;
        }
    }

    /**
     * 初始化默认选择
     */
    public final void markSelected(List<TEditselectList> newsList, String initalStr) {
        // Multi-select marks every item whose ID appears in selectedStrs and adds it to
        // selectedItems. A repeated ID adds the item once per occurrence.
        if (requestCode == 111) {  //提前初始化界面选择状态
            if (!AppUtils.isEmpty(selectedStrs)) {
                splitParts = selectedStrs.split(",");
                for (String splitPart : splitParts) {
                    for (int j = 0; j < newsList.size(); j++) {
                        if (newsList.get(j).getID() == Integer.parseInt(splitPart)) {
                            newsList.get(j).setSelect(true);
                            selectedItems.add(newsList.get(j));
                        }
                    }
                }
            }
        } else {
            String mInit = initalStr;
            // For types 29 and 30, initalStr holds "name,id". Type 29 unchecks every item whose ID
            // is at most that id; type 30 unchecks only the item with exactly that ID. For "B,3",
            // type 29 unchecks IDs 1 to 3, and then the item named "B" is selected.
            if (type == 29 || type == 30) {
                splitParts = initalStr.split(","); //选择的值
                for (TEditselectList newType : newsList) {
                    if (type == 29) {
                        if (newType.getID() <= Integer.parseInt(splitParts[1])) {
                            newType.setCheck(false);
                        }
                    } else if (type == 30) {
                        if (newType.getID() == Integer.parseInt(splitParts[1])) {
                            newType.setCheck(false);
                        }
                    }
                }
                mInit = splitParts[0];
            }
            // Exactly-equal names are selected and every other item is explicitly deselected. This
            // clears any flags left from an earlier pass over the same objects.
            for (TEditselectList newType : newsList) {
                if (newType.getNAME().equals(mInit)) {
                    newType.setSelect(true);
                } else {
                    newType.setSelect(false);
                }
            }
        }
    }

    /*
     * 按类型加载列表数据
     * */
    public final void initData() {

        // Clearing first lets the drill-down steps reuse this method to replace the list with the
        // next level.
        if (dataList.size() > 0) {
            dataList.clear();
        }
        switch (type) {
            // Types 40, 16, 17 and 19 share one fixed two-entry list with IDs 0 and 1. These and
            // the other fixed-list types below make no network call.
            case 40: // 是否
            case 16:
            case 17:
            case 19:
                dataList.add(new TEditselectList(0, "否", "", false));
                dataList.add(new TEditselectList(1, "是", "", false));
                listAdapter.setItems(dataList);
                markSelected(dataList, initialStr);
                break;
            case 15:
                dataList.add(new TEditselectList(0, "不成功", "", false));
                dataList.add(new TEditselectList(1, "成功", "", false));
                listAdapter.setItems(dataList);
                markSelected(dataList, initialStr);
                break;
            case 18:
                dataList.add(new TEditselectList(0, "电子单", "", false));
                dataList.add(new TEditselectList(1, "纸质单", "", false));
                listAdapter.setItems(dataList);
                markSelected(dataList, initialStr);
                break;
            case 41: // 性别
                dataList.add(new TEditselectList(0, "男", "", false));
                dataList.add(new TEditselectList(1, "女", "", false));
                dataList.add(new TEditselectList(2, "其他", "", false));
                listAdapter.setItems(dataList);
                markSelected(dataList, initialStr);
                break;
            // Type 21 shows the search bar and puts stored history above the fetched items.
            // onEvent appends the fetched items rather than replacing them.
            case 21:
                searchRootView.setVisibility(View.VISIBLE);
                loadingDialog.show();
                loadHistory();  //获取产品搜索历史
                CrmController.getInstance().queryCategoryList(this.mContext, typeKeys[type], customerId, categoryIdStr, type, "", CrmSessionStore.getSessionMap(this).get("crm_serviceid"));
                break;
            case 25:
                // Types 25 and 26 make the same controller call, differing only in the final
                // argument (1 or 2).
                CrmController.getInstance().updateServiceStatus(this.mContext, loadingDialog, type, 1);
                break;
            case 26:
                CrmController.getInstance().updateServiceStatus(this.mContext, loadingDialog, type, 2);
                break;
            case 27:
                // The root entry's info "1" marks it as navigable, matching the check in
                // onListItemClick, and it is the level goToNext returns to.
                navStack.add(new TEditselectList(1, "所属税务局", "1", false));
                CrmController.getInstance().queryProductByCode(this.mContext, loadingDialog, type, 2, "");
                break;
            case 20:
                dataList.add(new TEditselectList(0, "无", "", false));
                dataList.add(new TEditselectList(1, "选择问题编码", "", false));
                listAdapter.setItems(dataList);
                markSelected(dataList, initialStr);
                break;
            default:
                // The dialog is shown here and dismissed in onEvent when the result arrives.
                loadingDialog.show();
                CrmController.getInstance().queryCategoryList(this.mContext, typeKeys[type], customerId, categoryIdStr, type, "", CrmSessionStore.getSessionMap(this).get("crm_serviceid"));
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // This local type is the child screen's type read from the result. It shadows the
            // field, which is why the 107 branch uses this.type explicitly.
            int type = data.getIntExtra("fromType", -1);
            TEditselectList goSelect = data.getParcelableExtra("goFinish");
            // Under 102, a child selection is forwarded unchanged as this screen's own result. The
            // extras read here are the ones returnResult writes.
            if (requestCode == 102) {
                returnResult(goSelect, type);
            } else if (requestCode == 107) {
                String content = data.getStringExtra("crmSelect");
                if (!android.text.TextUtils.isEmpty(content)) {
                    // Under 107, the returned text is shown in the time footer and sent back as a
                    // new entry with ID 4. This happens only when the footer exists, that is for
                    // type 37.
                    if (footerTimeText != null) {
                        footerTimeText.setText(content);
                        returnResult(new TEditselectList(4, content), this.type);
                    }
                }
            }
        }
    }

    /**
     * The path of type-27 levels opened so far, with the current level last.
     */
    public List<TEditselectList> navStack = new ArrayList<>();

    /**
     * Time of the last accepted single-select tap, used for the 500 ms debounce below.
     */
    public long lastClickTime;

    public final void onItemClicked(int position) {
        // Multi-select toggles the tapped item's flag and its membership in selectedItems, with no
        // debounce. Removal goes through List.remove, which relies on equals.
        if (requestCode == 111) {
            //不断累加到list <item>
            List<TEditselectList> shownList = searchLayout.isShown() ? filteredList : dataList;
            if (shownList.get(position).getSelect()) {
                shownList.get(position).setSelect(false);
                selectedItems.remove(shownList.get(position));
            } else {
                shownList.get(position).setSelect(true);
                selectedItems.add(shownList.get(position));
            }
            listAdapter.setItems(shownList);
        } else {
            long last = System.currentTimeMillis();
            // Taps within 500 ms of the last accepted one are ignored. With taps at 1000 and 1300
            // the second is dropped, while one at 1600 passes because 600 > 500.
            if (last - lastClickTime > 500) {
                lastClickTime = last;
                TEditselectList goSelect;
                // Position refers to whichever list the adapter currently shows, filteredList
                // while the search panel is up and dataList otherwise.
                if (searchLayout.isShown()) {
                    goSelect = filteredList.get(position);
                } else {
                    goSelect = dataList.get(position);
                }
                onListItemClick(goSelect, type, position);
            }
        }
    }

    public final void onListItemClick(TEditselectList goSelect, int type, int position) {
        switch (type) {
            // From type 3, the chosen entry's ID becomes the category for a type 4 reload. This is
            // blocked when no network is available.
            case 3:
                if (!NetworkUtil.isNetworkAvailable(this.mContext)) {
                    CommonUtils.showTextToast(this.mContext, this.mContext.getResources().getString(R.string.no_network_notification));
                    return;
                }
                this.type = 4;
                categoryIdStr = String.valueOf(goSelect.getID());
                initData();
                setTitle(goSelect.getNAME());
                break;
            case 27:
                // Entries with info "1" open another level and are pushed onto navStack. Any other
                // entry is a leaf and is returned.
                if (goSelect.getInfo().equals("1")) { // 可以跳转
                    setTitle(goSelect.getNAME());
                    navStack.add(goSelect);
                    CrmController.getInstance().queryProductByCode(this.mContext, loadingDialog, type, 2, String.valueOf(goSelect.getID()));
                } else {
                    returnResult(goSelect, type);
                    return;
                }
                break;
            case 20:
                // On type 20, the first row is returned directly. The other row switches to the
                // type 3 list, which also needs the network.
                if (position == 0) {
                    returnResult(goSelect, type);
                } else {
                    if (!NetworkUtil.isNetworkAvailable(this.mContext)) {
                        CommonUtils.showTextToast(this.mContext, this.mContext.getResources().getString(R.string.no_network_notification));
                        return;
                    }
                    this.type = 3;
                    initData();
                    setTitle("问题类型");
                }
                break;
            default:
                returnResult(goSelect, type);
                break;
        }

    }

    /**
     * The history is a JSON array of "name_id" strings, read last to first so the most recently
     * appended entry comes first. "Tax_12" becomes name "Tax" with ID 12. Header rows with ID -1
     * bracket the history, and the product list header is always added. Only JSONException is
     * caught; a badly formed entry can still throw during parsing.
     */
    public final void loadHistory() {
        try {
            if (type == 21) {
                String historyString = CrmSessionStore.getHistoryLogValue(mContext, "SJ_PRODUCT_HISTORY_LOG");
                if (!AppUtils.isEmpty(historyString)) {
                    dataList.add(new TEditselectList(-1, "历史记录"));
                    JSONArray historyContent = new JSONArray(historyString);
                    for (int i = historyContent.length() - 1; i >= 0; i--) {
                        String historyEntry = historyContent.getString(i);
                        String[] historyStrings = historyEntry.split("_");
                        dataList.add(new TEditselectList(Integer.parseInt(historyStrings[1]), historyStrings[0]));
                    }
                }
                dataList.add(new TEditselectList(-1, "产品列表"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the pick and its type under the same keys onActivityResult reads, so a nested copy of
     * this screen can pass its result back through request code 102.
     */
    public final void returnResult(TEditselectList goSelect, int type) {
        Intent intent = new Intent();
        intent.putExtra("goFinish", goSelect);
        intent.putExtra("fromType", type);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
