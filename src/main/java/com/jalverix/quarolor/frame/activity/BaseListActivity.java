/*
 * Base for single-list screens. onCreate sets a shared layout with a ListView inside a
 * MutiStatusView, titles the screen from getTitleText, lets the subclass load data, then installs
 * the subclass's adapter and the click, long-click and refresh listeners. Subclasses supply the
 * title, adapter, data loading and item handlers.
 */
package com.jalverix.quarolor.frame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.ui.listener.ListItemClickListener;
import app.ui.listener.ListItemLongClickListener;
import app.ui.listener.RefreshClickListener;

public abstract class BaseListActivity<T> extends BaseActivity {
	public ListView listView;
	public BaseListAdapter<T> adapter;
	public MutiStatusView statusView;

	/**
	 * Static accessor for the status view; the raw parameter type accepts a list activity of any
	 * item type.
	 */
	public static MutiStatusView getStatusView(BaseListActivity activity) {
		return activity.statusView;
	}

	public BaseListAdapter<T> getmAdapter() {
		return adapter;
	}

	public abstract BaseListAdapter<T> initAdapter();

	public ListView getmListView() {
		return listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_list_activity);
		listView = (ListView) findViewById(R.id.listView);
		statusView = (MutiStatusView) findViewById(R.id.content);
		// Starts in the complete state; initData runs afterward and may change it.
		statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
		setTitle(getTitleText());
		// initData runs before initAdapter, so adapter is still null while it runs.
		initData(statusView);
		adapter = initAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.setOnItemLongClickListener(new ListItemLongClickListener(this));
		statusView.setClickRefreshListener(new RefreshClickListener(this));

	}

	public abstract String getTitleText();

	public abstract void onItemClick(AdapterView<?> adapterView, View view, int i, long l);

	public abstract boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);

	public abstract void initData(MutiStatusView statusView);

}
