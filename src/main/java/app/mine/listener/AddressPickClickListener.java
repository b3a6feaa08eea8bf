package app.mine.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.mine.activity.AddressManageAct;
import com.jalverix.quarolor.mine.struct.TAddress;

/**
 * Tapping an address row when the service order form opened the screen (serviceOrder 105) hands
 * that address back (extras "name", "tel", "address") and closes the screen; otherwise a tap does
 * nothing.
 */
public class AddressPickClickListener implements View.OnClickListener {
    public final AddressListAdapter adapter;
    public final TAddress address;

    public AddressPickClickListener(AddressListAdapter adapter, TAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        if (AddressManageAct.getServiceOrder(adapter.activity) != 105) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("name", address.getName());
        data.putExtra("tel", address.getMobile());
        data.putExtra("address", address.getAddress());
        adapter.activity.setResult(Activity.RESULT_OK, data);
        adapter.activity.finish();
    }
}
