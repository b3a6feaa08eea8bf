/*
 * Shows a list of cost attributions supplied by the caller. createIntent packs the list into an
 * intent extra under "feeList". onCreate reads that extra back into feeList, finds the list view,
 * and initData binds the list to a FeeCostShareAdapter.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.bean.TCostAttribution;

import app.oa.listener.FeeCostShareAdapter;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeeRecordActivity extends BaseActivity {

    public List<TCostAttribution> feeList = new ArrayList<>();
    public ListView listView;

    public BaseListAdapter<TCostAttribution> feeAdapter;

    public static Intent createIntent(Context context, List<TCostAttribution> fees) {
        Intent intent = new Intent(context, FeeRecordActivity.class);
        // The raw cast means the caller must pass an ArrayList, or this line throws
        // ClassCastException. Its elements also need to be Parcelable to go into the extra.
        intent.putParcelableArrayListExtra("feeList", (ArrayList) fees);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_apply_record);
        // This replaces the initial empty list. If the intent has no "feeList" extra, feeList
        // becomes null.
        feeList = getIntent().getParcelableArrayListExtra("feeList");
        setTitle(R.string.cost_belong);
        listView = (ListView) findViewById(R.id.listview);
        // This runs after listView is found, because initData sets the adapter on it.
        initData();
    }

    public final void initData() {
        feeAdapter = new FeeCostShareAdapter(this, this, feeList, R.layout.item_oa_detail_cost);
        listView.setAdapter(feeAdapter);
    }
}
