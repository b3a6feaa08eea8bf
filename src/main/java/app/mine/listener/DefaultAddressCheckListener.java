/*
 * Makes an address the default when its checkbox is tapped, and keeps an already-default box from
 * being unticked.
 */
package app.mine.listener;

import android.view.View;
import android.widget.CheckBox;

import com.jalverix.quarolor.mine.activity.AddressManageAct;
import com.jalverix.quarolor.mine.struct.TAddress;

/**
 * 设置为默认地址
 */
public class DefaultAddressCheckListener implements View.OnClickListener {
    public final TAddress address;
    public final AddressListAdapter adapter;
    public final CheckBox checkBox;

    /**
     * 设置为默认地址
     */
    public DefaultAddressCheckListener(AddressListAdapter addressListAdapter, TAddress tAddress, CheckBox checkBoxTag) {
        this.adapter = addressListAdapter;
        this.address = tAddress;
        this.checkBox = checkBoxTag;
    }

    @Override
    public void onClick(View v) {
        // The view's state is read after the tap has toggled it, so checked means the box was off
        // and a default change is requested for this address id.
        final CheckBox checkBoxTag = (CheckBox) v;
        if (checkBoxTag.isChecked()) {
            adapter.activity.setDefaultAddress(address.getAddrid(), checkBox);
        } else {//当前点击的是已设置为默认的地址
            checkBox.setChecked(true);//再次点击默认不变
        }
    }
}
