/*
 * Deletes the tapped address by handing its id to the address manager reached through the list
 * adapter; this listener holds no other state.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.struct.TAddress;

/**
 * 删除地址
 */
public class DeleteAddressClickListener implements View.OnClickListener {
    public final TAddress address;
    public final AddressListAdapter adapter;

    /**
     * 删除地址
     */
    public DeleteAddressClickListener(AddressListAdapter addressListAdapter, TAddress tAddress) {
        this.adapter = addressListAdapter;
        this.address = tAddress;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.deleteAddress(address.getAddrid());
    }
}
