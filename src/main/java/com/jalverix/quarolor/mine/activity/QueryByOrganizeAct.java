/*
 * An Android screen for browsing a company's organization tree level by level, searching its
 * members and picking people up to a limit. onCreate wires the views, reads the intent and the
 * shared selection state held by IMBuildManager, starts a full user load and requests page 0 of
 * the root department. Server and loader responses go to listener classes in app.mine.listener,
 * which reach back into this activity through the static accessors at the end. Selection lives in
 * newSelectedIds and originalIds and is mirrored on each user as check state 0, 1 or 2. The
 * breadcrumb row in organizeLayout records the current depth, which the back key walks up.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.event.RemarkEvent;
import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.view.ClearEditText;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.net.HttpClientFactory;
import app.chat.export.IntentNavigator;
import app.mine.listener.QueryByOrganizeClickListener;
import app.mine.listener.QueryByOrganizeResultCallback;
import app.mine.listener.QueryByOrganizeTotalCallback;
import app.mine.listener.OrganizeLayoutListener;
import app.mine.listener.OrganizeScrollRunnable;
import app.mine.listener.OrganizeEditorActionListener;
import app.mine.listener.OrganizeTouchHideKeyboardListener;
import app.mine.listener.OrganizeUserListCallback;
import app.mine.listener.OrganizeUserItemClickListener;
import app.mine.listener.SearchEditorActionListener;
import app.mine.listener.SearchTextWatcher;
import app.mine.listener.QueryLoadMoreListener;
import app.mine.listener.SelectAllClickListener;
import app.mine.listener.CategoryTabClickListener;
import app.authorize.adapter.ContactAdapter;
import app.contact.model.OrgStructure;
import app.contact.model.Department;
import app.mine.UserServiceManager;
import app.util2.AppUtils;
import app.prefs.LoginPrefs;
import app.net.rx.MainThreadScheduler;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录-组织架构
 */
public class QueryByOrganizeAct extends BaseEventActivity implements View.OnClickListener {

    /**
     * Read from the "state" extra: values 0 and 5 hide the bottom bar and skip the select-all
     * button, and only value 1 makes toggleSelection refresh the count label.
     */
    public int pageState;//页面状态
    public String companyId;//公司id
    public TextView beforeText;// 面包屑根节点
    public TextView colleagueText;// 已选人数
    public LinearLayout organizeLayout;//顶部的组织架构布局
    public Button confirmButton;//确认键

    public LinearLayout searchEntryLayout;
    public ClearEditText searchEditText;
    public TextView clearSearchText;
    public LinearLayout searchLayout;
    public LoadMoreRecyclerView recyclerView;
    public ContactAdapter adapter;
    /**
     * Overwritten in initData by IMBuildManager's total; the limit counts new and original members
     * together.
     */
    public int maxSelectCount = IMGroupManager.DEFAULT_GROUP_SIZE;

    public OrgStructure dataManager = new OrgStructure();//数据管理

    public LinearLayout noSearchResultLayout;
    public TextView noSearchResultText;
    public InputMethodManager inputMethodManager;

    public int queryType;
    public MessageEntity entity;

    /**
     * searchResults holds every local hit for the current keyword, while loadedUsers is the prefix
     * actually handed to the adapter, grown 30 at a time by loadMoreUsers.
     */
    public List<UserEntity> searchResults = new ArrayList<>();
    /**
     * IM ids picked on this screen (check state 1) and ids that were already members (state 2);
     * both count against maxSelectCount, but only state-1 users can be unselected here.
     */
    public Set<Integer> newSelectedIds = new TreeSet<>();
    public Set<Integer> originalIds = new TreeSet<>();
    /**
     * Full member list used for local keyword search; it is filled only through setAllUsers.
     */
    public List<UserEntity> allUsers = new ArrayList<>();
    public int loadedCount = 0;

