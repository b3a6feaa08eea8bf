/*
 * Lists a customer's TCusServiceItem rows below an empty-state placeholder header. loadData shows
 * the progress bar, calls CrmController.confirmArrival with the customer id read from
 * CustomerActivity, and passes the list to the activity's setScrollRule. onEvent then applies each
 * sticky CusServiceListResult on the main thread. The first non-empty result hides the placeholder
 * and removes its header for good. The two string buffers are exposed to other classes through
 * static accessors.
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
import com.jalverix.quarolor.crm.bean.TCusServiceItem;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;

import app.crm.CrmController;
import app.event.CusServiceListResult;
import app.crm.customer.list.CusServiceAdapter;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CusServiceFragment extends BaseEventFragment {
    public View rootView;
    public ListView listView;
    public ProgressBar progressBar;
    public String customerId;
    public List<TCusServiceItem> items = new ArrayList<>();
    public BaseListAdapter<TCusServiceItem> adapter;

    public StringBuilder contentBuffer = new StringBuilder();
    public StringBuilder extraBuffer = new StringBuilder();

    public CusServiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cus_base, container, false);
        // Read once from CustomerActivity's static field when the view is built.
        customerId = CustomerActivity.customerId;
        initViews();
        return rootView;
    }

    public final void initViews(){
        listView = (ListView) rootView.findViewById(R.id.list_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.sell_pb);
        listView.setFocusable(false);
        listView.setDividerHeight(0);

        adapter = new CusServiceAdapter(this, getActivity(), items, R.layout.item_crm_service);
        // onEvent reaches ll_notdata through this header, the list's first.
        CommonUtils.addEmptyHeader(getActivity(), listView);
        listView.setAdapter(adapter);
    }

    public void loadData(){
        // Call this only after onCreateView, because it uses progressBar and casts the host to
        // CustomerActivity.
        progressBar.setVisibility(View.VISIBLE);
        CrmController.getInstance().confirmArrival(getActivity(), customerId);
        ((CustomerActivity) getActivity()).setScrollRule(listView);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CusServiceListResult result) {
        // Sticky events are redelivered when the fragment registers again, so removing it keeps
        // one result from being applied twice.
        EventBus.getDefault().removeStickyEvent(result);
        progressBar.setVisibility(View.GONE);
        // The header is taken from the adapter, as a sticky result can come before the list is
        // laid out; it is null once removed.
        View header = listView.getHeaderViewsCount() > 0 ? listView.getAdapter().getView(0, null, listView) : null;
        if (result.checked && result.cusServiceList != null){
            // Example: a result with 3 items hides and removes the header and shows the 3 rows. A
            // later result with 0 items finds no header, and those 3 rows stay.
            if (result.cusServiceList.getData() != null && result.cusServiceList.getData().size() > 0){
                if (header != null) {
                    header.findViewById(R.id.ll_notdata).setVisibility(View.GONE);
                    // After the first non-empty result the header is removed, and later results
                    // skip it.
                    listView.removeHeaderView(header);
                }
                adapter.setItems(result.cusServiceList.getData());
            } else {
                if (header != null) {
                    header.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // An unchecked result, or one with no list, shows the placeholder only while the list
            // has no rows.
            if (adapter.getItems().size() == 0 && header != null){
                header.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
            }
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static BaseListAdapter<TCusServiceItem> getAdapter(CusServiceFragment fragment) {
        return fragment.adapter;
    }

    public static StringBuilder getContentBuffer(CusServiceFragment fragment) {
        return fragment.contentBuffer;
    }

    public static StringBuilder getExtraBuffer(CusServiceFragment fragment) {
        return fragment.extraBuffer;
    }
}
