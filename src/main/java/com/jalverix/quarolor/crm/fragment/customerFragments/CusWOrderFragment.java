/*
 * Lists a customer's TWOrderItem rows with an empty-state placeholder header, which is cached in
 * emptyHeader right after the adapter is set. loadData shows the progress bar if it is not already
 * showing, calls CrmController.queryCustomerRemark for the customer id, and sets the activity's
 * scroll rule when an activity is attached. onEvent applies each WOrderListResult on the main
 * thread through that cached header.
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
import com.jalverix.quarolor.crm.bean.TWOrderItem;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;

import app.crm.CrmController;
import app.event.WOrderListResult;
import app.crm.customer.list.WorkOrderAdapter;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CusWOrderFragment extends BaseEventFragment {
    public View rootView;
    public ListView listView;
    public ProgressBar progressBar;
    public String customerId;
    public BaseListAdapter<TWOrderItem> adapter;
    public List<TWOrderItem> items = new ArrayList<>();
    /**
     * Header view at adapter position 0, captured once in initViews. The field still refers to it
     * after onEvent removes it from the list.
     */
    private View emptyHeader;

    public CusWOrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cus_base, container, false);
        customerId = CustomerActivity.customerId;
        initViews();
        return rootView;
    }

    public final void initViews(){
        listView = (ListView) rootView.findViewById(R.id.list_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.sell_pb);
        listView.setFocusable(false);

        adapter = new WorkOrderAdapter(this, getActivity(), items, R.layout.item_crm_worder);
        CommonUtils.addEmptyHeader(getActivity(), listView);
        listView.setAdapter(adapter);
        // Read right after setAdapter. The header-wrapping adapter returns the header itself for
        // position 0, so the placeholder can be reached without waiting for layout.
        emptyHeader = listView.getAdapter().getView(0, null, listView);
    }

    public void loadData(){
        // Skips the spinner when loadData runs before onCreateView has set progressBar. isShown is
        // also false while the bar or a parent is hidden.
        if (progressBar != null && !progressBar.isShown()){
            progressBar.setVisibility(View.VISIBLE);
        }
        CrmController.getInstance().queryCustomerRemark(getActivity(), customerId);
        CustomerActivity activity = (CustomerActivity) getActivity();
        // getActivity returns null while the fragment is detached, and the scroll rule is skipped
        // then.
        if (activity != null){
            activity.setScrollRule(listView);
        }
    }

    /**
     * This subscription is not sticky, so only results posted while the fragment is registered
     * arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WOrderListResult result) {
        EventBus.getDefault().removeStickyEvent(result);
        progressBar.setVisibility(View.GONE);
        if (result.checked && result.wOrderList != null){
            if (result.wOrderList.getData() != null && result.wOrderList.getData().size() > 0){
                emptyHeader.findViewById(R.id.ll_notdata).setVisibility(View.GONE);
                // After this, later results still change the cached header's placeholder, but that
                // view is no longer in the list.
                listView.removeHeaderView(emptyHeader);
                adapter.setItems(result.wOrderList.getData());
            } else {
                emptyHeader.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
            }
        } else {
            // An unchecked result, or one with no list, shows the placeholder only when the
            // adapter holds no rows.
            if (adapter.getItems().size() == 0){
                emptyHeader.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
            }
        }
    }
}
