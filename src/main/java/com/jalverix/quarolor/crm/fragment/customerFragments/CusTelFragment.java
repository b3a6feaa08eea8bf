/*
 * Lists a customer's TCusTelItem rows above an empty-state placeholder header that is removed once
 * data arrives. loadData shows the progress bar, calls CrmController.queryDispatchStatus with the
 * customer id taken from CustomerActivity, and passes the list to the activity's setScrollRule.
 * onEvent applies each CusTelListResult on the main thread. It uses emptyHeader to reach the
 * placeholder while that header is still in the list. The two string buffers are exposed through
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
import com.jalverix.quarolor.crm.bean.TCusTelItem;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;

import app.crm.CrmController;
import app.event.CusTelListResult;
import app.crm.customer.list.CusTelAdapter;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CusTelFragment extends BaseEventFragment {
    public View rootView;
    public ListView listView;
    public ProgressBar progressBar;
    public String customerId;
    public List<TCusTelItem> items = new ArrayList<>();
    public BaseListAdapter<TCusTelItem> adapter;

    public StringBuilder contentBuffer = new StringBuilder();
    public StringBuilder extraBuffer = new StringBuilder();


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
        listView.setDividerHeight(0);

        adapter = new CusTelAdapter(this, getActivity(), items, R.layout.item_crm_tel);
        // The header becomes the list's first header view, which is how onEvent looks up ll_notdata.
        CommonUtils.addEmptyHeader(getActivity(), listView);
        listView.setAdapter(adapter);
    }

    public void loadData(){
        // Call this only after onCreateView, because it uses progressBar and casts the host to
        // CustomerActivity.
        progressBar.setVisibility(View.VISIBLE);
        CrmController.getInstance().queryDispatchStatus(getActivity(), customerId);
        ((CustomerActivity) getActivity()).setScrollRule(listView);
    }

    /**
     * This subscription is not sticky, so only results posted while the fragment is registered
     * reach it. The next line still clears any sticky copy of the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CusTelListResult result) {
        EventBus.getDefault().removeStickyEvent(result);
        progressBar.setVisibility(View.GONE);
        View header = emptyHeader();
        if (result.checked && result.cusTelList != null){
            // Example: a result with 2 items hides and removes the header and shows the 2 rows. A
            // later empty result finds no header, and those rows stay.
            if (result.cusTelList.getData() != null && result.cusTelList.getData().size() > 0){
                if (header != null) {
                    header.findViewById(R.id.ll_notdata).setVisibility(View.GONE);
                    // Once data arrives the placeholder header is removed, so later results
                    // find no header to update.
                    listView.removeHeaderView(header);
                }
                adapter.setItems(result.cusTelList.getData());
            } else if (header != null) {
                header.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
            }
        } else {
            // An unchecked result, or one with no list, shows the placeholder only while the list
            // has no rows.
            if (adapter.getItems().size() == 0 && header != null){
                header.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
            }
        }
    }

    private View emptyHeader() {
        // Once the header is removed, position 0 would be a data row. Returning null tells onEvent
        // there is no placeholder to touch.
        if (listView.getHeaderViewsCount() == 0) {
            return null;
        }
        // While present, the header holds position 0 of the header-wrapping adapter, and getView
        // returns the header view itself.
        return listView.getAdapter().getView(0, null, listView);
    }

    // accessors for the listeners and callbacks of this screen
    public static BaseListAdapter<TCusTelItem> getAdapter(CusTelFragment fragment) {
        return fragment.adapter;
    }

    public static StringBuilder getContentBuffer(CusTelFragment fragment) {
        return fragment.contentBuffer;
    }

    public static StringBuilder getExtraBuffer(CusTelFragment fragment) {
        return fragment.extraBuffer;
    }
}
