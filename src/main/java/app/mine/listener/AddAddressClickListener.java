/*
 * Launches the address editor in mode 4, the add path, passing how many addresses the manage
 * screen already holds, and expects a result back.
 */
package app.mine.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.mine.activity.AddressManageAct;
import com.jalverix.quarolor.mine.activity.EditAddressActivity;

/**
 * 添加地址
 */
public class AddAddressClickListener implements View.OnClickListener {
    public final AddressManageAct activity;

    /**
     * 添加地址
     */
    public AddAddressClickListener(AddressManageAct addressManageAct) {
        this.activity = addressManageAct;
    }

    @Override
    public void onClick(View v) {
        Intent addAddress = new Intent(AddressManageAct.getContext(activity), EditAddressActivity.class);
        addAddress.putExtra("enterFlag", 4);
        addAddress.putExtra("addresssize", AddressManageAct.getAddressList(activity).size());
        // The edit button also uses request code 102, so one result handler in the manage activity
        // covers both add and edit.
        activity.startActivityForResult(addAddress, 102);
    }
}
