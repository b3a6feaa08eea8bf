package com.jalverix.quarolor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.contact.db.UserCache;
import app.mine.listener.CompanyItemClickListener;
import app.mine.listener.CompanyUserAdapter;
import app.mine.listener.CompanyViewAdapter;
import app.mine.listener.CompanyViewItemClickListener;
import app.prefs.LoginPrefs;

/**
 * The colleagues of the current company in letter order; typing in the search box narrows them
 * to names (or their pinyin) that contain the keyword. A tap opens the colleague.
 */
public class CompanyViewActivity extends BaseActivity implements TextWatcher {
    public ListView mainListView;
    public EditText searchEdit;
    public final List<UserEntity> allUsers = new ArrayList<>();
    public final List<UserEntity> contacts = new ArrayList<>();
    public String searchKeyword = "";
    public CompanyUserAdapter userAdapter;
    public CompanyViewAdapter searchAdapter;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CompanyViewActivity.class));
    }

    public static List<UserEntity> getContacts(CompanyViewActivity activity) {
        return activity.contacts;
    }

    public static ListView getMainListView(CompanyViewActivity activity) {
        return activity.mainListView;
    }

    public static String getSearchKeyword(CompanyViewActivity activity) {
        return activity.searchKeyword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company_view);
        setTitle(LoginPrefs.getCurrentUser(this).getCCompanyName());
        mainListView = (ListView) findViewById(R.id.main_listview);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(this);
        allUsers.addAll(UserCache.getInstance().getCompanyUserList());
        Collections.sort(allUsers, new Comparator<UserEntity>() {
            @Override
            public int compare(UserEntity a, UserEntity b) {
                return Character.compare(a.getFirstChar(), b.getFirstChar());
            }
        });
        userAdapter = new CompanyUserAdapter(this, this, contacts, R.layout.item_company_user);
        searchAdapter = new CompanyViewAdapter(this, this, contacts, R.layout.item_company_search);
        showUsers();
    }

    /** The whole directory, or the matches of the keyword. */
    public final void showUsers() {
        contacts.clear();
        if (TextUtils.isEmpty(searchKeyword)) {
            contacts.addAll(allUsers);
            mainListView.setAdapter(userAdapter);
            mainListView.setOnItemClickListener(new CompanyItemClickListener(this));
        } else {
            String key = searchKeyword.toLowerCase();
            for (UserEntity user : allUsers) {
                String name = user.getShowName() == null ? "" : user.getShowName();
                String py = user.getShowNamePy() == null ? "" : user.getShowNamePy().toLowerCase();
                String realName = user.getMainName() == null ? "" : user.getMainName();
                if (name.contains(searchKeyword) || py.contains(key) || realName.contains(searchKeyword)) {
                    contacts.add(user);
                }
            }
            mainListView.setAdapter(searchAdapter);
            mainListView.setOnItemClickListener(new CompanyViewItemClickListener(this));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchKeyword = s.toString().trim();
        showUsers();
    }
}
