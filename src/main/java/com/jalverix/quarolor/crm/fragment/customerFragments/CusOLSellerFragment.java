/*
 * Shows a customer's online sales items in a list, with a no-data placeholder in the list's first
 * header. onCreateView reuses the basic-profile layout, reads the customer id from
 * CustomerActivity's static field and builds the list. loadSellItems shows the progress bar and
 * requests the customer detail through CrmController. onEvent consumes a sticky
 * CusOLSellListResult: it hides the progress bar, fills the adapter and toggles the placeholder.
 */
package com.jalverix.quarolor.crm.fragment.customerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TCusOLSellItem;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;

import app.crm.CrmController;
import app.event.CusOLSellListResult;
import app.crm.customer.list.CusOLSellerAdapter;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CusOLSellerFragment extends BaseEventFragment {
	public List<TCusOLSellItem> sellItems = new ArrayList<TCusOLSellItem>();
	public BaseListAdapter<TCusOLSellItem> adapter;

	public View rootView;
	public ListView listView;
	public ProgressBar progressBar;
	public StringBuilder summaryBuilder = new StringBuilder();

	public String customerId;

	public final void initListView() {
		listView = (ListView) rootView.findViewById(R.id.list_view);
		progressBar = (ProgressBar) rootView.findViewById(R.id.sell_pb);
		listView.setFocusable(false);
		// A zero divider height removes the separator lines between items.
		listView.setDividerHeight(0);
		adapter = new CusOLSellerAdapter(this, getActivity(), sellItems, R.layout.item_crm_ol_sell);

		// The empty header is the list's first header; onEvent looks up its no-data view through
		// the adapter's position 0.
		CommonUtils.addEmptyHeader(getActivity(), listView);
		listView.setAdapter(adapter);
	}

	public void loadSellItems() {
		progressBar.setVisibility(View.VISIBLE);
		CrmController.getInstance().queryCustomerDetail(getActivity(), customerId);
		((CustomerActivity) getActivity()).setScrollRule(listView);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cus_base, container, false);
		customerId = CustomerActivity.customerId;
		initListView();
		return rootView;
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(CusOLSellListResult result) {
		EventBus.getDefault().removeStickyEvent(result);
		progressBar.setVisibility(View.GONE);
		// A sticky result can arrive on registration, before the list has laid out any child, so
		// the header is taken from the adapter rather than from getChildAt(0).
		View header = listView.getAdapter().getView(0, null, listView);
		// A checked result with a non-empty list hides the placeholder and shows the items. A
		// checked result with a null or empty list shows the placeholder and leaves the adapter
		// unchanged.
		if (result.checked && result.cusOLSellList != null) {
			if (result.cusOLSellList.getData() != null && result.cusOLSellList.getData().size() > 0) {
				header.findViewById(R.id.ll_notdata).setVisibility(View.GONE);
				adapter.setItems(result.cusOLSellList.getData());
			}else{
				header.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
			}
		} else if (adapter.getItems().size() == 0) {

			// A failed result shows the placeholder only when nothing was loaded before, so items
			// loaded earlier stay on screen.
			header.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Returns the builder itself, not a copy, so every caller appends to the same text.
	 */
	public StringBuilder getSummaryBuilder() {
		return summaryBuilder;
	}
}
