package app.mine.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.struct.TAddress;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * Rows of the address chooser: receiver, phone, address and a "default" mark.
 */
public class GetAddressAdapter extends BaseListAdapter<TAddress> {
    public final GetAddressCallback callback;

    public GetAddressAdapter(GetAddressCallback callback, Context context, List<TAddress> list, int layoutId) {
        super(context, list, layoutId);
        this.callback = callback;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TAddress address, int position) {
        holder.setText(R.id.address_name, address.getName());
        holder.setText(R.id.address_phone, address.getMobile());
        holder.setText(R.id.address_content, address.getAddress());
        holder.setVisibility(R.id.address_default, address.isDefault() ? View.VISIBLE : View.GONE);
    }
}
