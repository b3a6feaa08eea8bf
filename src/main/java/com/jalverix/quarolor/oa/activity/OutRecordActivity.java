/*
 * Lists travel-allowance records passed in by the caller. createIntent puts the list in the intent
 * as a parcelable extra, onCreate reads it back, and a row adapter binds each record to a list
 * item.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.ui.adapter.BaseListAdapter;
import app.oa.listener.OutRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class OutRecordActivity extends BaseActivity {
	private BaseListAdapter<TTravelAllowance> adapter;
	private List<TTravelAllowance> travelList = new ArrayList<>();
	private ListView listView;

	public static Intent createIntent(Context context,
			  List<TTravelAllowance> travelList) {
		Intent intent = new Intent(context, OutRecordActivity.class);
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException.
		intent.putParcelableArrayListExtra("outList", (ArrayList<TTravelAllowance>) travelList);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_apply_record);
		Intent intent = getIntent();
		// Replaces the empty initial list with the one from the intent; without the extra, this is
		// null.
		travelList = intent.getParcelableArrayListExtra("outList");
		setTitle(R.string.cost_out_money);
		listView = (ListView) findViewById(R.id.listview);
		initData();
	}

	private void initData() {
		// Must run after listView is found in onCreate; the activity is passed both as context and
		// as the adapter's second argument.
		adapter = new OutRecordAdapter(this, this, travelList, R.layout.item_oa_detail_out);
		listView.setAdapter(adapter);
	}
}
