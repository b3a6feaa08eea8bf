package com.jalverix.quarolor.im.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.jalverix.quarolor.im.imservice.manager.IMFavoriteManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.MessageEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.chat.export.FavoriteMessageUtils;
import app.chat.export.IntentNavigator;
import app.net.ApiCallback;
import app.net.rx.MainThreadScheduler;
import app.ui.callbacks.FavoriteDialogClick;
import app.ui.callbacks.FavoriteItemClick;
import app.ui.callbacks.FavoriteListCallback;
import app.ui.callbacks.FavoriteSaveCallback;
import app.ui.callbacks.FavoriteSearchEditorListener;
import app.ui.callbacks.FavoriteSyncTask;
import app.ui.callbacks.FavoriteTouchListener;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's favorites ("我的收藏"), searchable. Opened from "Mine" it opens a favorite's detail;
 * opened from a chat (with the chat's session key) a tap asks to send the favorite into that chat
 * and returns it as the result "message".
 * The list is kept in the local favorites table and synced with the server when the screen opens.
 */
public class ShowFavoriteActivity extends BaseActivity {

    public static final String EX_SESSION = "session_key";
    public static final String EX_TITLE = "title";
    public static final int REQUEST_DETAIL = 11;
    public static final String PREFS = "sp_favorite";

    public String sessionKey;
    public EditText searchEdit;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public View rightButton;
    public FavoriteItemClick adapter;
    public final List<FavoriteEntity> favorites = new ArrayList<>();
    public boolean needLoad = true;

    /** {@code token}: the chat to send a favorite into ("" from Mine); {@code content}: the title. */
    public static Intent createIntent(Context context, String token, CharSequence content) {
        Intent intent = new Intent(context, ShowFavoriteActivity.class);
        intent.putExtra(EX_SESSION, token == null ? "" : token);
        intent.putExtra(EX_TITLE, content == null ? "" : content.toString());
        return intent;
    }

    /** True when the screen picks a favorite to send into a chat. */
    public static boolean isGroupSession(ShowFavoriteActivity activity) {
        return !TextUtils.isEmpty(activity.sessionKey);
    }

    public static String getSessionId(ShowFavoriteActivity activity) {
        return activity.sessionKey;
    }

    public static View getRightButton(ShowFavoriteActivity activity) {
        return activity.rightButton;
    }

    public static EditText getSearchEditText(ShowFavoriteActivity activity) {
        return activity.searchEdit;
    }

    public static String getKeyword(ShowFavoriteActivity activity) {
        return activity.searchEdit.getText().toString().trim();
    }

    public static boolean isActivityForeground(ShowFavoriteActivity activity) {
        return activity.isForeground && !activity.isFinishing();
    }

    public static void setNeedLoad(ShowFavoriteActivity activity, boolean needLoad) {
        activity.needLoad = needLoad;
    }

    /** Asks before sending the tapped favorite into the chat. */
    public static void confirmForwardOf(ShowFavoriteActivity activity, Object tag) {
        if (!(tag instanceof FavoriteEntity)) return;
        FavoriteDialogClick click = new FavoriteDialogClick(activity, tag);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.favorite_send_confirm)
                .setPositiveButton(R.string.send, click)
                .setNegativeButton(R.string.cancel, click)
                .show();
    }

    /** Opens a favorite: a combined one as its record, any other in the detail screen. */
    public static void openEntityOf(ShowFavoriteActivity activity, View v, FavoriteEntity entity) {
        if (entity == null) return;
        MessageEntity msg = FavoriteMessageUtils.favoriteToMessage(entity, IMLoginManager.instance().getIMId());
        if (msg instanceof MultiMessage) {
            activity.startActivityForResult(ShowMultiMessageActivity.createIntentNoMore(activity, msg, entity), REQUEST_DETAIL);
        } else {
            activity.startActivityForResult(ShowFavoriteDetailActivity.createIntent(activity, entity), REQUEST_DETAIL);
        }
    }

    /** Forwards a favorite to a chat the user picks. */
    public static void forwardEntityOf(ShowFavoriteActivity activity, FavoriteEntity entity) {
        MessageEntity msg = FavoriteMessageUtils.buildForwardFromFavorite(entity);
        IntentNavigator.openChooseSend(activity, msg, activity.getString(R.string.title_change_chat));
    }

    /** Deletes a favorite, on the server and here. */
    public static void deleteEntityOf(final ShowFavoriteActivity activity, final FavoriteEntity entity) {
        IMFavoriteManager.instance().deleteFavorite(activity, entity.getFavId(), new ApiCallback<String>() {
            @Override
            public void success(String result) {
                activity.adapter.removeByFavId(entity.getFavId());
                activity.favorites.remove(entity);
                activity.refreshEmpty();
            }
        });
    }

    /** Shows the local favorites, those matching {@code keyword} when it is not empty. */
    public static void loadFavoritesOf(ShowFavoriteActivity activity, String keyword) {
        if (activity.isFinishing()) return;
        List<FavoriteEntity> list = TextUtils.isEmpty(keyword)
                ? DBInterface.instance().getAllFavoriteEntity()
                : DBInterface.instance().searchFavoriteEntity(keyword);
        activity.favorites.clear();
        if (list != null) {
            activity.favorites.addAll(list);
        }
        activity.adapter.setData(activity.favorites, keyword == null ? "" : keyword);
        activity.refreshEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_favorite);
        sessionKey = getIntent().getStringExtra(EX_SESSION);
        String title = getIntent().getStringExtra(EX_TITLE);
        setTitle(isGroupSession(this) || TextUtils.isEmpty(title) ? getString(R.string.my_favorite) : title);
        rightButton = getDefaultTitleBar().getTitleLayout();
        searchEdit = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.rv_favorite);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new FavoriteSearchEditorListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoriteItemClick(this, this, favorites, isGroupSession(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new FavoriteTouchListener(this));
        loadFavoritesOf(this, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needLoad) {
            IMFavoriteManager.instance().queryFavorites(this, lastSyncKey(), new FavoriteListCallback(this));
        }
    }

    public final String prefsKey() {
        return "user_" + IMLoginManager.instance().getIMId();
    }

    public final String lastSyncKey() {
        SharedPreferences sp = getSharedPreferences(PREFS, MODE_PRIVATE);
        return sp.getString(prefsKey(), "");
    }

    /** Applies a sync reply ("delList" ids, "list" entries, "timestamp") to the local table, then reloads. */
    public void applySyncResult(JSONObject obj) {
        JSONArray deleted = obj.optJSONArray("delList");
        JSONArray updated = obj.optJSONArray("list");
        if (deleted == null) deleted = new JSONArray();
        if (updated == null) updated = new JSONArray();
        String stamp = obj.optString("timestamp", String.valueOf(System.currentTimeMillis()));
        Single.fromCallable(new FavoriteSyncTask(this, deleted, updated))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<Boolean>(this, new FavoriteSaveCallback(this, updated, deleted, stamp)));
    }

    public final void refreshEmpty() {
        emptyView.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            Object removed = data.getSerializableExtra("ex_favorite_message");
            if (removed instanceof FavoriteEntity) {
                adapter.removeByFavId(((FavoriteEntity) removed).getFavId());
                loadFavoritesOf(this, getKeyword(this));
            }
        }
    }
}
