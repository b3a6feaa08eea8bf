/*
 * Lists the current user's saved addresses. initData requests the list with the user's id, and
 * GetAddressCallback handles the reply on the main thread. Item taps go to
 * GetAddressItemClickListener, which reaches the context, the address list and the ListView
 * through the static getters. The right title text opens EditAddressActivity in add mode under
 * request code 102, and a RESULT_OK reply for that code fetches the list again.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.mine.struct.TAddress;

import app.mine.listener.GetAddressCallback;
import app.mine.listener.GetAddressItemClickListener;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.home.popup.TitleBar2;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.ArrayList;

/**
 *  地址列表类
 *
 */
public class GetAddressActivity extends BaseActivity implements View.OnClickListener{
	public Context context;
	public TextView addButton;
	public ListView listView;
	/**
	 * Filled by the list callback; it is empty until the first list reply arrives.
	 */
	public List<TAddress> addresses = new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_address_manage);
		context = this;
		initView();
		initData();
	}
	public final void initView() {
		setTitle(R.string.title_addressManage);
		TitleBar2 titleBar = getDefaultTitleBar();
		addButton = titleBar.getRightTextView();
		addButton.setVisibility(View.VISIBLE);
		addButton.setText("新增");
		listView = (ListView) findViewById(R.id.address_ListView);
		addButton.setOnClickListener(this);
		listView.setOnItemClickListener(new GetAddressItemClickListener(this));
	}

	/**
	 * Called from onCreate and again after a successful add, sending a new request each time; no
	 * progress view is passed to the observer.
	 */
	public final void initData() {
		/**
		 * 获取地址列表
		 */
		HttpClientFactory.getInstance().createServiceApi(true)
				.getUserAddressList(LoginPrefs.getCurrentUser(this).getCUserId())
				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context,null, new GetAddressCallback(this)));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvRight) {
			Intent intent = new Intent(context, EditAddressActivity.class);
			intent.putExtra("enterFlag", 4);
			// enterFlag 4 opens the edit screen in add mode, and 102 is the code that
			// onActivityResult checks.
			startActivityForResult(intent, 102);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add, such as pressing back on the edit screen, returns RESULT_CANCELED and
		// the list is left as it is.
		if (requestCode == 102 && resultCode == RESULT_OK) {
			initData();
		}
	}

	public static Context getActivityContext(GetAddressActivity activity) {
		return activity.context;
	}
	/**
	 * Returns the field itself, not a copy, so callers see whatever the list callback has put in
	 * it.
	 */
	public static List getAddresses(GetAddressActivity activity) {
		return activity.addresses;
	}
	public static ListView getListView(GetAddressActivity activity) {
		return activity.listView;
	}
}
