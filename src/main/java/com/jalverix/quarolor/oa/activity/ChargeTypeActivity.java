/*
 * Shows the expense types for an employee and company and returns the one the user taps. If the
 * caller passed a list in the allType extra, it is shown directly and the preselected type is
 * marked. Otherwise the list is fetched behind a loading status and handed to ChargeTypeCallback.
 * A tap marks only that item and finishes with a copy of it, plus the whole list when it was
 * fetched, so the caller can pass it back and skip the request. getTypes and loadSelection expose
 * the types list and the marking step to code outside the class.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseListActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.http.entity.WithLoaddingObserver;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.jalverix.quarolor.view.MutiStatusView;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.ChargeTypeAdapter;
import app.oa.listener.ChargeTypeCallback;
import app.ui.adapter.BaseListAdapter;


import java.util.ArrayList;
import java.util.List;

/**
 * 根据用户id、公司id查询费用类型
 * 
 */
public class ChargeTypeActivity extends BaseListActivity<ReiburseNameBean> {
	private List<ReiburseNameBean> types = new ArrayList<ReiburseNameBean>();
	private List<ReiburseNameBean> allTypes;// 传入的全部类型，为空时需要请求

	private BaseListAdapter<ReiburseNameBean> adapter2;

	public static Intent createIntent(Context mContext, String employeeId, String companyId, ReiburseNameBean selectType,
			List<ReiburseNameBean> types) {
		Intent intent = new Intent(mContext, ChargeTypeActivity.class);
		intent.putExtra("employeeId", employeeId);
		intent.putExtra("companyId", companyId);
		intent.putExtra("selectType", selectType);
		// The cast requires the list to be an ArrayList or null.
		intent.putParcelableArrayListExtra("allType", (ArrayList<? extends Parcelable>) types);
		return intent;
	}

	@Override
	public BaseListAdapter<ReiburseNameBean> initAdapter() {
		// The adapter is built over the types list itself, so items added to it later appear once
		// the adapter is notified.
		adapter2 = new ChargeTypeAdapter(this, this, types, R.layout.view_oa_select_type);
		return adapter2;
	}

	@Override
	public void initData(MutiStatusView muStatusView) {
		String companyId = getIntent().getStringExtra("companyId");
		String employeeId = getIntent().getStringExtra("employeeId");
		allTypes = getIntent().getParcelableArrayListExtra("allType");
		// Only a missing list triggers the request; an empty one shows no items.
		if (allTypes == null) {
			muStatusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
			HttpClientFactory.getInstance().createOaService(true)
					.queryChargeTypes(employeeId, companyId).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())

					.subscribe(new WithLoaddingObserver(muStatusView, new ChargeTypeCallback(this)));

		} else {
			types.addAll(allTypes);
			markSelected();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns false, so long clicks are not consumed.
		return false;
	}

	private void markSelected() {
		// 将默认选中的项选中
		ReiburseNameBean bean = getIntent().getParcelableExtra("selectType");
		if (bean != null) {
			for (ReiburseNameBean type : types) {
				// Matching is by cname, so every item with the same name as the passed type is
				// marked.
				if (type.getCname().equals(bean.getCname())) {
					type.setSelect(true);
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Clearing first leaves exactly the tapped item marked, even if markSelected marked
		// several.
		clearSelection();
		types.get(position).setSelect(true);
		getmAdapter().notifyDataSetChanged();
		Intent intent = new Intent();
		intent.putExtra("type", copyOf(types.get(position)));
		if (allTypes == null) {
			// Selection flags are cleared before the fetched list is returned so a cached copy
			// carries no marked item. The chosen type was put in the intent as a separate copy, so
			// its flag set above is kept in the extra.
			clearSelection();
			intent.putParcelableArrayListExtra("allType", (ArrayList<? extends Parcelable>) types);
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Writing the bean to a Parcel and reading it back gives a separate instance carrying whatever
	 * fields ReiburseNameBean writes. The parcel is recycled even if reading fails.
	 */
	private static ReiburseNameBean copyOf(ReiburseNameBean bean) {
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeParcelable(bean, 0);
			parcel.setDataPosition(0);
			return parcel.readParcelable(ReiburseNameBean.class.getClassLoader());
		} finally {
			parcel.recycle();
		}
	}

	private void clearSelection() {
		for (ReiburseNameBean bean : types) {
			bean.setSelect(false);
		}
	}

	@Override
	public String getTitleText() {
		return "费用类型";
	}

	public static List getTypes(ChargeTypeActivity changeTypeActivity) {
		return changeTypeActivity.types;
	}

	public static void loadSelection(ChargeTypeActivity changeTypeActivity) {
		changeTypeActivity.markSelected();

	}
}
