/*
 * Shows a customer's remarks as a paged list with load-more and an add-remark header that starts
 * hidden. onCreateView reads the customer id from CustomerActivity's static field, and initView
 * wires the load-more container, the adapter and the headers. Pages are requested through
 * CrmController with a callback that is given this fragment. resetAndLoad starts again from page
 * 1, and the static accessors expose the views, the adapter and the page number to the callback
 * and listener classes.
 */
package com.jalverix.quarolor.crm.fragment.customerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TCustomerRemark;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.crm.CrmController;
import app.crm.customer.list.AddRemarkClickListener;
import app.crm.customer.list.CusCustomerRemarkCallback;
import app.crm.customer.list.CustomerRemarkAdapter;
import app.crm.customer.list.RemarkRefreshCallback;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class CusCustomerRemarkFg extends BaseFragment {

	public LoadMoreListViewContainer loadMoreContainer;
	public ListView listView;
	public List<TCustomerRemark> remarks = new ArrayList<TCustomerRemark>();
	public String customerId;
	public BaseListAdapter<TCustomerRemark> adapter;

	public ProgressBar progressBar;
	public View headerView;
	/**
	 * Page sent with the next request; it starts at 1, and resetAndLoad sets it back to 1.
	 */
	public int page = 1;
	
	public final void addAddButton() {
		// Reuses a product-list header layout, relabelled as add remark and hidden until something
		// makes it visible.
		headerView = View.inflate(getActivity(), R.layout.view_crm_product_list_head, null);
		TextView textView = (TextView) headerView.findViewById(R.id.tv);
		textView.setText("添加备注");
		listView.addHeaderView(headerView);
		headerView.setOnClickListener(new AddRemarkClickListener(this));
		headerView.setVisibility(View.GONE);
	}
	
	public final void loadRemarks() {
		// Sends the current page. The callback is given this fragment, whose state the static
		// accessors expose.
		CrmController.getInstance().queryCustomerRemarks(getActivity(), customerId, page, new CusCustomerRemarkCallback(this));
	}
	
	public void resetAndLoad() {
		// Does nothing before onCreateView has created the list, and progressBar is set at the
		// same point.
		if (listView != null) {
			// Scrolls to the top and shows the progress bar before page 1 is requested again.
			listView.smoothScrollToPosition(0);
			progressBar.setVisibility(View.VISIBLE);
			page = 1;
			loadRemarks();
			((CustomerActivity) getActivity()).setScrollRule(listView);
		}
	}
	
	public final void initView(View v) {
		loadMoreContainer = (LoadMoreListViewContainer) v.findViewById(R.id.loadmore);
		listView = (ListView) v.findViewById(R.id.listview);
		progressBar = (ProgressBar) v.findViewById(R.id.pb);
		listView.setFocusable(false);
		// Loading is shown for the first page as well, auto load-more is on, and
		// RemarkRefreshCallback is the handler for further pages.
		loadMoreContainer.useDefaultHeader();
		loadMoreContainer.setShowLoadingForFirstPage(true);
		loadMoreContainer.setAutoLoadMore(true);
		loadMoreContainer.setLoadMoreHandler(new RemarkRefreshCallback(this));
		adapter = new CustomerRemarkAdapter(this, getActivity(), remarks, R.layout.item_crm_cust_remark);
		// The empty header is added before the add-remark header, so it is the list's first
		// header. Both headers go in before setAdapter, which older ListView versions require.
		CommonUtils.addEmptyHeader(getActivity(), listView);

		addAddButton();
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_crm_cus_remark, null);
		customerId = CustomerActivity.customerId;
		initView(v);
		return v;
	}

    // accessors for the listeners and callbacks of this screen
    public static BaseListAdapter<TCustomerRemark> getAdapter(CusCustomerRemarkFg fragment) {
        return fragment.adapter;
    }

    public static String getCustomerId(CusCustomerRemarkFg fragment) {
        return fragment.customerId;
    }

    public static View getHeaderView(CusCustomerRemarkFg fragment) {
        return fragment.headerView;
    }

    public static ListView getListView(CusCustomerRemarkFg fragment) {
        return fragment.listView;
    }

    public static LoadMoreListViewContainer getLoadMoreContainer(CusCustomerRemarkFg fragment) {
        return fragment.loadMoreContainer;
    }

    public static int getPage(CusCustomerRemarkFg fragment) {
        return fragment.page;
    }

    public static ProgressBar getProgressBar(CusCustomerRemarkFg fragment) {
        return fragment.progressBar;
    }
}
