package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.event.MegSearchEvent;
import com.jalverix.quarolor.im.ui.fragment.SearchShowFragment;
import com.jalverix.quarolor.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.ui.callbacks.MessageSearchEditorListener2;
import app.ui.callbacks.MessageSearchTouchListener;

/**
 * All results of one kind for a keyword ("查看更多" in the search): friends, colleagues, groups
 * or chat records; with a session key, the matching messages of that one chat.
 */
public class MessageSearchMoreAct extends BaseEventActivity {

    public static final String EX_TYPE = "type";
    public static final String EX_KEYWORD = "keyword";
    public static final String EX_SESSION_KEY = "session_key";
    public static final String EX_CHAT_NAME = "chat_name";
    /** Data type of one message hit, as SearchResultClickHandler opens it. */
    public static final int TYPE_MESSAGE = 4;

    public int dataType;
    public String keyword = "";
    public String sessionKey;
    public String chatName;
    public View searchHeader;
    public ClearEditText searchEdit;
    public SearchShowFragment fragment;

    public static Intent newIntent(Context context, int dataType, String keyword) {
        Intent intent = new Intent(context, MessageSearchMoreAct.class);
        intent.putExtra(EX_TYPE, dataType);
        intent.putExtra(EX_KEYWORD, keyword);
        return intent;
    }

    public static Intent newIntent(Context context, int dataType, String keyword, String sessionKey, String chatName) {
        Intent intent = newIntent(context, dataType, keyword);
        intent.putExtra(EX_SESSION_KEY, sessionKey);
        intent.putExtra(EX_CHAT_NAME, chatName);
        return intent;
    }

    public static String getKeyword(MessageSearchMoreAct activity) {
        return activity.searchEdit.getText().toString().trim();
    }

    public static View getSearchHeader(MessageSearchMoreAct activity) {
        return activity.searchHeader;
    }

    /** Searches again: in the one chat, or through the search of this kind. */
    public static void startSearch(MessageSearchMoreAct activity, String keyword) {
        activity.keyword = keyword == null ? "" : keyword;
        if (TextUtils.isEmpty(activity.sessionKey)) {
            activity.fragment.search(activity.keyword, true);
            return;
        }
        List<TSearchResult> hits = new ArrayList<>();
        if (!TextUtils.isEmpty(activity.keyword)) {
            List<TextMessage> messages = DBInterface.instance().getAllHisMessage(activity.sessionKey, activity.keyword);
            if (messages != null) {
                for (TextMessage message : messages) {
                    TSearchResult hit = new TSearchResult(message, TYPE_MESSAGE, activity.sessionKey);
                    hit.setChatName(activity.chatName);
                    hits.add(hit);
                }
            }
        }
        activity.fragment.results.clear();
        activity.fragment.appendResults(hits, activity.keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_search_more);
        dataType = getIntent().getIntExtra(EX_TYPE, 0);
        keyword = getIntent().getStringExtra(EX_KEYWORD);
        if (keyword == null) keyword = "";
        sessionKey = getIntent().getStringExtra(EX_SESSION_KEY);
        chatName = getIntent().getStringExtra(EX_CHAT_NAME);
        searchHeader = findViewById(R.id.ll_search_header);
        searchEdit = (ClearEditText) findViewById(R.id.et_search_content);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView title = (TextView) findViewById(R.id.tv_search_title);
        if (!TextUtils.isEmpty(chatName)) {
            title.setText(String.format("“%s”的聊天记录", chatName));
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new MessageSearchEditorListener2(this));
        fragment = SearchShowFragment.newInstance(TextUtils.isEmpty(sessionKey) ? dataType : TYPE_MESSAGE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
    }

    /** The fragment's list exists once the screen has started (the fragment's view is made in onStart). */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SearchShowFragment.getRecyclerView(fragment).setOnTouchListener(new MessageSearchTouchListener(this));
        startSearch(this, keyword);
    }

    /** Results of the search of this kind (ignored when searching one chat). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MegSearchEvent event) {
        if (!TextUtils.isEmpty(sessionKey) || fragment == null) return;
        if (event.searchType == fragment.getSearchType() && keyword.equals(event.keyWord)) {
            fragment.appendResults((List) event.result, keyword, 0);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
