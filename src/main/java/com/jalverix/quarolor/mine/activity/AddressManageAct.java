/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list, where an address can be
 * deleted or made the default. onCreate binds the views, reads two intent extras, sets up the
 * title bar and pull handler, creates the adapter and then fetches the list. Each server call runs
 * on an IO thread and reports to a callback on the main thread. Helper classes get the activity as
 * an owner and reach its state through the static accessors at the end. The back key either
 * finishes, returns the list as a result or opens the user info screen.
 */
package com.jalverix.quarolor.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.mine.struct.TAddress;

import app.mine.listener.AddAddressClickListener;
import app.mine.listener.AddressDeleteCallback;
import app.mine.listener.AddressListAdapter;
import app.mine.listener.AddressListLoadCallback;
import app.mine.listener.AddressManageClickListener;
import app.mine.listener.AddressPullRefreshHandler;
import app.mine.listener.DefaultCheckCallback;
import app.mine.listener.DeleteConfirmListener2;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseListAdapter;
import app.home.popup.CustomDialog;
import app.home.popup.TitleBar2;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AddressManageAct extends BaseActivity {
    public final String tag = "AddressManageActivity";
    @Bind(R.id.nodate)
    public TextView nodate;
    @Bind(R.id.nodate_lly)
    public LinearLayout nodateLly;
    @Bind(R.id.address_ListView)
    public ListView lvAddress;

    @Bind(R.id.PullRefreshView)
    public PtrClassicFrameLayout PullRefreshView;
    /**
     * Both values come from the launching intent with a default of 0, flag from the "falge" extra.
     * onKeyDown checks serviceOrder against 105 first and flag against 6 second.
     */
    public int serviceOrder;
    public int flag;
    public BaseListAdapter<TAddress> adapter;
    public Context context;
    /**
     * Passed to the adapter's constructor and cleared in place by loadAddressList, never replaced.
     * returnSelected casts it to ArrayList, so it must stay one.
     */
    public List<TAddress> addressList = new ArrayList<>();

    /**
     * 处理删除收货地址
     */
    public void deleteAddress(final String address) {
        // Confirmation dialog in which only the positive button acts, through
        // DeleteConfirmListener2 carrying the address string. The back key and outside touches
        // cannot dismiss it.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(R.string.delete_sure);
        builder.setPositiveButton(R.string.tip_true,
                new DeleteConfirmListener2(this, address));
        builder.setNegativeButton(R.string.tips_cancel, null);
        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void initAdapter() {
        if (adapter == null) {
            adapter = new AddressListAdapter(this, context, addressList, R.layout.item_address_old);
            lvAddress.setAdapter(adapter);
        }
    }

    public final void initData() {
        PullRefreshView.setPtrHandler(new AddressPullRefreshHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a result intent came back, the result is RESULT_OK and the request
        // code is 102. A cancelled return or one without data leaves the list as it is.
        if (null != data) {
            if (resultCode == RESULT_OK
                    && requestCode == 102) {
                loadAddressList();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_address_manage);
        ButterKnife.bind(this);
        context=this;
        serviceOrder = getIntent().getIntExtra("serviceOrder", 0);
        flag = getIntent().getIntExtra("falge", 0);
        findViewById(R.id.mine_addnew_address).setVisibility(View.GONE);
        TitleBar2 mTitleBar = getDefaultTitleBar();
        mTitleBar.setLeftClickListener(new AddressManageClickListener(this));
        mTitleBar.setRightText(R.string.mine_new_add,new AddAddressClickListener(this));
        setTitle(R.string.title_address_manage);
        initData();
        initAdapter();
        loadAddressList();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Consumes the back key. With serviceOrder 105 the screen just finishes; otherwise flag 6
        // sends the list back through returnSelected, and any other flag opens the user info
        // screen. Example: serviceOrder 0 with flag 6 leads to returnSelected. The home key is
        // also reported as handled, and all other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (serviceOrder == 105) {
                AddressManageAct.this.finish();
            } else {
                if (flag == 6) {
                    returnSelected();
                } else {
                    openUserInfo();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void loadAddressList() {
        //若是重新请求则需要先清空
        if (addressList.size() > 0) {
            addressList.clear();
            adapter.notifyDataSetChanged();
        }
        // Uses the current user's id from LoginPrefs, runs on an IO thread and delivers to
        // AddressListLoadCallback on the main thread, with loddingProgress passed to the observer.
        HttpClientFactory.getInstance()
                .createServiceApi(true)
                .getUserAddressList(LoginPrefs.getCurrentUser(this).getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, loddingProgress, new AddressListLoadCallback(this)));
    }

    public final void openUserInfo() {
        Intent intent = new Intent(context,
                UserInfoAct.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing UserInfoAct in the task and removes the
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public final void returnSelected() {
        Intent data = new Intent();
        // The unchecked cast holds because addressList is created as an ArrayList. The list is
        // delivered under the "delAddressList" extra together with RESULT_OK.
        data.putParcelableArrayListExtra("delAddressList",(ArrayList<? extends Parcelable>) addressList);
        setResult(RESULT_OK, data);
        AddressManageAct.this.finish();
    }


    /**
     * Sends the address id and the user id to the default-address endpoint. The tapped CheckBox
     * goes to DefaultCheckCallback along with the activity.
     */
    public final void setDefaultAddress(String addrId, CheckBox checkBox) {
        HttpClientFactory.getInstance()
                .createServiceApi(true)
                .modAddrDefault(addrId, LoginPrefs.getCurrentUser(mContext).getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, loddingProgress, new DefaultCheckCallback(this, checkBox)));
    }

    /**
     * Deletes by address id for the current user. Unlike the other requests, it passes null
     * instead of loddingProgress to BaseObserver.
     */
    public final void removeAddress(String addressId) {
        HttpClientFactory.getInstance()
                .createServiceApi(true)
                .delAddress(addressId, LoginPrefs.getCurrentUser(mContext).getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver( context, null, new AddressDeleteCallback( this)));
    }

    /**
     * Static accessors take the activity as an owner argument and give helper classes its list,
     * context, flags and navigation methods.
     */
    public static List<TAddress> getAddressList(AddressManageAct owner) {
        return owner.addressList;
    }

    public static Context getContext(AddressManageAct owner) {
        return owner.context;
    }

    public static int getFlag(AddressManageAct owner) {
        return owner.flag;
    }

    public static int getServiceOrder(AddressManageAct owner) {
        return owner.serviceOrder;
    }

    public static void openUserInfo(AddressManageAct owner) {
        owner.openUserInfo();
    }

    public static void returnSelected(AddressManageAct owner) {
        owner.returnSelected();
    }
}
