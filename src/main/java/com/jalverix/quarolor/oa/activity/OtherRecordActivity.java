/*
 * Shows a list of records passed in by the caller. createIntent stores the list as a parcelable
 * array-list extra, and onCreate reads it back, sets the layout and title, and finds the ListView.
 * initData then binds an OtherRecordAdapter using the item_oa_detail_other row layout.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.bean.OtherRbBean;

import app.ui.adapter.BaseListAdapter;
import app.oa.listener.OtherRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherRecordActivity extends BaseActivity {

    public ListView listView;
    public BaseListAdapter<OtherRbBean> adapter;
    /**
     * The empty list is replaced in onCreate by the extra, which is null if the extra was not set.
     */
    public List<OtherRbBean> otherRecords = new ArrayList<>();

    public static Intent createIntent(Context context, List<OtherRbBean> list) {
        Intent intent = new Intent(context, OtherRecordActivity.class);
        // The list must really be an ArrayList, or this cast throws.
        intent.putParcelableArrayListExtra("otherRbList", (ArrayList<? extends Parcelable>) list);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_apply_record);
        otherRecords = getIntent().getParcelableArrayListExtra("otherRbList");
        setTitle(R.string.cost_out_money);
        listView = (ListView) findViewById(R.id.listview);
        // Runs after listView is found, because initData sets the adapter on it.
        initData();
    }

    public final void initData() {
        adapter = new OtherRecordAdapter(this, this, otherRecords, R.layout.item_oa_detail_other);
        listView.setAdapter(adapter);
    }
}
