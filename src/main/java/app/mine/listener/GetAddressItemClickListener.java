package app.mine.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.mine.activity.GetAddressActivity;
import com.jalverix.quarolor.mine.struct.TAddress;

/**
 * Picking a row of the address chooser hands its receiver, phone and address back to the caller
 * (extras "name", "tel", "address", as the service order form reads them) and closes the chooser.
 */
public class GetAddressItemClickListener implements AdapterView.OnItemClickListener {
    public final GetAddressActivity activity;

    public GetAddressItemClickListener(GetAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TAddress address = (TAddress) GetAddressActivity.getAddresses(activity).get(position);
        Intent data = new Intent();
        data.putExtra("name", address.getName());
        data.putExtra("tel", address.getMobile());
        data.putExtra("address", address.getAddress());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
