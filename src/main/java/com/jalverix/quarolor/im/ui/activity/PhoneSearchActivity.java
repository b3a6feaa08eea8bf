/*
 * Searches contacts by phone number and can also look up a user by that number on the server.
 * onCreate inflates the layout, init binds the views and listeners, and then a PhoneSearchWorker
 * is queued on JobDispatcher. filterContacts appends every contact in allContacts whose phone
 * contains searchKey to matchedContacts, which is the list the adapter shows, and then shows or
 * hides the list layout. Tapping the search layout detaches its click listener and sends searchKey
 * to queryUserByMobile on an IO thread, with the reply observed on the main thread;
 * showNoResultLayout attaches the listener again. The static accessors give outside code access to
 * these fields and steps.
 */
package com.jalverix.quarolor.im.ui.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.ui.adapter.BaseListAdapter;
import app.download.JobDispatcher;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.ui.callbacks.PhoneSearchAdapter;
import app.ui.callbacks.PhoneSearchItemClickListener;
import app.ui.callbacks.PhoneSearchTextWatcher;
import app.ui.callbacks.ShowSoftInputRunnable;
import app.ui.callbacks.PhoneSearchEditorListener;
import app.ui.callbacks.PhoneSearchCallback;
import app.ui.callbacks.PhoneSearchWorker;
import app.contacts.ContactEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneSearchActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout contentLayout;
    public LinearLayout listLayout;
    public ClearEditText searchEditText;
    public ListView listView;
    public TextView searchDetailText;
    public LinearLayout searchLayout;
    public LinearLayout noResultLayout;

    /**
     * Full source list for filtering; setAllContacts swaps this reference for the caller's list
     * instead of copying it.
     */
    public List<ContactEntry> allContacts = new ArrayList<>();
    /**
     * This is the same list instance handed to the adapter in init, so it has to be changed in
     * place; giving the field a new list would leave the adapter showing the old one.
     */
    public List<ContactEntry> matchedContacts = new ArrayList<>();
    public BaseListAdapter<ContactEntry> adapter;
    /**
     * Used as the substring for filtering and as the value of the "c_mobile" request parameter;
     * filterContacts calls contains(searchKey), so it must be non-null before filtering runs.
     */
    public String searchKey;
    public InputMethodManager inputMethodManager;

    public final void init() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        contentLayout = findViewById(R.id.content_layout);
        listLayout = findViewById(R.id.list_layout);
        noResultLayout = findViewById(R.id.layout_no_search_result);
        searchEditText = findViewById(R.id.search_edittext);
        searchDetailText = findViewById(R.id.tv_search_detail);
        listView = findViewById(R.id.listview);
        // The adapter is bound to matchedContacts now, while it is still empty; filterContacts
        // fills it later and then notifies the adapter.
        adapter = new PhoneSearchAdapter(this, this, matchedContacts, R.layout.item_phone_search);
        listView.setOnItemClickListener(new PhoneSearchItemClickListener(this));
        listView.setAdapter(adapter);

        searchEditText.addTextChangedListener(new PhoneSearchTextWatcher(this));

        findViewById(R.id.ac_cancel_tv).setOnClickListener(this);
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        // The soft keyboard is requested 300 ms after init through a posted runnable rather than
        // straight away.
        searchEditText.postDelayed(new ShowSoftInputRunnable(this), 300);
        searchEditText.setOnEditorActionListener(new PhoneSearchEditorListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_cancel_tv:
                // finishAfterTransition exists only from API 21 (Lollipop), so older devices fall
                // back to a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;

            case R.id.search_layout:
                // The listener is removed before the request, so further taps cannot send
                // duplicate lookups; showNoResultLayout restores it.
                searchLayout.setOnClickListener(null);
                requestSearch();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phone_search);
        init();
        // The worker is queued only after init, so the views, adapter and lists already exist when
        // it runs.
        JobDispatcher.getInstance().addJobToTail(new PhoneSearchWorker(this));
    }

    /**
     * 过滤联系人
     */
    public final void filterContacts() {
        // Matches are appended and the list is never cleared here, so a caller that reruns the
        // filter must empty matchedContacts first. Example: phones "13800" and "13900" with
        // searchKey "139" add one entry.
        for (ContactEntry contact : allContacts) {
            if (contact.getPhone().contains(searchKey)) {
                matchedContacts.add(contact);
            }
        }

        // An empty match list hides the whole list layout instead of showing an empty list.
        if (matchedContacts.size() == 0) {
            listLayout.setVisibility(View.GONE);
        } else {
            listLayout.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 按输入的手机号请求搜索
     */
    public final void requestSearch() {
        Map<String, String> map = new HashMap<>();
        // The server reads the number from the "c_mobile" key; a null searchKey is put into the
        // map as-is.
        map.put("c_mobile", searchKey);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .queryUserByMobile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new PhoneSearchCallback(this)));
    }

    /**
     * 没有搜索结果时显示提示
     */
    public final void showNoResultLayout() {
        // Restoring this click listener re-enables the search tap that onClick removed before
        // sending the request.
        noResultLayout.setVisibility(View.VISIBLE);
        searchLayout.setOnClickListener(this);
    }

    /**
     * Replaces the reference rather than copying the list, and returns the same list it was given.
     */
    public static List<ContactEntry> setAllContacts(PhoneSearchActivity activity, List<ContactEntry> allContacts) {
        activity.allContacts = allContacts;
        return allContacts;
    }

    public static void doRequestSearch(PhoneSearchActivity activity) {
        activity.requestSearch();
    }

    public static void doShowNoResult(PhoneSearchActivity activity) {
        activity.showNoResultLayout();
    }

    public static LinearLayout getSearchLayout(PhoneSearchActivity activity) {
        return activity.searchLayout;
    }

    public static List<ContactEntry> getMatchedContacts(PhoneSearchActivity activity) {
        return activity.matchedContacts;
    }

    public static LinearLayout getNoResultLayout(PhoneSearchActivity activity) {
        return activity.noResultLayout;
    }

    public static BaseListAdapter<ContactEntry> getAdapter(PhoneSearchActivity activity) {
        return activity.adapter;
    }

    public static RelativeLayout getContentLayout(PhoneSearchActivity activity) {
        return activity.contentLayout;
    }

    public static TextView getSearchDetailText(PhoneSearchActivity activity) {
        return activity.searchDetailText;
    }

    public static void doFilterContacts(PhoneSearchActivity activity) {
        activity.filterContacts();
    }

    public static ClearEditText getSearchEditText(PhoneSearchActivity activity) {
        return activity.searchEditText;
    }

    public static InputMethodManager getInputMethodManager(PhoneSearchActivity activity) {
        return activity.inputMethodManager;
    }

    public static String getSearchKey(PhoneSearchActivity activity) {
        return activity.searchKey;
    }

    public static String setSearchKey(PhoneSearchActivity activity, String searchKey) {
        activity.searchKey = searchKey;
        return searchKey;
    }

}
