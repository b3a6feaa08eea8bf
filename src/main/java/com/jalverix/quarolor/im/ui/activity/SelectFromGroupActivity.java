/*
 * Lets the user pick members of one group, keeping the picks in an ID set shared with
 * IMBuildManager. onCreate reads the group ID, the original-member set, the picked set and the
 * quota from IMBuildManager, then initView wires views and listeners, and initData builds the
 * adapter and loads members. Each member carries a check state that drives the list rows, and
 * displayList, the adapter's backing list, is refilled from either allMembers or searchResults.
 * Static accessors read fields from a passed-in activity. Closing always returns RESULT_OK with a
 * "state" extra.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.view.ClearEditText;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.ui.adapter.BaseListAdapter;
import app.chat.export.IntentNavigator;
import app.ui.callbacks.SearchEditorActionListener;
import app.ui.callbacks.SearchTextWatcher;
import app.ui.callbacks.SelectFromGroupAdapter;
import app.ui.callbacks.SelectFromGroupItemClickListener;
import app.ui.callbacks.SelectFromGroupSelectAllListener;
import app.ui.callbacks.ShowKeyboardRunnable;
import app.home.popup.TitleBar2;
import app.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class SelectFromGroupActivity extends BaseActivity implements View.OnClickListener {

    public int groupId;
    /**
     * Quota that includes original members; the remaining quota shown is maxSelectable minus
     * originalUserIds.size(). The default of 30 is replaced in onCreate by IMBuildManager's total.
     */
    public int maxSelectable = 30;
    /**
     * The adapter holds this exact list, so every screen change clears and refills it in place,
     * then calls notifyDataSetChanged, and never assigns a new list.
     */
    public ArrayList<UserEntity> displayList = new ArrayList<>();
    /**
     * Hits for the last non-empty keyword; reshown as-is when the search panel is reopened.
     */
    public ArrayList<UserEntity> searchResults = new ArrayList<>();
    public List<UserEntity> allMembers = new ArrayList<>();
    /**
     * IM IDs picked on this screen; as a set, adding an ID twice has no effect. It is replaced,
     * not merged, in onCreate and onActivityResult from IMBuildManager.getNewSet().
     */
    public Set<Integer> selectedIds = new TreeSet<>();
    /**
     * IDs that were already in before this screen; they get state 2, cannot be toggled, and count
     * against the quota.
     */
    public Set<Integer> originalUserIds;
    public BaseListAdapter<UserEntity> adapter;

    public InputMethodManager inputMethodManager;
    public ListView listView;
    public Button confirmButton;
    public TextView selectedCountText;
    public TextView cancelSearchView;
    /**
     * Last keyword passed to searchMembers; reset to "" when the search panel is cancelled.
     */
    public String searchKeyword;
    public TitleBar2 titleBar;
    public ClearEditText searchEditText;
    public LinearLayout searchTrigger;
    public LinearLayout searchLayout;
    public TextView noSearchText;
    public LinearLayout noSearchView;

    public static int getGroupId(SelectFromGroupActivity activity) {
        return activity.groupId;
    }

    public static String getSearchKeyword(SelectFromGroupActivity activity) {
        return activity.searchKeyword;
    }

    public static InputMethodManager getInputMethodManager(SelectFromGroupActivity activity) {
        return activity.inputMethodManager;
    }

    public static ArrayList<UserEntity> getDisplayList(SelectFromGroupActivity activity) {
        return activity.displayList;
    }

    public static Set<Integer> getSelectedIds(SelectFromGroupActivity activity) {
        return activity.selectedIds;
    }

    public static int getMaxSelectable(SelectFromGroupActivity activity) {
        return activity.maxSelectable;
    }

    public static Set<Integer> getOriginalUserIds(SelectFromGroupActivity activity) {
        return activity.originalUserIds;
    }

    public static TextView getSelectedCountText(SelectFromGroupActivity activity) {
        return activity.selectedCountText;
    }

    public static BaseListAdapter<UserEntity> getAdapter(SelectFromGroupActivity activity) {
        return activity.adapter;
    }

    public static ClearEditText getSearchEditText(SelectFromGroupActivity activity) {
        return activity.searchEditText;
    }

    /**
     * Same delegation as runSearch below; both simply run searchMembers on the given activity.
     */
    public static void search(SelectFromGroupActivity activity, String keyword) {
        activity.searchMembers(keyword);
    }

    /**
     * The result code is always RESULT_OK, so callers tell confirm from back only by "state": 1
     * after confirm, 0 after back or the title's left view.
     */
    public final void finishWithState(int state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Must run after initView because it uses listView, and loadGroupMembers also writes to
     * selectedCountText.
     */
    public final void initData() {
        adapter = new SelectFromGroupAdapter(this, this, displayList, R.layout.view_sort_item);
        addChangeView(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectFromGroupItemClickListener(this));
        loadGroupMembers();
    }

    public final void initView() {
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        titleBar = getDefaultTitleBar();
        titleBar.setTitle(getString(R.string.large_conference));
        titleBar.getLeftView().setOnClickListener(this);
        titleBar.setRightText(R.string.select_all,new SelectFromGroupSelectAllListener(this));
        // Hides the organize entry and the search icon, which this screen does not use.
        findViewById(R.id.organize).setVisibility(View.GONE);
        listView = findViewById(R.id.listview);
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        confirmButton = findViewById(R.id.comfirm);
        selectedCountText = findViewById(R.id.colleague);
        cancelSearchView = findViewById(R.id.cancel);
        searchTrigger = findViewById(R.id.et_search);
        searchLayout = findViewById(R.id.search);
        searchEditText = findViewById(R.id.search_content);
        noSearchText = findViewById(R.id.no_search_text);
        noSearchView = findViewById(R.id.search_none_view);
        // This activity handles clicks for the search trigger, cancel, confirm and count views,
        // plus the title's left view set above; onClick switches on their IDs.
        searchTrigger.setOnClickListener(this);
        cancelSearchView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        selectedCountText.setOnClickListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For an OK result on request 1001, rereads the picked set from IMBuildManager instead of
        // keeping the local one, then recomputes every member's state in the same order as
        // loadGroupMembers: picked wins over original.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            selectedIds = IMBuildManager.getInstance().getNewSet();
            for (UserEntity user : allMembers) {
                if (selectedIds.contains(user.getImId())) {
                    user.setCheckState(1);
                } else if (originalUserIds.contains(user.getImId())) {
                    user.setCheckState(2);
                } else {
                    user.setCheckState(0);
                }
            }

            // State 0 refreshes and stays on this screen. Any other value closes this screen with
            // state 1. Example: 3 picked, quota 30, 5 original shows "( 3/25 )".
            int statusCode=data.getIntExtra("state",0);
            if (statusCode==0){
                selectedCountText.setText(String.format(Locale.ENGLISH, "( %d/%d )", selectedIds.size(), maxSelectable - originalUserIds.size()));
                displayList.clear();
                displayList.addAll(allMembers);
                adapter.notifyDataSetChanged();
            }else {
                finishWithState(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Left title view and confirm share one branch; only confirm yields state 1.
            case R.id.ivLeft:
            case R.id.comfirm:
                finishWithState(v.getId() == R.id.comfirm ? 1 : 0);
                break;
            case R.id.colleague:
                // Tapping the count text opens the check screen; its result comes back through
                // onActivityResult.
                IntentNavigator.openCheckGroupDel(this);
                break;
            case R.id.et_search:
                // Opening the search panel clears the text and shows the previous searchResults.
                // The keyboard is requested 250 ms later through ShowKeyboardRunnable.
                searchLayout.setVisibility(View.VISIBLE);
                searchEditText.setText("");
                noSearchView.setVisibility(View.GONE);
                displayList.clear();
                displayList.addAll(searchResults);
                adapter.notifyDataSetChanged();
                searchEditText.postDelayed(new ShowKeyboardRunnable(this), 250);
                break;
            case R.id.cancel:
                // Closing search hides the keyboard and recomputes every member's state, because
                // picks made while searching touched only the members shown. It then restores the
                // full list.
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchLayout.setVisibility(View.GONE);
                noSearchView.setVisibility(View.GONE);
                for (UserEntity user : allMembers) {
                    if (selectedIds.contains(user.getImId())) {
                        user.setCheckState(1);
                    } else if (originalUserIds.contains(user.getImId())) {
                        user.setCheckState(2);
                    } else {
                        user.setCheckState(0);
                    }
                }
                displayList.clear();
                displayList.addAll(allMembers);
                searchKeyword = "";
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_group_build_company);
        // Shared state must be read before initView and initData, because loadGroupMembers uses
        // groupId and both ID sets.
        groupId =  IMBuildManager.getInstance().getGroupId();
        originalUserIds = IMBuildManager.getInstance().getOriginalSet();

        selectedIds = IMBuildManager.getInstance().getNewSet();
        maxSelectable = IMBuildManager.getInstance().getTotal();
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back finishes with state 0 on the key-down event, and the event is still passed to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithState(0);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void selectAll() {
        // More visible rows than maxSelectable can never all be selected. The toast reports the
        // quota derived from maxSelectable.
        if (adapter.getCount() > maxSelectable) {
            Toast.makeText(this, String.format("最多可选%d个人",maxSelectable - originalUserIds.size()), Toast.LENGTH_SHORT).show();
            return;
        }
        // While the search panel is visible, the toggle acts on the search hits, otherwise on the
        // shown list.
        if (searchLayout != null && searchLayout.isShown()) {
            updateSelection(searchResults);
        } else {
            updateSelection(displayList);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Toggles the given members as a group. If none has state 0, every state-1 member is cleared
     * and removed from selectedIds, and state 2 stays untouched. Otherwise either all unpicked
     * members are added or none are.
     */
    public final void updateSelection(List<UserEntity> members) {
        List<UserEntity> unselected = new ArrayList<>();
        for (UserEntity member : members) {
            if (member.getCheckState() == 0)
                unselected.add(member);
        }
        if (unselected.size() == 0) {
            for (UserEntity member : members) {
                if (member.getCheckState() == 1){
                    member.setCheckState(0);
                    selectedIds.remove(member.getImId());
                }
            }
        } else if (selectedIds.size() + originalUserIds.size() + unselected.size() > maxSelectable) {
            BaseActivity.show(this, String.format("最多可选%d个人", maxSelectable - originalUserIds.size()));
        } else {
            for (UserEntity member : unselected) {
                member.setCheckState(1);
                selectedIds.add(member.getImId());
            }
        }
        // The count text is refreshed in all three branches, including the quota-exceeded one.
        selectedCountText.setText(String.format("( %d/%d )", selectedIds.size(), maxSelectable - originalUserIds.size()));
    }
    @SuppressWarnings("unchecked")
    public final void loadGroupMembers() {
        // When the group is unknown, the method returns before touching any list, so the list and
        // count keep their previous values.
        GroupEntity group = IMGroupManager.instance().findGroup(groupId);
        if (group == null)
            return;
        allMembers.clear();
        for (int userId : group.getlistGroupMemberIds()) {
            // Members missing from UserCache, and robot entries, are skipped, so allMembers can be
            // shorter than the group's ID list.
            UserEntity user = UserCache.getInstance().findUserByIdText(String.valueOf(userId));
            if (user == null)
                continue;
            if (user instanceof RobotEntity)
                continue;
            allMembers.add(user);
        }
        // 1：已选中，2：原有成员，0：未选中
        for (UserEntity member : allMembers) {
            if (selectedIds.contains(member.getImId())) {
                member.setCheckState(1);
            } else if (originalUserIds.contains(member.getImId())) {
                member.setCheckState(2);
            } else {
                member.setCheckState(0);
            }
        }

        selectedCountText.setText(String.format(Locale.ENGLISH, "( %d/%d )", selectedIds.size(), maxSelectable - originalUserIds.size()));

        displayList.clear();
        displayList.addAll(allMembers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the keyword, then rebuilds searchResults from allMembers.
     */
    public final void searchMembers(String keyword) {
        searchKeyword = keyword;
        searchResults.clear();
        // An empty keyword leaves the list empty rather than showing all members; the full list
        // returns only on cancel.
        if (StringUtils.isEmpty(keyword)) {
            noSearchView.setVisibility(View.GONE);
            displayList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        searchResults.addAll(GeneralSearchManage.instance().syncSearch(allMembers, keyword, 1));
        // When nothing matches, the "no results" view shows the keyword, and displayList is left
        // as it was.
        if (searchResults.size() == 0) {
            noSearchView.setVisibility(View.VISIBLE);
            noSearchText.setText(String.format(getString(R.string.no_search_about), keyword));
        } else {
            noSearchView.setVisibility(View.GONE);
            displayList.clear();
            displayList.addAll(searchResults);
            adapter.notifyDataSetChanged();
        }
    }

    public static void runSearch(SelectFromGroupActivity activity, String keyword) {
        activity.searchMembers(keyword);
    }
}
