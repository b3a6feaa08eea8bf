package app.mine.listener;

import android.content.Context;
import android.widget.CheckBox;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.AddressManageAct;
import com.jalverix.quarolor.mine.struct.TAddress;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * Rows of the delivery address screen: receiver, phone, address, the default box and the edit and
 * delete actions.
 */
public class AddressListAdapter extends BaseListAdapter<TAddress> {
    public final AddressManageAct activity;

    public AddressListAdapter(AddressManageAct activity, Context context, List<TAddress> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TAddress address, int position) {
        holder.setText(R.id.address_name, address.getName());
        holder.setText(R.id.address_phone, address.getMobile());
        holder.setText(R.id.address_content, address.getAddress());
        CheckBox defaultBox = holder.findView(R.id.address_default);
        defaultBox.setChecked(address.isDefault());
        defaultBox.setOnClickListener(new DefaultAddressCheckListener(this, address, defaultBox));
        holder.setOnClickListener(R.id.address_edit, new EditAddressClickListener(this, address));
        holder.setOnClickListener(R.id.address_delete, new DeleteAddressClickListener(this, address));
        holder.getItemView().setOnClickListener(new AddressPickClickListener(this, address));
    }
}
