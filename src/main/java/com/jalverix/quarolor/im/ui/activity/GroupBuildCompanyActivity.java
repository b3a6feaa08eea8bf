/*
 * Lets the user pick members from one company's user list while building a group, sharing the
 * selection with IMBuildManager. onCreate reads the company id and name from the launching intent
 * and takes the new and original id sets and the total size from IMBuildManager, then initView
 * binds views and listeners and initData attaches the adapter and starts the user and
 * related-company loads through callback objects. Each user's check state is derived from the two
 * sets: 1 if in newSet, else 2 if in originalSet, else 0. Search and cancel refill the one
 * displayedUsers list in place, and finishWithResult returns a state extra to the caller.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.GroupBuildCompanyAdapter;
import app.ui.callbacks.GroupBuildMemberClickListener;
import app.ui.callbacks.SideLetterSelectListener;
import app.base.common.im.ui.activity.GroupBuildSearchTextWatcher;
import app.ui.callbacks.GroupBuildSearchEditorListener;
import app.ui.callbacks.GroupMemberListCallback;
import app.ui.callbacks.GroupBuildShowKeyboardTask;
import app.ui.callbacks.RelatedCompanyCallback;
import app.ui.callbacks.GroupBuildCompanyClickListener;
import app.chat.export.IntentNavigator;
import app.mine.UserServiceManager;
import app.util.text.StringUtils;
import logging.Logger;
import app.home.popup.TitleBar2;
import app.mine.flag.FlagRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GroupBuildCompanyActivity extends BaseActivity implements View.OnClickListener {

    public TitleBar2 titleBar;
    public RelativeLayout organizeLayout;
    public ListView listView;
    public SideLatterBar sideLatterBar;
    public TextView letterOverlay;
    public Button confirmButton;
    public TextView countText;
    public TextView cancelView;
    public LinearLayout searchEntry;
    public LinearLayout searchLayout;
    public TextView noSearchText;
    public LinearLayout noSearchView;
    public ClearEditText searchInput;
    public InputMethodManager inputMethodManager;
    /**
     * Default only; onCreate overwrites it with IMBuildManager.getTotal(), and it is used as the
     * capacity in the count text.
     */
    public int totalSize = IMGroupManager.DEFAULT_GROUP_SIZE;
    /**
     * Ids from IMBuildManager.getOriginalSet(); users whose id is here, and not in newSet, get
     * check state 2.
     */
    public Set<Integer> originalSet;
    /**
     * Ids from IMBuildManager.getNewSet(); onActivityResult fetches it again before recomputing
     * check states, and finishWithResult merges it with originalSet.
     */
    public Set<Integer> newSet;
    public BaseListAdapter<UserEntity> adapter;
    /**
     * The adapter is built over this exact list, so every refresh clears and refills it in place
     * rather than assigning a new list, which the adapter would not see.
     */
    public ArrayList<UserEntity> displayedUsers = new ArrayList<>();
    /**
     * Kept between searches: performSearch clears and refills it, and opening search shows its
     * current contents.
     */
    public ArrayList<UserEntity> searchResults = new ArrayList<>();
    /**
     * Never reassigned here; the check-state loops, the search and finishWithResult all read it.
     */
    public List<UserEntity> allUsers = new ArrayList<>();
    public String searchKeyword;
    public String companyId;
    public String companyName;
    public final Logger logger = Logger.getNamed("relate");
    /**
     * A TreeMap keeps the entries ordered by key; hasRelatedCompanies only tests whether it is
     * empty.
     */
    public final Map<String, RelatedCompanyInfo> relatedCompanies = new TreeMap<>();

    // accessors used by the listener and callback classes
    public static ArrayList getDisplayedUsers(GroupBuildCompanyActivity activity) {
        return activity.displayedUsers;
    }

    public static String getSearchKeyword(GroupBuildCompanyActivity activity) {
        return activity.searchKeyword;
    }

    public static InputMethodManager getInputMethodManager(GroupBuildCompanyActivity activity) {
        return activity.inputMethodManager;
    }

    public static List<UserEntity> getAllUsers(GroupBuildCompanyActivity activity) {
        return activity.allUsers;
    }

    public static Map getRelatedCompanies(GroupBuildCompanyActivity activity) {
        return activity.relatedCompanies;
    }

    public static String getCompanyId(GroupBuildCompanyActivity activity) {
        return activity.companyId;
    }

    public static String getCompanyName(GroupBuildCompanyActivity activity) {
        return activity.companyName;
    }

    public static Set getNewSet(GroupBuildCompanyActivity activity) {
        return activity.newSet;
    }

    public static int getTotalSize(GroupBuildCompanyActivity activity) {
        return activity.totalSize;
    }

    public static Set getOriginalSet(GroupBuildCompanyActivity activity) {
        return activity.originalSet;
    }

    public static TextView getCountText(GroupBuildCompanyActivity activity) {
        return activity.countText;
    }

    public static BaseListAdapter getAdapter(GroupBuildCompanyActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(GroupBuildCompanyActivity activity) {
        return activity.listView;
    }

    public static ClearEditText getSearchInput(GroupBuildCompanyActivity activity) {
        return activity.searchInput;
    }

    /**
     * Static forwarder to the instance performSearch, matching the other static accessors used by
     * the helper listener classes.
     */
    public static void performSearch(GroupBuildCompanyActivity activity, String s) {
        activity.performSearch(s);
    }

    /**
     * Must run after onCreate has read companyName, since the title is set from it here; the
     * listener objects all receive this activity and reach its state through the static accessors.
     */
    public final void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleBar = getDefaultTitleBar();
        titleBar.setTitle(companyName);
        titleBar.getLeftView().setOnClickListener(this);
        organizeLayout = (RelativeLayout) findViewById(R.id.organize);
        listView = (ListView) findViewById(R.id.listview);
        sideLatterBar = (SideLatterBar) findViewById(R.id.sidrbar);
        letterOverlay = (TextView) findViewById(R.id.show);
        confirmButton = (Button) findViewById(R.id.comfirm);
        countText = (TextView) findViewById(R.id.colleague);
        sideLatterBar.setTextView(letterOverlay);
        cancelView = (TextView) findViewById(R.id.cancle);
        searchEntry = (LinearLayout) findViewById(R.id.search_open);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        searchInput = (ClearEditText) findViewById(R.id.search_key);
        noSearchText = (TextView) findViewById(R.id.no_search_text);
        noSearchView = (LinearLayout) findViewById(R.id.search_none_view);
        searchEntry.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        organizeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        countText.setOnClickListener(this);
        // The side letter bar shows the selected letter in letterOverlay, which is linked to it a
        // few lines above.
        sideLatterBar.setOnTouchingLetterChangedListener(new SideLetterSelectListener(this));
        searchInput.addTextChangedListener(new GroupBuildSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new GroupBuildSearchEditorListener(this));
    }

    /**
     * Depends on initView having found listView; the adapter wraps displayedUsers, which is still
     * empty until the loads fill data.
     */
    public final void initData() {
        adapter = new GroupBuildCompanyAdapter(this, this, displayedUsers, R.layout.view_sort_item);
        addChangeView(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupBuildMemberClickListener(this));
        loadData();
    }

    public final void loadData() {
        // Loads the company's users asynchronously; the result is handled by
        // GroupMemberListCallback, not in this method.
        UserServiceManager.getInstance().loadUsers(this, companyId, new GroupMemberListCallback(this));
        loadCompanyInfo();// to check if there is any relative company of this one
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 is the request code used when the organize row starts QueryByOrganizeAct.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            newSet = IMBuildManager.getInstance().getNewSet();
            // newSet is tested before originalSet, so an id present in both sets gets state 1, not
            // 2.
            for (UserEntity user : allUsers) {
                int id = user.getImId();
                if (newSet.contains(id)) {
                    user.setCheckState(1);
                } else if (originalSet.contains(id)) {
                    user.setCheckState(2);
                } else {
                    user.setCheckState(0);
                }
            }
            if (intent.getIntExtra("state", 0) == 1) { // state 1: confirm was clicked in QueryByOrganizeAct
                finishWithResult(1);
            } else {
                // Example: newSet has 3 ids, totalSize is 50 and originalSet has 10 ids, giving "(
                // 3/40 )"; the denominator leaves out members already in the group.
                countText.setText(String.format(Locale.ENGLISH, "( %d/%d )", newSet.size(), totalSize - originalSet.size()));
                displayedUsers.clear();
                displayedUsers.addAll(allUsers);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_build_company);
        companyId = getIntent().getStringExtra("companyId");
        companyName = getIntent().getStringExtra("companyName");
        newSet = IMBuildManager.getInstance().getNewSet();
        originalSet = IMBuildManager.getInstance().getOriginalSet();
        totalSize = IMBuildManager.getInstance().getTotal();
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle: {
                // Leaving search rebuilds check
                // states from the shared sets, because selections made in the results change the
                // same UserEntity objects that allUsers holds.
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                organizeLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                noSearchView.setVisibility(View.GONE);
                // Same precedence as in onActivityResult: newSet wins over originalSet.
                for (UserEntity e : allUsers) {
                    int id = e.getImId();
                    if (newSet.contains(id)) {
                        e.setCheckState(1);
                    } else if (originalSet.contains(id)) {
                        e.setCheckState(2);
                    } else {
                        e.setCheckState(0);
                    }
                }
                displayedUsers.clear();
                displayedUsers.addAll(allUsers);
                // Cleared so the static getSearchKeyword accessor no longer reports the abandoned
                // search.
                searchKeyword = "";
                adapter.notifyDataSetChanged();
            }
            break;
            // Switches to the search panel and shows whatever searchResults holds at this point.
            case R.id.search_open: {
                organizeLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchInput.setText("");
                noSearchView.setVisibility(View.GONE);
                displayedUsers.clear();
                displayedUsers.addAll(searchResults);
                adapter.notifyDataSetChanged();
                // The keyboard task is posted on the input with a 250 ms delay rather than run at
                // once.
                searchInput.postDelayed(new GroupBuildShowKeyboardTask(this), 250);
            }
            break;
            // Confirm finishes with state 1 and the title bar's back arrow with state 0; both go
            // through finishWithResult.
            case R.id.comfirm:
            case R.id.ivLeft: {
                finishWithResult(v.getId() == R.id.comfirm ? 1 : 0);
            }
            break;
            // State 1 is passed to the organize screen; its answer comes back in onActivityResult
            // under request code 1001.
            case R.id.organize: {
                Intent intent = new Intent(this, QueryByOrganizeAct.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("state", 1);
                startActivityForResult(intent, 1001);
            }
            break;
            // Last case, so the missing break has no effect.
            case R.id.colleague: {
                IntentNavigator.openCheckGroupDel(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes with state 0 on key down, and super.onKeyDown still runs
        // afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void loadCompanyInfo() {
        // Related-company flags load asynchronously; RelatedCompanyCallback receives the result.
        FlagRepository.getInstance().loadFlags(this, loddingProgress, companyId, new RelatedCompanyCallback(this));
    }

    /**
     * Returns early with no change if the activity is destroyed or finishing, or if no related
     * company is known; the right icon is only ever added here, never removed.
     */
    public void updateTitleBar() {
        if (!isDestroyed() && !isFinishing() && hasRelatedCompanies()) {
            getDefaultTitleBar().setRightIcon(R.drawable.ic_related_company);
            getDefaultTitleBar().setRightClickListener(new GroupBuildCompanyClickListener(this));
        }
    }

    public final boolean hasRelatedCompanies() {
        return !relatedCompanies.isEmpty();
    }

    /**
     * Stores the keyword, then clears searchResults whatever the input is.
     */
    public final void performSearch(String s) {
        searchKeyword = s;
        searchResults.clear();
        // A blank keyword empties the displayed list and hides the no-result view rather than
        // showing all users.
        if (StringUtils.isEmpty(s)) {
            noSearchView.setVisibility(View.GONE);
            displayedUsers.clear();
            adapter.notifyDataSetChanged();
        } else {
            // Searches allUsers synchronously on the calling thread, with mode argument 1.
            searchResults.addAll(GeneralSearchManage.instance().syncSearch(allUsers, s, 1));
            if (searchResults.size() == 0) {
                // With no match the no-result view shows the keyword inside the no_search_about
                // string, and displayedUsers is not refilled.
                noSearchView.setVisibility(View.VISIBLE);
                noSearchText.setText(String.format(getString(R.string.no_search_about), s));
            } else {
                noSearchView.setVisibility(View.GONE);
                displayedUsers.clear();
                displayedUsers.addAll(searchResults);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Always sets RESULT_OK; the caller tells confirm (1) from leaving (0) only through the state
     * extra.
     */
    public final void finishWithResult(int state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);

        List<Integer> currentIds = new ArrayList<>();
        for (UserEntity user : allUsers) {
            currentIds.add(user.getImId());
        }
        List<Integer> required = new ArrayList<>();
        required.addAll(newSet);
        required.addAll(originalSet);

        // Stays true only if every id in newSet and originalSet is among allUsers' ids; two empty
        // sets leave it true. Example: allUsers ids {5, 7}, newSet {5}, originalSet {9}, so 9 is
        // missing and companyId is not added.
        boolean needReload = true;
        for (Integer id : required) {
            if (!currentIds.contains(id)) {
                needReload = false;
                break;
            }
        }

        if (needReload) {
            // companyId is added to the result only when needReload is still true after the check.
            intent.putExtra("companyId", companyId);
        }

        setResult(RESULT_OK, intent);
        finish();
    }
    

    /**
     * Same effect as the static performSearch forwarder above.
     */
    public static void applySearch(GroupBuildCompanyActivity activity, String keyword) {
        activity.performSearch(keyword);
    }
}
