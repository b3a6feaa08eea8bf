/*
 * Lists the entities passed in by the map screen and narrows them by the keyword typed in the
 * search field. The full list arrives once, through the "datas" extra, into allEntities.
 * applyKeyword rebuilds filteredEntities in place and then notifies the adapter, which holds that
 * same list object. The editor, text-watcher and touch listeners receive this activity and reach
 * its fields through the static accessors.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.crm.callback.OnlinePersonnelAdapter;
import app.crm.callback.PersonnelSearchEditorListener;
import app.base.core.crm.callback.PersonnelSearchTextWatcher;
import app.crm.callback.SearchTouchListener;
import app.ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索当前在线人员
 */

public class CrmOnlinePersonnelSearchAct extends BaseCrmActivity implements View.OnClickListener {

    public ClearEditText searchEdit;
    public TextView cancelText;
    public TextView topDesText;
    public RecyclerView recyclerView;
    public MutiStatusView statusView;
    /**
     * Replaced in initData by the list from the intent; it is the source every filter pass reads.
     */
    public List<TEntitieInfo> allEntities = new ArrayList<>();
    /**
     * Handed to the adapter once and only ever cleared and refilled, never reassigned, so the
     * adapter always sees the current rows.
     */
    public List<TEntitieInfo> filteredEntities = new ArrayList<>();
    public BaseRecyclerAdapter<TEntitieInfo> adapter;
    public String keyword = "";

    public static Intent newCreateIntent(Context context, List<TEntitieInfo> list) {
        Intent intent = new Intent(context, CrmOnlinePersonnelSearchAct.class);
        // Intent extras need an ArrayList of Parcelable, so list must be an ArrayList at runtime,
        // or the cast throws ClassCastException.
        intent.putParcelableArrayListExtra("datas", (ArrayList<? extends Parcelable>) list);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView runs first because the listener and data setup both use the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_gj_personnel_search);
        initView();
        initListener();
        initData();
    }

    public final void initData() {
        // Starts in the complete state with every entity shown; ten entries give "共找到 10 个服务人员".
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        allEntities = getIntent().getParcelableArrayListExtra("datas");
        filteredEntities.addAll(allEntities);
        topDesText.setText(String.format("共找到 %s 个服务人员", filteredEntities.size()));
        adapter = new OnlinePersonnelAdapter(this, this, filteredEntities, R.layout.item_title_pull_list);
        recyclerView.setAdapter(adapter);
    }

    public final void initListener() {
        searchEdit.setOnEditorActionListener(new PersonnelSearchEditorListener(this));
        searchEdit.addTextChangedListener(new PersonnelSearchTextWatcher(this));
        recyclerView.setOnTouchListener(new SearchTouchListener(this));
        cancelText.setOnClickListener(this);
    }

    public final void initView() {
        searchEdit = (ClearEditText) findViewById(R.id.et_search);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        topDesText = (TextView) findViewById(R.id.tv_top_des);
        recyclerView = (RecyclerView) findViewById(R.id.rv_personnel_list);
        statusView = (MutiStatusView) findViewById(R.id.statusview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public final void applyKeyword(String keyword) {
        // The loading state is shown first and replaced at the end by the complete or no-data
        // state.
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        this.keyword = keyword;
        if (filteredEntities.size() > 0) {
            filteredEntities.clear();
        }

        // An empty keyword restores the full list.
        if (TextUtils.isEmpty(keyword)) {
            topDesText.setText(String.format("共找到 %s 个服务人员", allEntities.size()));
            filteredEntities.addAll(allEntities);
            adapter.notifyDataSetChanged();
        } else {
            for (TEntitieInfo entitieInfo : allEntities) {
                // Case-sensitive substring match on the real name or the entity name, which
                // String.valueOf turns into text first. Example: the keyword "ab" keeps an entry
                // whose real name is "xabc".
                if (entitieInfo.getReal_name().contains(this.keyword) || String.valueOf(entitieInfo.getEntity_name()).contains(this.keyword)) {
                    filteredEntities.add(entitieInfo);
                }
            }
            // Refreshed with no matches too, so the count reads 0 and the cleared rows go.
            topDesText.setText(String.format("共找到 %s 个服务人员", filteredEntities.size()));
            adapter.notifyDataSetChanged();
        }
        // The status follows the final count in both branches.
        if (filteredEntities.size() > 0) {
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        } else {
            statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            statusView.setNotDataText("未找到该服务人员");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // finish without setResult returns RESULT_CANCELED to the map screen, which then
                // ignores the result.
                finish();
                break;
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static List<TEntitieInfo> getAllEntities(CrmOnlinePersonnelSearchAct activity) {
        return activity.allEntities;
    }

    public static String getKeyword(CrmOnlinePersonnelSearchAct activity) {
        return activity.keyword;
    }

    public static ClearEditText getSearchEdit(CrmOnlinePersonnelSearchAct activity) {
        return activity.searchEdit;
    }

    public static MutiStatusView getStatusView(CrmOnlinePersonnelSearchAct activity) {
        return activity.statusView;
    }
}
