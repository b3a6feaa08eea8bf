/*
 * Shows the selectable CRM services in the selection dialog, each row with its id, name and a
 * checkbox that mirrors the item's select flag. Each row gets a ServiceItemClickListener for its
 * position, and services is the same list as data, so flag changes appear after
 * notifyDataSetChanged.
 */
package app.crm.customer;

import android.content.Context;
import android.widget.CheckBox;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TSelectCrmService;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class ServiceAdapter extends BaseListAdapter<TSelectCrmService> {
    public final CrmLoginPresenter presenter;
    public final List services;

    public ServiceAdapter(CrmLoginPresenter presenter, Context context, List<TSelectCrmService> data, int layoutId, List services) {
        super(context, data, layoutId);
        this.presenter = presenter;
        this.services = services;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TSelectCrmService item, final int pos) {
        holder.setText(R.id.service_id, (CharSequence) item.getServiceid());
        holder.setText(R.id.service_name, (CharSequence) item.getServicename());
        // The checked state is set in both branches, so a row view shown again for another item
        // takes that item's flag.
        CheckBox ck = (CheckBox) holder.findView(R.id.select);
        if (item.getSelect()) {
            ck.setChecked(true);
        } else {
            ck.setChecked(false);
        }
        holder.getItemView().setOnClickListener(new ServiceItemClickListener(this, pos));
    }
}
