/*
 * Lets the user pick one of a customer's saved addresses and sets it as a business opportunity's
 * address. initView reads the customer id, opportunity id and current address from the Intent, so
 * it must run before initData. initData requests the customer's addresses on an IO thread and
 * handles the reply on the main thread through AddressLoadCallback, while statusView shows the
 * loading state. A list tap sends the chosen ADDR to the update request, which shows the progress
 * dialog and reports to SwitchAddressCallback. The static accessors let those callbacks read and
 * change the list, adapter, status view and address.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.api.ApiUrls;
import app.crm.callback.AddressLoadCallback;
import app.crm.callback.SwitchAddressAdapter;
import app.crm.callback.SwitchAddressCallback;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SwitchBoAddressAct extends BaseCrmActivity implements AdapterView.OnItemClickListener {
    public ListView listView;
    public List<TCustomerAddress> addressList = new ArrayList<>();
    public BaseListAdapter<TCustomerAddress> addressAdapter;
    /**
     * Opportunity whose address is updated; it is 0 when the Intent has no "bus_opp_id" extra.
     */
    public long busOppId;
    public String address;
    public CustomMessageDialog progressDialog;
    /**
     * Customer whose addresses are loaded; it is 0 when the extra is missing.
     */
    public long customerId;
    public MutiStatusView statusView;

    /**
     * These keys must match the ones read in initView.
     */
    public static Intent newCreateIntent(Context context, String address, long customerId, long busOppId) {
        Intent intent = new Intent(context, SwitchBoAddressAct.class);
        intent.putExtra("address", address);
        intent.putExtra("customerId", customerId);
        intent.putExtra("bus_opp_id", busOppId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_switch_bo_address);
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "切换中...");
        initView();
        initData();
    }

    public final void initView() {
        setTitle(R.string.crm_address);
        listView = (ListView) findViewById(R.id.lv_address_stb);
        statusView = findViewById(R.id.status_view_so_address);
        // A missing address extra becomes an empty string, so address is never null right after
        // initView.
        address = getIntent().getStringExtra("address") == null ? "" : getIntent().getStringExtra("address");
        customerId = getIntent().getLongExtra("customerId", 0);
        busOppId = getIntent().getLongExtra("bus_opp_id", 0);
        addressAdapter = new SwitchAddressAdapter(this, this, addressList, R.layout.item_crm_switch_bo_address);
        listView.setAdapter(addressAdapter);
        listView.setOnItemClickListener(this);
    }

    public final void initData() {
        // Loading is shown in statusView, not in a dialog, which is why the observer below gets
        // null for its dialog.
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .queryCustomerAddress(String.valueOf(customerId))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(mContext, null, new AddressLoadCallback(this)));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the ADDR text of the tapped row is sent, not the whole address object.
        updateAddress(addressList.get(position).getADDR());
    }

    /**
     * 更新地址
     */
    public void updateAddress(final String address) {
        // Sends the session user id, the new address and the opportunity id as a string to the
        // update endpoint.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .updateBusOppAddress(CrmSessionStore.getSessionMap(this).get("crm_userid"), address, String.valueOf(busOppId))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(mContext, progressDialog, new SwitchAddressCallback(this, address)));
    }

    // accessors for the listeners and callbacks of this screen
    public static String getAddress(SwitchBoAddressAct activity) {
        return activity.address;
    }

    public static BaseListAdapter<TCustomerAddress> getAddressAdapter(SwitchBoAddressAct activity) {
        return activity.addressAdapter;
    }

    public static List<TCustomerAddress> getAddressList(SwitchBoAddressAct activity) {
        return activity.addressList;
    }

    public static MutiStatusView getStatusView(SwitchBoAddressAct activity) {
        return activity.statusView;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static String setAddress(SwitchBoAddressAct activity, String value) {
        activity.address = value;
        return value;
    }
}
