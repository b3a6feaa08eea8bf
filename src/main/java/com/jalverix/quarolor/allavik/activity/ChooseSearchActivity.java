/*
 * Searches the user's friends, company colleagues, or both by keyword, and lets the user adjust
 * the shared selection before returning it. The caller passes selected and immutable id lists plus
 * a type. search rebuilds the results list in place, putting a placeholder row whose userId is
 * friendTag or colleagueTag ahead of each group, and dropping a group's header when nothing
 * matched. Type 2 searches companyUsers, for which initData starts a load for the given company,
 * instead of the shared contact cache. Every exit goes through finishWithResult, which returns
 * selectedIds with a finish flag.
 */
package com.jalverix.quarolor.allavik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.view.ClearEditText;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.IntentNavigator;
import app.mine.UserServiceManager;
import app.contact.db.UserCache;
import app.allavik.listener.ChooseSearchAdapter;
import app.allavik.listener.ChooseSearchEditorActionListener;
import app.allavik.listener.ChooseSearchHintRunnable;
import app.allavik.listener.ChooseSearchItemClickListener;
import app.allavik.listener.ChooseSearchResultCallback;
import app.allavik.listener.SearchTextWatcher;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseSearchActivity extends BaseActivity implements View.OnClickListener {

    public final int maxCount = 50;
    public TextView selectedCountView;
    public Button confirmButton;
    public TextView cancelView;

    public int searchType; // 0 好友和同事，1 好友，2 同公司同事

    public InputMethodManager inputMethodManager;

    public ClearEditText searchEdit;

    public TextView noSearchText;
    public LinearLayout noSearchLayout;
    public LinearLayout searchLayout;

    public ListView userList;

    public ArrayList<String> selectedIds = new ArrayList<>(); // 选中
    public ArrayList<String> immutableIds = new ArrayList<>(); // 不可变

    public String keyword;

    public BaseListAdapter<UserEntity> adapter;

    /**
     * Handed to the adapter; search clears and refills this list in place, then notifies.
     */
    public ArrayList<UserEntity> results = new ArrayList<>();

    public ArrayList<UserEntity> companyUsers = new ArrayList<>();

    /**
     * Stored as the userId of the placeholder header rows in results.
     */
    public String friendTag = "好友";
    public String colleagueTag = "同事";


    /**
     * initData runs first here because initView reads selectedIds and immutableIds for the
     * counter. The runnable is posted to the search box 300 ms after setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_search);

        initData();
        initView();
        searchEdit.postDelayed(new ChooseSearchHintRunnable(this), 300);
    }

    /**
     * Both id lists must be in the intent, as in the organize screen. Only type 2 loads users for
     * the passed company, with the result going to ChooseSearchResultCallback.
     */
    public final void initData() {
        selectedIds = getIntent().getStringArrayListExtra("selected");
        immutableIds = getIntent().getStringArrayListExtra("immutable");
        searchType = getIntent().getIntExtra("type", 0);
        // 对于同事列表，初始化同事信息
        if (searchType == 2) {
            String companyId = getIntent().getStringExtra("companyId");
            UserServiceManager.getInstance().loadUsers(this, companyId, new ChooseSearchResultCallback(this));
        }
    }

    public final void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        selectedCountView = (TextView) findViewById(R.id.colleague);
        confirmButton = (Button) findViewById(R.id.comfirm);
        cancelView = (TextView) findViewById(R.id.right_btn);
        searchEdit = (ClearEditText) findViewById(R.id.search_edittext);
        noSearchText = (TextView) findViewById(R.id.no_search_text);
        noSearchLayout = (LinearLayout) findViewById(R.id.search_none_view);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        userList = (ListView) findViewById(R.id.user_search_list);

        cancelView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        selectedCountView.setOnClickListener(this);

        selectedCountView.setText(String.format("( %d/%d )", selectedIds.size(), maxCount - immutableIds.size()));

        adapter = new ChooseSearchAdapter(this, this, results, R.layout.item_choose_sort);
        userList.setAdapter(adapter);

        userList.setOnItemClickListener(new ChooseSearchItemClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchEdit.setOnEditorActionListener(new ChooseSearchEditorActionListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same protocol as the organize screen: request code 1001 replaces the selection, and a
        // true finish flag closes this screen too.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            selectedIds = data.getStringArrayListExtra("selected");
            if (data.getBooleanExtra("finish", false)) {
                finishWithResult(true);
            } else {
                selectedCountView.setText(String.format("( %d/%d )", selectedIds.size(), maxCount - immutableIds.size()));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both the left button and the right cancel text leave with finish false, so the caller
        // keeps the selection but stays open.
        case R.id.btLeft:
            finishWithResult(false);
            break;
        case R.id.colleague:
            IntentNavigator.openChooseDel(this, selectedIds);
            break;
        case R.id.right_btn:
            finishWithResult(false);
            break;
        case R.id.comfirm:
            finishWithResult(true);
            break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    /**
     * Every call starts from an empty results list. An empty keyword hides the no-result panel and
     * shows the now empty list. Otherwise groups are appended in order, friends then colleagues,
     * according to searchType. If nothing is found, the result area is replaced by a message
     * naming the keyword.
     */
    public final void search(String keyword) {

        this.keyword = keyword;

        results.clear();

        if (TextUtils.isEmpty(this.keyword)) {
            noSearchLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        }

        switch (searchType) {
        case 0:
            addFriendResults();
            addColleagueResults();
            break;
        case 1:
            addFriendResults();
            break;
        case 2:
            addColleagueResults();
            break;
        }

        if (results.size() == 0) {
            searchLayout.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
            noSearchText.setText(String.format(getString(R.string.no_search_about), this.keyword));
        } else {
            noSearchLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Friends whose cType is "1" are skipped, and the rest are marked state 1. This always runs
     * right after search clears the list, so a size of 1 means only the header was added and no
     * friend matched; the header is then dropped.
     */
    public final void addFriendResults() {
        UserEntity f = new UserEntity();
        f.setUserId(friendTag);
        results.add(f);

        List<UserEntity> friends = GeneralSearchManage.instance().syncSearch(UserCache.getInstance().getContacts(), keyword, 0);
        for (UserEntity friend : friends) {
            if (!("1".equals(friend.getcType()))) {
                friend.setCheckState(1);
                results.add(friend);
            }
        }
        if (results.size() == 1) {
            results.clear();
        }
    }

    /**
     * Colleagues get state 2 and the same cType filter. Type 2 reads companyUsers, and other types
     * read the cache's company user list.
     */
    public final void addColleagueResults() {
        UserEntity s = new UserEntity();
        s.setUserId(colleagueTag);
        results.add(s);

        if (searchType == 2) {
            List<UserEntity> colleagues = GeneralSearchManage.instance().syncSearch(companyUsers, keyword, 1);
            for (UserEntity colleague : colleagues) {
                if (!("1".equals(colleague.getcType()))) {
                    colleague.setCheckState(2);
                    results.add(colleague);
                }
            }
        } else {
            List<UserEntity> colleagues = GeneralSearchManage.instance().syncSearch(UserCache.getInstance().getCompanyUserList(), keyword, 1);
            for (UserEntity colleague : colleagues) {
                if (!("1".equals(colleague.getcType()))) {
                    colleague.setCheckState(2);
                    results.add(colleague);
                }
            }
        }

        // If this header is still the last row, no colleague matched, so the header is removed
        // while any friend rows before it remain.
        if (results.get(results.size() - 1) == s) {
            results.remove(results.size() - 1);
        }
    }

    /**
     * The extras mirror the organize screen's result. From API 21, finishAfterTransition lets the
     * activity's transition play in reverse; older versions just finish.
     */
    public final void finishWithResult(boolean finish) {
        Intent data = new Intent();
        data.putStringArrayListExtra("selected", selectedIds);
        data.putExtra("finish", finish);
        setResult(RESULT_OK, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Static accessors give the helper listener, watcher and adapter classes access to this
     * activity's state.
     */
    public static BaseListAdapter<UserEntity> getAdapter(ChooseSearchActivity a) {
        return a.adapter;
    }
    public static String getColleagueTag(ChooseSearchActivity a) {
        return a.colleagueTag;
    }
    public static ArrayList<UserEntity> getCompanyUsers(ChooseSearchActivity a) {
        return a.companyUsers;
    }
    public static String getFriendTag(ChooseSearchActivity a) {
        return a.friendTag;
    }
    public static ArrayList<String> getImmutableIds(ChooseSearchActivity a) {
        return a.immutableIds;
    }
    public static InputMethodManager getInputMethodManager(ChooseSearchActivity a) {
        return a.inputMethodManager;
    }
    public static String getKeyword(ChooseSearchActivity a) {
        return a.keyword;
    }
    public static ArrayList<UserEntity> getResults(ChooseSearchActivity a) {
        return a.results;
    }
    public static ClearEditText getSearchEdit(ChooseSearchActivity a) {
        return a.searchEdit;
    }
    public static TextView getSelectedCountView(ChooseSearchActivity a) {
        return a.selectedCountView;
    }
    public static ArrayList<String> getSelectedIds(ChooseSearchActivity a) {
        return a.selectedIds;
    }
}
