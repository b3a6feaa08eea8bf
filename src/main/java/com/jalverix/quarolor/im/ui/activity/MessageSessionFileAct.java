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
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.view.MutiStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.net.rx.MainThreadScheduler;
import app.ui.callbacks.MessageFileItemClick;
import app.ui.callbacks.MessageFileListCallback;
import app.ui.callbacks.MessageFileLoader;
import app.ui.callbacks.MessageFileTouchListener;
import app.ui.callbacks.MessageSessionEditorAction;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The files sent in one chat, newest first, filtered by name. A tap opens the file's download
 * screen.
 */
public class MessageSessionFileAct extends BaseActivity {

    public static final String EX_SESSION_KEY = "session_key";

    public String sessionKey;
    public View searchBar;
    public EditText searchEdit;
    public MutiStatusView statusView;
    public RecyclerView recyclerView;
    public MessageFileItemClick adapter;
    public final List<FileMessage> allFiles = new ArrayList<>();
    public final List<FileMessage> shownFiles = new ArrayList<>();

    public static Intent newIntent(Context context, String sessionKey) {
        Intent intent = new Intent(context, MessageSessionFileAct.class);
        intent.putExtra(EX_SESSION_KEY, sessionKey);
        return intent;
    }

    public static String getSessionKey(MessageSessionFileAct activity) {
        return activity.sessionKey;
    }

    public static View getSearchBar(MessageSessionFileAct activity) {
        return activity.searchBar;
    }

    public static String getKeyword(MessageSessionFileAct activity) {
        return activity.searchEdit.getText().toString().trim();
    }

    public static MutiStatusView getStatusView(MessageSessionFileAct activity) {
        return activity.statusView;
    }

    public static void setAllFiles(MessageSessionFileAct activity, List<FileMessage> files) {
        activity.allFiles.clear();
        if (files != null) {
            activity.allFiles.addAll(files);
        }
    }

    public static void applyKeyword(MessageSessionFileAct activity, String keyword) {
        filterFilesBy(activity, keyword);
    }

    /** Shows the files whose name holds {@code keyword} (all of them for ""). */
    public static void filterFilesBy(MessageSessionFileAct activity, String keyword) {
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.getDefault());
        activity.shownFiles.clear();
        for (FileMessage file : activity.allFiles) {
            if (key.isEmpty() || fileName(file).toLowerCase(Locale.getDefault()).contains(key)) {
                activity.shownFiles.add(file);
            }
        }
        activity.adapter.setData(activity.shownFiles, keyword == null ? "" : keyword);
        if (activity.shownFiles.isEmpty()) {
            activity.statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            activity.statusView.setNotDataText(TextUtils.isEmpty(keyword) ? "暂无文件"
                    : String.format("未搜到“%s”相关文件", keyword));
        } else {
            activity.statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        }
    }

    public static String fileName(FileMessage file) {
        TFileContent content = file.getTContent();
        if (content == null) return "";
        String name = content.getFile_name();
        if (TextUtils.isEmpty(name)) name = content.getName();
        return name == null ? "" : name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_session_file);
        sessionKey = getIntent().getStringExtra(EX_SESSION_KEY);
        setTitle(R.string.chat_files);
        searchBar = findViewById(R.id.ll_search_bar);
        searchEdit = (EditText) findViewById(R.id.et_search_content);
        statusView = (MutiStatusView) findViewById(R.id.status_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_result);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new MessageSessionEditorAction(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageFileItemClick(this, this, shownFiles, false, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new MessageFileTouchListener(this));
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        Single.fromCallable(new MessageFileLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<List<FileMessage>>(this, new MessageFileListCallback(this)));
    }
}