    public String employeeId;
    /**
     * Page index for department queries; getAndIncrementPageNumber advances it and the back key
     * resets it to 0.
     */
    public int pageNumber = 0;
    public Department currentNode;
    /**
     * An empty id is what the root level is queried with, both here at start-up and when the back
     * key returns to the root.
     */
    public String departmentId = "";
    public String searchKeyword = "";
    public List<UserEntity> loadedUsers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData attaches listeners to the views it looks up and
        // starts the first query, which needs the adapter created in initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_query_by_organize);
        initView();
        initData();
        initLoadMore();
    }

    public final void initView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_contact);
        beforeText = findViewById(R.id.before);
        colleagueText = findViewById(R.id.colleague);
        organizeLayout = findViewById(R.id.ll_organize);
        confirmButton = findViewById(R.id.comfirm);

        //查询
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        searchEditText = findViewById(R.id.et_search);
        searchEntryLayout = findViewById(R.id.ll_search);
        clearSearchText = findViewById(R.id.tv_clear);
        searchLayout = findViewById(R.id.search);

        searchEntryLayout.setOnClickListener(this);
        clearSearchText.setOnClickListener(this);
        colleagueText.setOnClickListener(this);

        //搜索无结果布局
        noSearchResultLayout = (LinearLayout) findViewById(R.id.layout_no_search_result);
        noSearchResultText = (TextView) findViewById(R.id.tv_no_search_result);

        // Android keeps a single editor-action listener per view, so initData replaces this one
        // when no employee id is found.
        searchEditText.setOnEditorActionListener(new OrganizeEditorActionListener(this));
        recyclerView.setOnTouchListener(new OrganizeTouchHideKeyboardListener(this));
    }

    public final void initData() {
        //页面打开状态
        pageState = getIntent().getIntExtra("state", 0);
        //取到公司id
        companyId = getIntent().getStringExtra("companyId");
        queryType = getIntent().getIntExtra("type", 0);
        entity = (MessageEntity) getIntent().getSerializableExtra("message_entity");
        if (companyId == null) {
            // Without a "companyId" extra, the logged-in user's default company is used.
            companyId = LoginPrefs.getCurrentUser(this).getDefCompanyId();
        }
        //获取需要选择的人数
        maxSelectCount = IMBuildManager.getInstance().getTotal();
        //初始化选中人员
        newSelectedIds = IMBuildManager.getInstance().getNewSet();
        originalIds = IMBuildManager.getInstance().getOriginalSet();
        //获取员工id
        employeeId = resolveEmployeeId(companyId);
        UserServiceManager.getInstance().loadUsers(this, companyId, new OrganizeUserListCallback(this));
        // Modes 0 and 5 have no bottom bar and no select-all button.
        if (pageState != 0 && pageState != 5) {
            initSelectAll();
        } else {
            hideBottom();
        }
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.title_query_by_organize);  // 从字符串资源获取标题
        } else {
            setTitle(title);
        }
        getDefaultTitleBar().getLeftButton().setOnClickListener(this);
        initAdapter();
        this.addChangeView(adapter);
        adapter.setItemClickListener(new OrganizeUserItemClickListener(this));
        confirmButton.setOnClickListener(this);
        // 根据是否有员工id选择搜索方式
        if (isEmployeeIdEmpty()) {
            searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        } else {
            searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        }
        // Root department, no breadcrumb node, page "0", since pageNumber is still 0.
        queryByOrganize(departmentId, null, String.valueOf(pageNumber));
    }

    /**
     * 处理完成操作
     */
    public void finishWithData(int state) {
        // Callers pass 1 for the confirm button and 0 for cancel or back; the value travels back
        // as the "state" extra with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("state", state);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 添加单个选中用户
     */
    public void AddOneUser(UserEntity user, ImageView pitch) {
// 检查是否可以添加更多用户
        if (newSelectedIds.size() + originalIds.size() < maxSelectCount) {
            // 设置用户选中状态
            user.setCheckState(1); // 1 表示选中
            newSelectedIds.add(user.getImId()); // 添加用户ID到选中集合
            IMBuildManager.getInstance().addUser(user); // 添加用户到IM构建管理器
            // 更新显示选中状态的图标
            if (pitch != null) {
                pitch.setImageResource(R.mipmap.oa_pitch); // 设置选中状态的图标
            }
        } else {
            // 提示用户最多可选的数量
            BaseActivity.show(this, String.format("最多可选%d个人", maxSelectCount - originalIds.size()));
        }
    }

    public final void initAdapter() {
        // The adapter reads from dataManager directly, so refreshes after data changes only need
        // setData or notifyDataSetChanged.
        adapter = new ContactAdapter(this, dataManager, pageState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Derives each user's check state from the two id sets, with a new selection winning over
     * original membership when an id is in both; run this after any change to the sets or whenever
     * a new user list arrives.
     */
    public final void updateCheckStates(List<UserEntity> users) {
        for (UserEntity user : users) {
            if (newSelectedIds.contains(user.getImId())){
                user.setCheckState(1);
            }else if (originalIds.contains(user.getImId())){
                user.setCheckState(2);
            }else {
                user.setCheckState(0);
            }
        }
    }

    /**
     * A null node means the root or a reload of a level already in the breadcrumbs, so no crumb is
     * added.
     */
    public final void refreshDepartment(Department node) {
        if (node != null) {
            //添加导航
            addBreadcrumb(node);
        }
        // Registered before setData so the listener can react to the layout pass that the new data
        // causes.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new OrganizeLayoutListener(this));
        adapter.setData(dataManager, "");
    }

    // 添加面包屑导航的方法
    public final void addBreadcrumb(Department org) {
        // Builds one grey, single-line crumb showing ">" plus the department name.
        TextView breadcrumbView = new TextView(this);
        breadcrumbView.setText(">" + org.getName());
        breadcrumbView.setTextColor(Color.parseColor("#9B9B9B"));
        breadcrumbView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // first_tag keeps the department id for re-querying; second_tag is the child count plus
        // one, which is the crumb's own index plus one, and onKeyDown uses it as the start of the
        // views to remove.
        breadcrumbView.setTag(R.id.first_tag, org.getId());
        breadcrumbView.setTag(R.id.second_tag, organizeLayout.getChildCount() + 1);
        breadcrumbView.setLines(1);
        organizeLayout.addView(breadcrumbView);
        // After the add, the previous crumb turns blue as the link back to its level.
        TextView lastBreadcrumb = (TextView) organizeLayout.getChildAt(organizeLayout.getChildCount() - 2);
        lastBreadcrumb.setTextColor(Color.parseColor("#576B95"));
        // With more than two children the previous crumb is a department and gets
        // CategoryTabClickListener; with exactly two it is the first child, and the listener goes
        // on beforeText instead.
        if (organizeLayout.getChildCount() > 2) {
            lastBreadcrumb.setClickable(true);
            lastBreadcrumb.setOnClickListener(new CategoryTabClickListener(this, lastBreadcrumb));
        } else {
            beforeText.setOnClickListener(new QueryByOrganizeClickListener(this));
        }
    }


    /**
     * 获取组织用户数据
     */
    public void queryByOrganize(String departmentId, Department currentPointDepartment, String page) {
        Map<String, String> params = new HashMap<>();
        // With no employee id for the company, the first non-empty employee id from any company is
        // sent.
        params.put("employeeId", TextUtils.isEmpty(employeeId) ? resolveEmployeeId("") : employeeId);
        params.put("companyId", companyId);
        params.put("departmentId", departmentId);
        // queryBy "1" requests department members in pages of 30; the result, with the page,
        // department id and node, goes to QueryByOrganizeTotalCallback on the main thread.
        params.put("queryBy", "1");//查询类型：1部门，0关键字
        params.put("page", page);
        params.put("size", "30");
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).queryNew(params)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new QueryByOrganizeTotalCallback(this, page, departmentId, currentPointDepartment)));
    }

    //获取员工id
    public String resolveEmployeeId(String companyId) {
        for (UserInfo.UserBean.CompanyBean cb : LoginPrefs.getCurrentUser(this).getCompanyList()) {
            if (!TextUtils.isEmpty(companyId) && !cb.getCompanyId().equals(companyId)) {
                continue;
            }
            if (TextUtils.isEmpty(cb.getEmployeeId())) {
                continue;
            }
            return cb.getEmployeeId();
        }
        return "";
    }

    public final void initLoadMore() {
        // Replaces the layout manager that initAdapter set, keeping the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setIsAutoShowLoadmore(true);
        recyclerView.setLoadMoreListener(new QueryLoadMoreListener(this));
    }

    /**
     * Server-side keyword search across the whole company: empty department id, queryBy "0", 30
     * per page; results go to QueryByOrganizeResultCallback with the page and keyword.
     */
    public void searchByKeyword(final int page, String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("employeeId", TextUtils.isEmpty(employeeId) ? resolveEmployeeId("") : employeeId);
        params.put("companyId", companyId);
        params.put("departmentId", "");
        params.put("page", String.valueOf(page));
        params.put("size", "30");
        params.put("queryBy", "0");
        params.put("searchKeyword", keyword);
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).queryNew(params)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new QueryByOrganizeResultCallback(this, page, keyword)));
    }

    public final void hideBottom() {
        findViewById(R.id.bottom).setVisibility(View.GONE);
    }

    public final void initSelectAll() {
        getDefaultTitleBar().setRightButton(R.string.select_all, new SelectAllClickListener(this));
    }

    /**
     * While the search panel is visible, only the users already shown in loadedUsers are toggled,
     * not every hit in searchResults.
     */
    public void selectAll() {
        if (searchLayout != null && searchLayout.isShown()) {
            toggleSelection(loadedUsers);
        } else {
            toggleSelection(dataManager.getUsers());
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK with request code 1001 the selection is re-read from IMBuildManager,
        // because the screen opened from the count label can change it; any other result only
        // redraws.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // 更新新选中的 ID 集合
                newSelectedIds = IMBuildManager.getInstance().getNewSet();
                // 更新选中状态
                updateCheckStates(dataManager.getUsers());
                // 通知适配器数据已更改
                adapter.notifyDataSetChanged();
                // 更新 UI 显示选中状态
                colleagueText.setText(String.format("( %d/%d )", newSelectedIds.size(), maxSelectCount - originalIds.size()));
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfirm:
                finishWithData(1);
                break;
            case R.id.btLeft:
                finishWithData(0);
                break;
            case R.id.ll_search:// 进入搜索
                // Entering search: the current level is snapshotted and then cleared, so tv_clear
                // can put it back with restore.
                recyclerView.finishLoadMore(true, "正在努力加载中...");
                AppUtils.toggleKeyboard((Context) this);
                searchEntryLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                organizeLayout.setVisibility(View.GONE);
                dataManager.saveSnapshot();
                dataManager.reset();
                break;
            case R.id.tv_clear:// 清除查询框中的内容并退出搜索
                // Leaving search resets the keyword and both result lists, shows the tree views
                // again and restores the snapshot taken on entry.
                recyclerView.finishLoadMore(true, "正在努力加载中...");
                AppUtils.hideKeyboard(this);
                searchResults.clear();
                loadedUsers.clear();
                searchEditText.setText("");
                searchKeyword = "";
                searchResults.clear();
                loadedUsers.clear();
                noSearchResultLayout.setVisibility(View.GONE);
                searchEntryLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                organizeLayout.setVisibility(View.VISIBLE);
                scrollToPosition(0);
                OrgStructure dataManager = this.dataManager;
                dataManager.restore();
                List<UserEntity> users = dataManager.getUsers();
                // Check states are recomputed because picks made during the search change the id
                // sets but not the restored users.
                updateCheckStates(users);
                adapter.setData(this.dataManager, searchKeyword);
                break;
            case R.id.colleague:
                IntentNavigator.openCheckGroupDel(this);
                break;
        }
    }

    public final boolean isEmployeeIdEmpty() {
        return TextUtils.isEmpty(employeeId);
    }

    /**
     * Runs a local search over allUsers, resets paging and shows the first 30 hits, or the
     * no-result text with the keyword. An empty keyword hides both views and drops focus but
     * leaves the earlier result lists in place.
     */
    public final void searchUsers(CharSequence keyword) {
        if (keyword.length() > 0) {
            searchKeyword = keyword.toString();
            searchResults.clear();
            loadedUsers.clear();
            // Check states are set on the hits before display so picks already made show as
            // selected.
            List<UserEntity> results = GeneralSearchManage.instance().syncSearch(allUsers, searchKeyword, 1);
            updateCheckStates(results);
            searchResults.addAll(results);
            if (searchResults.size() > 0) {
                noSearchResultLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                loadMoreUsers();
            } else {
                recyclerView.setVisibility(View.GONE);
                noSearchResultLayout.setVisibility(View.VISIBLE);
                noSearchResultText.setText(String.format("未搜到“%s”的相关结果", keyword));
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            noSearchResultLayout.setVisibility(View.GONE);
            searchEditText.clearFocus();
        }
    }

    /**
     * Hands the next slice of at most 30 hits to the adapter. With 75 hits, successive calls add
     * 30, 30 and 15, and the short last slice turns off loading more. With exactly 60, the second
     * call still allows loading more, and the third finds nothing left and turns it off.
     */
    public final void loadMoreUsers() {
        int remainingCount = searchResults.size() - loadedUsers.size();
        int loadCount = Math.min(remainingCount, 30);
        boolean canLoadMore = false;
        String loadMoreText = "暂无更多数据";
        if (loadCount > 0) {
            // The slice starts at the current loadedUsers size, so the earlier pages are never
            // added twice.
            loadedUsers.addAll(searchResults.subList(loadedUsers.size(), loadedUsers.size() + loadCount));
            adapter.updateUsers(loadedUsers, searchKeyword);
            if (loadCount < 30) {
                canLoadMore = false;
            } else {
                canLoadMore = true;
                loadMoreText = "正在努力加载中...";
            }
        }
        recyclerView.finishLoadMore(canLoadMore, loadMoreText);
    }

    /**
     * Works on an all-or-nothing basis: when no user in the list is unselected, every state-1 user
     * is cleared (state-2 originals stay). Otherwise all unselected users are added only if they
     * fit together.
     */
    public final void toggleSelection(List<UserEntity> users) {
        List<UserEntity> unselectedUsers = new ArrayList<>();
        for (UserEntity user : users) {
            if (user.getCheckState() == 0) {
                unselectedUsers.add(user);
            }
        }
        if (unselectedUsers.size() == 0) {
            for (UserEntity user : users) {
                if (user.getCheckState() == 1) {
                    user.setCheckState(0);
                    newSelectedIds.remove(user.getImId());
                }
            }
        } else {
            // Example: limit 10, 2 originals, 3 new and 6 unselected give 11 > 10, so nobody is
            // added and the message reports 8 as the most that can be picked.
            if (newSelectedIds.size() + originalIds.size() + unselectedUsers.size() > maxSelectCount) {
                BaseActivity.show(this, String.format("最多可选%d个人", maxSelectCount - originalIds.size()));
            } else {
                for (UserEntity user : unselectedUsers) {
                    user.setCheckState(1);
                    IMBuildManager.getInstance().addUser(user);
                    newSelectedIds.add(user.getImId());
                }
            }
        }
        if (pageState == 1) {
            colleagueText.setText(String.format("( %d/%d )", newSelectedIds.size(), maxSelectCount - originalIds.size()));
        }
    }

    public final void scrollToPosition(int position) {
        // Posted so the scroll runs after the list has laid out the data that was just set.
        recyclerView.post(new OrganizeScrollRunnable(this, position));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key presses are handled here. With the
        // search panel open below the root level they close the search; otherwise they walk
        // back one breadcrumb level instead of leaving, and reset paging to page 0 for the
        // reloaded department.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Search is closed only below the root; at the root, with one child, the press falls
            // through and finishes the screen with state 0.
            if (searchLayout.isShown() && organizeLayout.getChildCount() > 1) {
                onClick(clearSearchText);
                return true;
            }
            pageNumber = 0;
            int childCount = organizeLayout.getChildCount();
            //一层
            if (childCount == 1) {
                finishWithData(0);
                return true;
            } else if (childCount == 2) {
                // Back from the first department reloads the root and drops its single crumb at
                // index 1.
                queryByOrganize("", null, "0");
                organizeLayout.removeViewAt(1);
                return true;
            } else {
                // Example: crumbs [root, A(tag 2), B(tag 3)] give last = A and index 2, so A is
                // re-queried and one view, B, is removed; A turns grey again because it is now the
                // current level.
                TextView last = (TextView) organizeLayout.getChildAt(organizeLayout.getChildCount() - 2);
                int index = (Integer) last.getTag(R.id.second_tag);
                last.setClickable(false);
                last.setTextColor(Color.parseColor("#9B9B9B"));
                queryByOrganize((String) last.getTag(R.id.first_tag), null, "0");
                organizeLayout.removeViews(index, organizeLayout.getChildCount() - index);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通过事件分发的方式修改备注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkEvent(RemarkEvent event) {
        // Applies the new remark to the first user in the current level with a matching user id,
        // then redraws; users outside the current level are not touched.
        UserRemark event1 = event.getUserRemark();
        for (UserEntity user : dataManager.getUsers()) {
            if (user.getUserId().equals(event1.userId)) {
                user.setRemarkNameAndPinyin(event1);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Static accessors and mutators through which the listener classes read and change this
     * activity's state; the setters return the value they assign.
     */
    public static ContactAdapter getAdapter(QueryByOrganizeAct owner) {
        return owner.adapter;
    }

    public static TextView getColleagueText(QueryByOrganizeAct owner) {
        return owner.colleagueText;
    }

    public static String getCompanyId(QueryByOrganizeAct owner) {
        return owner.companyId;
    }

    public static Department getCurrentNode(QueryByOrganizeAct owner) {
        return owner.currentNode;
    }

    public static String getDepartmentId(QueryByOrganizeAct owner) {
        return owner.departmentId;
    }

    public static InputMethodManager getInputMethodManager(QueryByOrganizeAct owner) {
        return owner.inputMethodManager;
    }

    public static int getLoadedCount(QueryByOrganizeAct owner) {
        return owner.loadedCount;
    }

    public static List<UserEntity> getLoadedUsers(QueryByOrganizeAct owner) {
        return owner.loadedUsers;
    }

    public static int getMaxSelectCount(QueryByOrganizeAct owner) {
        return owner.maxSelectCount;
    }

    public static Set<Integer> getNewSelectedIds(QueryByOrganizeAct owner) {
        return owner.newSelectedIds;
    }

    /**
     * The paged member data of the current level or search (the callbacks' name for dataManager).
     */
    public static OrgStructure getNoSearchResultLayout(QueryByOrganizeAct owner) {
        return owner.dataManager;
    }

    public static LinearLayout getNoSearchResultLayoutOf(QueryByOrganizeAct owner) {
        return owner.noSearchResultLayout;
    }

    public static boolean checkEmployeeIdEmpty(QueryByOrganizeAct owner) {
        return owner.isEmployeeIdEmpty();
    }

    public static MessageEntity getMessageEntity(QueryByOrganizeAct owner) {
        return owner.entity;
    }

    public static void updateCheckStatesFor(QueryByOrganizeAct owner, List<UserEntity> users) {
        owner.updateCheckStates(users);
    }

    /** Shows the level just loaded, adding its crumb when a department was opened. */
    public static void loadOrganizeUsersFor(QueryByOrganizeAct owner, Department node) {
        owner.refreshDepartment(node);
    }

    /**
     * Returns the value before incrementing: with pageNumber 2 the caller gets 2 and the field
     * becomes 3.
     */
    public static int getAndIncrementPageNumber(QueryByOrganizeAct owner) {
        return owner.pageNumber++;
    }

    public static TextView getNoSearchResultText(QueryByOrganizeAct owner) {
        return owner.noSearchResultText;
    }

    public static LinearLayout getOrganizeLayout(QueryByOrganizeAct owner) {
        return owner.organizeLayout;
    }

    public static Set<Integer> getOriginalIds(QueryByOrganizeAct owner) {
        return owner.originalIds;
    }

    public static int getPageNumber(QueryByOrganizeAct owner) {
        return owner.pageNumber;
    }

    public static int getPageState(QueryByOrganizeAct owner) {
        return owner.pageState;
    }

    public static int getQueryType(QueryByOrganizeAct owner) {
        return owner.queryType;
    }

    public static LoadMoreRecyclerView getRecyclerView(QueryByOrganizeAct owner) {
        return owner.recyclerView;
    }

    public static ClearEditText getSearchEditText(QueryByOrganizeAct owner) {
        return owner.searchEditText;
    }

    public static String getSearchKeyword(QueryByOrganizeAct owner) {
        return owner.searchKeyword;
    }

    public static LinearLayout getSearchLayout(QueryByOrganizeAct owner) {
        return owner.searchLayout;
    }

    public static List<UserEntity> getSearchResults(QueryByOrganizeAct owner) {
        return owner.searchResults;
    }

    /**
     * Replaces the list searched by searchUsers; the list is stored as given, not copied.
     */
    public static List<UserEntity> setAllUsers(QueryByOrganizeAct owner, List<UserEntity> value) {
        owner.allUsers = value;
        return value;
    }

    public static Department setCurrentNode(QueryByOrganizeAct owner, Department value) {
        owner.currentNode = value;
        return value;
    }

    public static String setDepartmentId(QueryByOrganizeAct owner, String value) {
        owner.departmentId = value;
        return value;
    }

    public static int setLoadedCount(QueryByOrganizeAct owner, int value) {
        owner.loadedCount = value;
        return value;
    }

    public static int setPageNumber(QueryByOrganizeAct owner, int value) {
        owner.pageNumber = value;
        return value;
    }

    public static String setSearchKeyword(QueryByOrganizeAct owner, String value) {
        owner.searchKeyword = value;
        return value;
    }

    public static void loadMoreUsersFor(QueryByOrganizeAct owner) {
        owner.loadMoreUsers();
    }

    public static void scrollToPositionFor(QueryByOrganizeAct owner, int position) {
        owner.scrollToPosition(position);
    }
}
