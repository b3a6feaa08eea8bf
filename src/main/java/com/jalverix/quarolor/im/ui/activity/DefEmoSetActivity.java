package com.jalverix.quarolor.im.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.TEmoBean;
import com.jalverix.quarolor.im.imservice.event.DefEmoEvent;

import app.ui.callbacks.EmoGridAdapter;
import app.ui.callbacks.EmoticonItemClickListener;
import app.ui.callbacks.EmoticonSaveListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's own emoji: a grid of them; "manage" switches to picking several and deleting them.
 */
public class DefEmoSetActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_EMOS = "emos";
    public static final int COLUMNS = 4;

    public final List<TEmoBean> emos = new ArrayList<>();
    public final Map<String, TEmoBean> selectedEmos = new LinkedHashMap<>();
    public boolean editing;
    public RecyclerView recyclerView;
    public EmoGridAdapter emoAdapter;
    public TextView deleteButton;
    public View bottomBar;

    public static void start(Activity activity, ArrayList<TEmoBean> emos) {
        Intent intent = new Intent(activity, DefEmoSetActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_EMOS, emos);
        activity.startActivity(intent);
    }

    public static boolean isEditing(DefEmoSetActivity activity) {
        return activity.editing;
    }

    public static Map<String, TEmoBean> getSelectedEmos(DefEmoSetActivity activity) {
        return activity.selectedEmos;
    }

    public static EmoGridAdapter getEmoAdapter(DefEmoSetActivity activity) {
        return activity.emoAdapter;
    }

    public static void updateDeleteCount(DefEmoSetActivity activity, int count) {
        activity.deleteButton.setText(count > 0 ? activity.getString(R.string.delete) + "(" + count + ")" : activity.getString(R.string.delete));
        activity.deleteButton.setEnabled(count > 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_def_emo_set);
        setTitle(R.string.def_emo_manage);
        getDefaultTitleBar().setRightText(R.string.def_emo_edit, this);
        ArrayList<TEmoBean> list = getIntent().getParcelableArrayListExtra(EXTRA_EMOS);
        if (list != null) {
            emos.addAll(list);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        bottomBar = findViewById(R.id.bottom_bar);
        deleteButton.setOnClickListener(this);
        int itemSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        emoAdapter = new EmoGridAdapter(this, this, emos, R.layout.item_def_emo, itemSize);
        emoAdapter.setItemClickListener(new EmoticonItemClickListener(this));
        recyclerView.setAdapter(emoAdapter);
        setEditing(false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        selectedEmos.clear();
        updateDeleteCount(this, 0);
        bottomBar.setVisibility(editing ? View.VISIBLE : View.GONE);
        getDefaultTitleBar().setRightText(editing ? R.string.cancel : R.string.def_emo_edit, this);
        emoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete) {
            if (selectedEmos.isEmpty()) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setMessage(R.string.def_emo_delete_confirm)
                    .setPositiveButton(R.string.delete, new EmoticonSaveListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            setEditing(!editing);
        }
    }

    /** Results of deleting (type 0) or adding (type 1) emoji; -1 carries an error message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDefEmoEvent(DefEmoEvent event) {
        if (event.type == 0 && event.ids != null) {
            for (int i = emos.size() - 1; i >= 0; i--) {
                if (event.ids.contains(emos.get(i).id)) {
                    emos.remove(i);
                }
            }
            setEditing(false);
        } else if (event.type == 1 && event.emoBean != null) {
            emos.add(event.emoBean);
            emoAdapter.notifyDataSetChanged();
        } else if (event.type == -1 && event.message != null) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
    }
}
