/*
 * Search screen for picking a forward target for a message. initData reads "type",
 * "message_entity" and "searchState" from the intent and throws when any is missing; initView then
 * wires the edit text, cancel button and list. searchState picks the mode: 1 searches chat
 * sessions through sessionList and sessionAdapter, and 2 searches users through userList and
 * userAdapter, each mode with its own text watcher and item-click listener. onCreate has to run
 * initData before initView because initView branches on searchState. forwardType, message, keyword
 * and both lists are reachable from outside through the static accessors.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.ClearEditText;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.SearchSendCloseListener;
import app.ui.callbacks.SearchSendEditorActionListener;
import app.ui.callbacks.SearchSendTouchListener;
import app.ui.callbacks.SearchSendTextWatcher;
import app.ui.callbacks.SearchSendAdapter;
import app.ui.callbacks.SearchSendItemClickListener;
import app.ui.callbacks.SearchSendTextWatcher2;
import app.ui.callbacks.SearchUserAdapter;
import app.ui.callbacks.UserItemClickListener;
import app.session.proto.ChatSession;

import java.util.ArrayList;
import java.util.List;

public class SearchSendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1 selects session search and 2 selects user search; 0 is rejected in initData, and any other
     * value passes it but sets up no adapter at all.
     */
    public int searchState;

    public ClearEditText searchEditText;
    public TextView cancelButton;
    public ListView mainListView;

    public BaseListAdapter<ChatSession> sessionAdapter;
    public BaseListAdapter<UserEntity> userAdapter;
    public List<ChatSession> sessionList = new ArrayList<>();
    public List<UserEntity> userList = new ArrayList<>();

    /**
     * Read from the "type" extra; a value of 0 or a missing extra makes initData throw.
     */
    public int forwardType;
    public MessageEntity message;
    public String keyword;
    public InputMethodManager inputMethodManager;

    public final void initData() {
        forwardType = getIntent().getIntExtra("type", 0);
        message = (MessageEntity) getIntent().getSerializableExtra("message_entity");
        searchState = getIntent().getIntExtra("searchState", 0);
        // getIntExtra falls back to 0, so a missing "type" or "searchState" extra is treated the
        // same as an explicit 0 and rejected together with a null message.
        if (forwardType == 0 || message == null || searchState == 0) {
            throw new IllegalStateException("ContactSendActivity# TYPE IS Illegal");
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    public final void initView() {
        searchEditText = findViewById(R.id.search_edittext);
        cancelButton = findViewById(R.id.ac_cancel_tv);
        mainListView = findViewById(R.id.main_listview);

        // The cancel button gets its own listener, so the activity's onClick is not used for it.
        cancelButton.setOnClickListener(new SearchSendCloseListener(this));
        searchEditText.setOnEditorActionListener(new SearchSendEditorActionListener(this));

        // Only one mode is wired per launch, so just one of sessionAdapter and userAdapter is ever
        // non-null.
        if (searchState == 1)  setupSessionSearch();
        else if (searchState == 2)  setupUserSearch();

        // The touch listener is attached in both modes, after the adapter is set.
        mainListView.setOnTouchListener(new SearchSendTouchListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_send);
        initData();
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Nothing is routed here; every click in this screen is handled by the listener
            // objects set up in initView.
            default:  break;
        }
    }

    public final void setupUserSearch() {
        // The user mode uses SearchSendTextWatcher2 and UserItemClickListener, and the adapter
        // reads userList, which is filled elsewhere.
        searchEditText.addTextChangedListener(new SearchSendTextWatcher2(this));
        userAdapter = new SearchUserAdapter(this, this, userList, R.layout.view_forward_item);
        addChangeView(userAdapter);
        mainListView.setAdapter(userAdapter);
        mainListView.setOnItemClickListener(new UserItemClickListener(this));
    }

    public final void setupSessionSearch() {
        // The session mode pairs SearchSendTextWatcher with SearchSendItemClickListener, and the
        // adapter shares the sessionList instance, so the list must be changed in place.
        searchEditText.addTextChangedListener(new SearchSendTextWatcher(this));
        sessionAdapter = new SearchSendAdapter(this, this, sessionList, R.layout.view_forward_item);
        addChangeView(sessionAdapter);
        mainListView.setAdapter(sessionAdapter);
        mainListView.setOnItemClickListener(new SearchSendItemClickListener(this));
    }

    public static ClearEditText getSearchEditText(SearchSendActivity activity) {
        return activity.searchEditText;
    }

    public static InputMethodManager getInputMethodManager(SearchSendActivity activity) {
        return activity.inputMethodManager;
    }

    public static List<ChatSession> getSessionList(SearchSendActivity activity) {
        return activity.sessionList;
    }

    public static String getKeyword(SearchSendActivity activity) {
        return activity.keyword;
    }

    public static BaseListAdapter<ChatSession> getSessionAdapter(SearchSendActivity activity) {
        return activity.sessionAdapter;
    }

    public static int getForwardType(SearchSendActivity activity) {
        return activity.forwardType;
    }

    public static MessageEntity getMessage(SearchSendActivity activity) {
        return activity.message;
    }

    public static List<UserEntity> getUserList(SearchSendActivity activity) {
        return activity.userList;
    }

    public static BaseListAdapter<UserEntity> getUserAdapter(SearchSendActivity activity) {
        return activity.userAdapter;
    }

    /**
     * Stores the search keyword and returns it unchanged.
     */
    public static String setKeyword(SearchSendActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }
}
