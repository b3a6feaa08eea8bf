package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.view.MutiStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.net.rx.MainThreadScheduler;
import app.ui.callbacks.FocusSearchRunnable;
import app.ui.callbacks.MessageSearchCallback;
import app.ui.callbacks.MessageSearchTouchListener2;
import app.ui.callbacks.SearchMessageAdapter;
import app.ui.callbacks.SessionSearchEditorListener;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Search the text messages of one chat (the chat's settings, "查找聊天记录"). A tap on a hit
 * opens the chat at that message.
 */
public class MessageSessionSearchAct extends BaseActivity {

    public static final String EX_SESSION_KEY = "session_key";

    public String sessionKey;
    public View searchBar;
    public EditText searchEdit;
    public MutiStatusView statusView;
    public RecyclerView recyclerView;
    public SearchMessageAdapter adapter;
    public final List<TextMessage> results = new ArrayList<>();
    public HistorySearchTask searchTask;

    /** One search of the chat's stored text messages for {@link #query}. */
    public static class HistorySearchTask implements Callable<List<TextMessage>> {
        public final String sessionKey;
        public final String query;

        public HistorySearchTask(String sessionKey, String query) {
            this.sessionKey = sessionKey;
            this.query = query;
        }

        @Override
        public List<TextMessage> call() {
            List<TextMessage> list = DBInterface.instance().getAllHisMessage(sessionKey, query);
            return list == null ? new ArrayList<TextMessage>() : list;
        }
    }

    /** {@code port}: the session key of the chat to search. */
    public static Intent newIntent(Context context, String port) {
        Intent intent = new Intent(context, MessageSessionSearchAct.class);
        intent.putExtra(EX_SESSION_KEY, port);
        return intent;
    }

    public static View getSearchBar(MessageSessionSearchAct activity) {
        return activity.searchBar;
    }

    public static EditText getSearchEdit(MessageSessionSearchAct activity) {
        return activity.searchEdit;
    }

    public static String getKeyword(MessageSessionSearchAct activity) {
        return activity.searchEdit.getText().toString().trim();
    }

    public static HistorySearchTask getSearchTask(MessageSessionSearchAct activity) {
        return activity.searchTask;
    }

    public static MutiStatusView getStatusView(MessageSessionSearchAct activity) {
        return activity.statusView;
    }

    public static void cancelSearchTaskOf(MessageSessionSearchAct activity) {
        activity.searchTask = null;
    }

    /** Starts a search for {@code keyword}; an empty keyword clears the list. */
    public static void search(MessageSessionSearchAct activity, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            activity.searchTask = null;
            showResults(activity, new ArrayList<TextMessage>(), "");
            activity.statusView.hideAllViews();
            return;
        }
        HistorySearchTask task = new HistorySearchTask(activity.sessionKey, keyword);
        activity.searchTask = task;
        activity.statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<List<TextMessage>>(activity, new MessageSearchCallback(activity, task)));
    }

    public static void showResults(MessageSessionSearchAct activity, List<TextMessage> data, String query) {
        activity.results.clear();
        if (data != null) {
            activity.results.addAll(data);
        }
        activity.adapter.setData(activity.results, query);
        if (activity.results.isEmpty() && !TextUtils.isEmpty(query)) {
            activity.statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            activity.statusView.setNotDataText(String.format("未搜到“%s”相关结果", query));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_session_search);
        sessionKey = getIntent().getStringExtra(EX_SESSION_KEY);
        if (TextUtils.isEmpty(sessionKey)) {
            finish();
            return;
        }
        setTitle(R.string.search_chat_history);
        searchBar = findViewById(R.id.ll_search_bar);
        searchEdit = (EditText) findViewById(R.id.et_search_content);
        statusView = (MutiStatusView) findViewById(R.id.status_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_result);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new SessionSearchEditorListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchMessageAdapter(this, this, results, true, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new MessageSearchTouchListener2(this));
        statusView.hideAllViews();
        searchEdit.postDelayed(new FocusSearchRunnable(this), 300);
    }
}
