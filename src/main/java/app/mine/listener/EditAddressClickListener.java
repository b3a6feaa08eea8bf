/*
 * Opens the address editor for the tapped address in mode 3, the edit path, passing its id and
 * whether it is the default.
 */
package app.mine.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.mine.activity.AddressManageAct;
import com.jalverix.quarolor.mine.activity.EditAddressActivity;
import com.jalverix.quarolor.mine.struct.TAddress;

/**
 * 编辑地址
 */
public class EditAddressClickListener implements View.OnClickListener {
    public final TAddress address;
    public final AddressListAdapter adapter;

    /**
     * 编辑地址
     */
    public EditAddressClickListener(AddressListAdapter addressListAdapter, TAddress tAddress) {
        this.adapter = addressListAdapter;
        this.address = tAddress;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(AddressManageAct.getContext(adapter.activity), EditAddressActivity.class);
        intent.putExtra("enterFlag", 3);
        intent.putExtra("addressId", address.getAddrid());
        intent.putExtra("isDefault", address.isDefault());
        // Started from the owning manage activity with request code 102, the code the add button
        // also uses.
        adapter.activity.startActivityForResult(intent, 102);
    }
}
