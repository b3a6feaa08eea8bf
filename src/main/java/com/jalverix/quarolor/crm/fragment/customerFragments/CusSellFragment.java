package com.jalverix.quarolor.crm.fragment.customerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TCusSellItem;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;

import app.crm.CrmController;
import app.event.CusSellListResult;
import app.crm.customer.list.CusSellAdapter;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Customer sell tab. It loads everything in one request, without paging, and shows the rows under
 * an empty placeholder header.
 */
public class CusSellFragment extends BaseEventFragment {
    public View rootView;
    public ListView listView;
    public ProgressBar progressBar;
    public String customerId;
    public List<TCusSellItem> items = new ArrayList<>();
    public BaseListAdapter<TCusSellItem> adapter;

    public StringBuilder buffer = new StringBuilder();
    public CusSellFragment() {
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
        listView.setDividerHeight(0);

        adapter = new CusSellAdapter(this, getActivity(), items, R.layout.item_crm_sell);
        // The empty header becomes the list's first header. onEvent finds ll_notdata through it.
        CommonUtils.addEmptyHeader(getActivity(), listView);
        listView.setAdapter(adapter);
    }

    public void loadData(){
        progressBar.setVisibility(View.VISIBLE);
        // Shows the spinner and fires the request. The reply comes back as a CusSellListResult
        // event.
        CrmController.getInstance().cancelDispatch(getActivity(), customerId);
        ((CustomerActivity) getActivity()).setScrollRule(listView);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CusSellListResult result) {
        EventBus.getDefault().removeStickyEvent(result);
        progressBar.setVisibility(View.GONE);
        // The header is taken from the adapter, as a sticky result can come before the list is
        // laid out; it is null once removed.
        View header = listView.getHeaderViewsCount() > 0 ? listView.getAdapter().getView(0, null, listView) : null;
        if (result.checked && result.cusSellList != null){
            if (result.cusSellList.getData() != null && result.cusSellList.getData().size() > 0){
                // On data, the placeholder is hidden and the header is taken off the list.
                // A later result skips this once the header is gone.
                if (header != null) {
                    header.findViewById(R.id.ll_notdata).setVisibility(View.GONE);
                    listView.removeHeaderView(header);
                }
                adapter.setItems(result.cusSellList.getData());
            } else if (header != null) {
                header.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
            }
        } else {
            // A failed request shows the placeholder only when the list is empty. Rows loaded
            // earlier stay.
            if (adapter.getItems().size() == 0 && header != null){
                header.findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
            }
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static StringBuilder getBuffer(CusSellFragment fragment) {
        return fragment.buffer;
    }
}
