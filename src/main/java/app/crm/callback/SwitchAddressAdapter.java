/*
 * Lists customer addresses and marks the one equal to the activity's current address with an icon.
 */
package app.crm.callback;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.crm.activity.SwitchBoAddressAct;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.R;

import java.util.List;

public class SwitchAddressAdapter extends BaseListAdapter<TCustomerAddress> {

    public final SwitchBoAddressAct activity;

    public SwitchAddressAdapter(SwitchBoAddressAct activity, Context context, List<TCustomerAddress> objects, int itemResourceId) {
        super(context, objects, itemResourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TCustomerAddress item, int position) {
        // The match is an exact string comparison against ADDR, so the current address must be
        // non-null, and two rows with the same text would both show the icon.
        holder.findView(R.id.iv).setVisibility(SwitchBoAddressAct.getAddress(activity).equals(item.getADDR()) ? View.VISIBLE : View.GONE);
        holder.setText(com.jalverix.quarolor.R.id.tv_address, item.getADDR());
    }
}
