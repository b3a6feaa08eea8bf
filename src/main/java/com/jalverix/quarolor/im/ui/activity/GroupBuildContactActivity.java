package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.chat.export.IntentNavigator;
import app.contact.db.UserCache;
import app.prefs.LoginPrefs;
import app.ui.callbacks.GroupBuildCompanyAdapter2;
import app.ui.callbacks.GroupBuildCompanyItemClick;
import app.ui.callbacks.GroupBuildContactAdapter;
import app.ui.callbacks.GroupBuildContactFooterRunnable;
import app.ui.callbacks.GroupBuildContactItemClickListener;
import app.ui.callbacks.GroupBuildShowKeyboardTask2;
import app.ui.callbacks.GroupContactAdapter;
import app.ui.callbacks.GroupContactItemClickListener;
import app.ui.callbacks.KeyboardHideTouchListener;
import app.ui.callbacks.LetterIndexListener;

/**
 * Picks people for a new group, for a group's new members or for a meeting: the user's companies
 * (each opens its directory), recent contacts, a group's members, and the friends A to Z; search
 * over friends and colleagues. The selection lives in {@link IMBuildManager} (original members
 * are fixed, new picks go to its new set); the result is RESULT_OK with "state" 1 on confirm and
 * 0 on back.
 */
public class GroupBuildContactActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_SUB = 1001;
    public static final int[] COMPANY_ICONS = {R.mipmap.icon_company_blue, R.mipmap.icon_company_green, R.mipmap.icon_company_orange};

    public String friendLabel;
    public String colleagueLabel;
    public Set<Integer> originalSet;
    public Set<Integer> newSet;
    public int maxMemberCount;
    public final List<UserEntity> allUsers = new ArrayList<>();
    public final List<UserEntity> searchResults = new ArrayList<>();
    public final List<UserInfo.UserBean.CompanyBean> companyList = new ArrayList<>();
    public String searchKeyword = "";

    public ListView mainListView;
    public ListView searchListView;
    public ListView companyListView;
    public View mainLayout;
    public View searchLayout;
    public View noSearchView;
    public TextView noSearchText;
    public EditText searchEditText;
    public TextView colleagueView;
    public Button confirmButton;
    public SideLatterBar sideBar;
    public InputMethodManager inputMethodManager;
    public GroupBuildContactAdapter contactAdapter;
    public GroupContactAdapter searchAdapter;

    // ---- accessors of the list callbacks

    public static List getAllUsers(GroupBuildContactActivity activity) {
        return activity.allUsers;
    }

    public static ListView getMainListView(GroupBuildContactActivity activity) {
        return activity.mainListView;
    }

    public static List<UserEntity> getSearchResults(GroupBuildContactActivity activity) {
        return activity.searchResults;
    }

    public static TextView getColleagueView(GroupBuildContactActivity activity) {
        return activity.colleagueView;
    }

    public static Set<Integer> getNewSet3(GroupBuildContactActivity activity) {
        return activity.newSet;
    }

    public static Set<Integer> getOriginalSet3(GroupBuildContactActivity activity) {
        return activity.originalSet;
    }

    public static int getMaxMemberCount(GroupBuildContactActivity activity) {
        return activity.maxMemberCount;
    }

    public static GroupContactAdapter getSearchAdapter(GroupBuildContactActivity activity) {
        return activity.searchAdapter;
    }

    public static GroupBuildContactAdapter getContactAdapter(GroupBuildContactActivity activity) {
        return activity.contactAdapter;
    }

    public static InputMethodManager getInputMethodManager(GroupBuildContactActivity activity) {
        return activity.inputMethodManager;
    }

    public static EditText getSearchEditText(GroupBuildContactActivity activity) {
        return activity.searchEditText;
    }

    public static List getCompanyList2(GroupBuildContactActivity activity) {
        return activity.companyList;
    }

    public static int[] getCompanyIcons(GroupBuildContactActivity activity) {
        return COMPANY_ICONS;
    }

    public static String getFriendLabel(GroupBuildContactActivity activity) {
        return activity.friendLabel;
    }

    public static String getColleagueLabel(GroupBuildContactActivity activity) {
        return activity.colleagueLabel;
    }

    public static String getSearchKeyword(GroupBuildContactActivity activity) {
        return activity.searchKeyword;
    }

    /** The group the members are picked for (0 for a new group). */
    public static int getGroupId2(GroupBuildContactActivity activity) {
        return IMBuildManager.getInstance().getGroupId();
    }

    public static String getDisplayNameStatic(GroupBuildContactActivity activity, UserEntity user) {
        String remark = user.getRemarkName();
        return TextUtils.isEmpty(remark) ? user.getShowName() : remark;
    }

    /**
     * Picks or drops a person; original members stay. Returns false (and tells why) when the
     * group would be too large.
     */
    public static boolean toggleSelectionStatic(GroupBuildContactActivity activity, UserEntity user) {
        int id = user.getImId();
        if (activity.originalSet.contains(id)) {
            return false;
        }
        if (activity.newSet.contains(id)) {
            activity.newSet.remove(id);
            user.setCheckState(0);
        } else {
            if (activity.newSet.size() + activity.originalSet.size() >= activity.maxMemberCount) {
                show(activity, String.format(activity.getString(R.string.group_too_large_to_invite), activity.maxMemberCount));
                return false;
            }
            IMBuildManager.getInstance().addUser(user);
            user.setCheckState(1);
        }
        activity.syncState(user);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_build_contact);
        friendLabel = getString(R.string.label_friend);
        colleagueLabel = getString(R.string.label_colleague);
        IMBuildManager build = IMBuildManager.getInstance();
        originalSet = build.getOriginalSet();
        newSet = build.getNewSet();
        maxMemberCount = build.getTotal() > 0 ? build.getTotal() : IMGroupManager.DEFAULT_GROUP_SIZE;
        String title = getIntent().getStringExtra("titleName");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.select_contact) : title);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        loadUsers();
    }

    public final void initView() {
        mainLayout = findViewById(R.id.ll_main);
        searchLayout = findViewById(R.id.ll_search_layout);
        mainListView = (ListView) findViewById(R.id.lv_contacts);
        searchListView = (ListView) findViewById(R.id.lv_search);
        noSearchView = findViewById(R.id.search_none_view);
        noSearchText = (TextView) findViewById(R.id.no_search_text);
        searchEditText = (EditText) findViewById(R.id.search_key);
        colleagueView = (TextView) findViewById(R.id.colleague);
        confirmButton = (Button) findViewById(R.id.comfirm);
        sideBar = (SideLatterBar) findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.show));
        sideBar.setOnTouchingLetterChangedListener(new LetterIndexListener(this));
        findViewById(R.id.search_open).setOnClickListener(this);
        findViewById(R.id.cancle).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        colleagueView.setOnClickListener(this);

        View header = LayoutInflater.from(this).inflate(R.layout.header_group_build_contact, mainListView, false);
        companyListView = (ListView) header.findViewById(R.id.lv_company);
        header.findViewById(R.id.rl_lately_contact).setOnClickListener(this);
        header.findViewById(R.id.rl_select_group).setOnClickListener(this);
        mainListView.addHeaderView(header);
        companyList.addAll(LoginPrefs.getCurrentUser(this).getCompanyList());
        companyListView.setAdapter(new GroupBuildCompanyAdapter2(this, this, companyList, R.layout.view_sort_item));
        companyListView.setOnItemClickListener(new GroupBuildCompanyItemClick(this));
        setListHeight(companyListView, companyList.size());

        contactAdapter = new GroupBuildContactAdapter(this, this, allUsers, R.layout.item_group_build_contact);
        addChangeView(contactAdapter);
        mainListView.setAdapter(contactAdapter);
        mainListView.setOnItemClickListener(new GroupBuildContactItemClickListener(this));
        mainListView.setOnTouchListener(new KeyboardHideTouchListener(this));
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_contact_count, mainListView, false);
        mainListView.post(new GroupBuildContactFooterRunnable(this, footer));

        searchAdapter = new GroupContactAdapter(this, this, searchResults, R.layout.item_group_contact_search);
        addChangeView(searchAdapter);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new GroupContactItemClickListener(this));
        searchListView.setOnTouchListener(new KeyboardHideTouchListener(this));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        updateCount();
    }

    /** Companies' list inside the header: as tall as its rows. */
    public final void setListHeight(ListView list, int rows) {
        int row = getResources().getDimensionPixelSize(R.dimen.contact_item_height);
        list.getLayoutParams().height = row * rows;
        list.setVisibility(rows == 0 ? View.GONE : View.VISIBLE);
    }

    public final void loadUsers() {
        allUsers.clear();
        for (UserEntity user : UserCache.getInstance().getContacts()) {
            syncState(user);
            allUsers.add(user);
        }
        Collections.sort(allUsers, UserEntity.getPyComparator());
        contactAdapter.notifyDataSetChanged();
    }

    /** Check state from the sets: 2 original member, 1 new pick, 0 not picked. */
    public final void syncState(UserEntity user) {
        int id = user.getImId();
        user.setCheckState(originalSet.contains(id) ? 2 : newSet.contains(id) ? 1 : 0);
    }

    public final void updateCount() {
        colleagueView.setText(String.format(Locale.ENGLISH, "( %d/%d )", newSet.size(), maxMemberCount - originalSet.size()));
        confirmButton.setEnabled(!newSet.isEmpty());
    }

    /** Friends, then colleagues of the user's companies, matching {@code keyword}, each under its label. */
    public final void search(String keyword) {
        searchKeyword = keyword;
        searchResults.clear();
        if (TextUtils.isEmpty(keyword)) {
            noSearchView.setVisibility(View.GONE);
            searchAdapter.notifyDataSetChanged();
            return;
        }
        List<UserEntity> friends = GeneralSearchManage.instance().syncSearch(allUsers, keyword, 1);
        List<UserEntity> colleagues = GeneralSearchManage.instance().syncSearch(UserCache.getInstance().getCompanyUserList(), keyword, 1);
        colleagues.removeAll(friends);
        if (!friends.isEmpty()) {
            searchResults.add(label(friendLabel));
            for (UserEntity user : friends) {
                syncState(user);
                searchResults.add(user);
            }
        }
        if (!colleagues.isEmpty()) {
            searchResults.add(label(colleagueLabel));
            for (UserEntity user : colleagues) {
                syncState(user);
                searchResults.add(user);
            }
        }
        if (searchResults.isEmpty()) {
            noSearchView.setVisibility(View.VISIBLE);
            noSearchText.setText(String.format(getString(R.string.no_search_about), keyword));
        } else {
            noSearchView.setVisibility(View.GONE);
        }
        searchAdapter.notifyDataSetChanged();
    }

    /** A label row of the search list: a user whose id is the label's text. */
    public static UserEntity label(String text) {
        UserEntity row = new UserEntity();
        row.setUserId(text);
        return row;
    }

    @Override
    public void onResume() {
        super.onResume();
        newSet = IMBuildManager.getInstance().getNewSet();
        for (UserEntity user : allUsers) {
            syncState(user);
        }
        contactAdapter.notifyDataSetChanged();
        updateCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_open) {
            mainLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            searchEditText.requestFocus();
            searchEditText.postDelayed(new GroupBuildShowKeyboardTask2(this), 250);
        } else if (id == R.id.cancle) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            searchKeyword = "";
            for (UserEntity user : allUsers) {
                syncState(user);
            }
            contactAdapter.notifyDataSetChanged();
            updateCount();
        } else if (id == R.id.comfirm) {
            finishWithResult(1);
        } else if (id == R.id.colleague) {
            IntentNavigator.openCheckGroupDel(this);
        } else if (id == R.id.rl_lately_contact) {
            IntentNavigator.openLatelyContact(this, REQUEST_SUB);
        } else if (id == R.id.rl_select_group) {
            IntentNavigator.openSelectFromGroup(this, REQUEST_SUB);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUB && resultCode == RESULT_OK) {
            newSet = IMBuildManager.getInstance().getNewSet();
            if (data != null && data.getIntExtra("state", 0) == 1) {
                finishWithResult(1);
                return;
            }
            for (UserEntity user : allUsers) {
                syncState(user);
            }
            contactAdapter.notifyDataSetChanged();
            updateCount();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (searchLayout.getVisibility() == View.VISIBLE) {
                onClick(findViewById(R.id.cancle));
                return true;
            }
            finishWithResult(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** RESULT_OK with "state": 1 confirmed, 0 left; the picks are in IMBuildManager's new set. */
    public final void finishWithResult(int state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        setResult(RESULT_OK, intent);
        finish();
    }
}
