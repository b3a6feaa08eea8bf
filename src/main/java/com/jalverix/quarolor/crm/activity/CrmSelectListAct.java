/*
 * Hosts a track-person selection list and acts as the view for a TrackPersonSelector presenter
 * built from the launching intent. initData asks the presenter to drill down from a root bean with
 * id -1. The presenter then drives the screen through refreRv to replace the rows, setTitle to set
 * the title and mode type, and setRightTextState to enable or disable confirm. The confirm button
 * calls confirmSelection, and goOk returns the chosen beans and a deletion string as RESULT_OK.
 * Row actions reach the presenter through next and addSelectData.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TrackPersonListBean;

import app.crm.customer.TrackPersonSelector;
import crm.nearby.view.TrackPersonView;
import app.crm.widget.TrackPersonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进人员
 */
public class CrmSelectListAct extends BaseCrmActivity implements View.OnClickListener, TrackPersonView {

    /**
     * Replaced wholesale by refreRv, so getData returns the list the presenter passed most
     * recently.
     */
    public List<TrackPersonListBean> trackPersons = new ArrayList<>();

    public RecyclerView recyclerView;
    public TrackPersonAdapter adapter;
    public TrackPersonSelector presenter;
    /**
     * Mode value set by the presenter through setTitle; back only acts on 28.
     */
    public int type;
    public View leftButton;
    public TextView rightButton;

    /**
     * The bundle keys "Create_id", "type" and "selects" are read by the presenter from the intent.
     * selects must be an ArrayList, or the cast throws ClassCastException.
     */
    public static Intent newCreateIntent(Context context, int type, List<TrackPersonListBean> selects, long userId) {
        Intent intent = new Intent(context, CrmSelectListAct.class);
        Bundle bundle = new Bundle();
        bundle.putLong("Create_id", userId);
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("selects", (ArrayList<? extends Parcelable>) selects);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_select_rv);
        initView();
        initData();
    }

    public final void initData() {
        Intent intent = getIntent();
        presenter = new TrackPersonSelector(this, intent);
        presenter.drillDown(new TrackPersonListBean(-1L, "添加跟进人", ""));
    }

    public final void initView() {
        leftButton = getDefaultTitleBar().getLeftButton();
        rightButton = (TextView) findViewById(R.id.tvRight);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives type at construction, which is still 0 here because setTitle only
        // runs once the presenter starts in initData.
        adapter = new TrackPersonAdapter(mContext, trackPersons, R.layout.item_crm_workeditselect, type);
        recyclerView.setAdapter(adapter);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void setTitle(String title, int type) {
        this.type = type;
        setTitle(title);
    }

    @Override
    public void setRightTextState(boolean enable) {
        // The text is reset to OK on each call; the colour and clickability follow enable.
        rightButton.setText(R.string.crm_ok);
        rightButton.setTextColor(getResources().getColor(enable ? R.color.crm_btnText : R.color.crm_unbtnText));
        rightButton.setClickable(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLeft:
                back();
                break;
            case R.id.tvRight:
                presenter.confirmSelection();
                break;
        }
    }

    public final void back() {
        // Only type 28 delegates the left button to the presenter; for other types the left button
        // does nothing.
        switch (type) {
            case 28:
                presenter.goBack();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the system back key never finishes the activity by itself; the
        // presenter decides.
        presenter.goBack();
    }

    @Override
    public void refreRv(List<TrackPersonListBean> data) {
        trackPersons = data;
        adapter.replaceItems(trackPersons);
    }

    @Override
    public List<TrackPersonListBean> getData() {
        return trackPersons;
    }

    public void next(TrackPersonListBean bean) {
        presenter.drillDown(bean);
    }

    public void addSelectData(int position) {
        presenter.toggleSelection(position);
    }

    @Override
    public void goOk(List<TrackPersonListBean> newSelectData, String delString) {
        finishWithResult(newSelectData, delString);
    }

    /**
     * Result extras are "delStr" and "tps"; the list must be an ArrayList for the cast to succeed.
     */
    public final void finishWithResult(List<TrackPersonListBean> trackPersonListBeans, String delString) {
        Intent intent = new Intent();
        intent.putExtra("delStr", delString);
        intent.putParcelableArrayListExtra("tps", (ArrayList<? extends Parcelable>) trackPersonListBeans);
        setResult(RESULT_OK, intent);
        finish();
    }
}
