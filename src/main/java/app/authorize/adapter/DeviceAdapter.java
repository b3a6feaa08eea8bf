/*
 * Lists LelinkServiceInfo devices by name and shows an icon on the selected one. select stores the
 * choice and rebinds all rows. Selection is matched by device name, so a different object with the
 * same name also shows as selected.
 */
package app.authorize.adapter;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import com.jalverix.quarolor.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class DeviceAdapter extends BaseRecyclerAdapter<LelinkServiceInfo> {

    private LelinkServiceInfo selected;

    public DeviceAdapter(Context context, List<LelinkServiceInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void select(LelinkServiceInfo selected) {
        setSelected(selected);
        notifyDataSetChanged();
    }

    /**
     * Stores the choice without refreshing; select is the call that also redraws.
     */
    protected void setSelected(LelinkServiceInfo selected) {
        this.selected = selected;
    }

    @Override
    public void bindItem(BaseViewHolder holder, LelinkServiceInfo item, int position) {
        holder.setText(R.id.tv, (CharSequence) item.getName());
        holder.findView(com.jalverix.quarolor.file.R.id.iv).setVisibility(isSelected(item) ? View.VISIBLE : View.GONE);
    }

    private boolean isSelected(LelinkServiceInfo item) {
        // A null item or no selection shows no mark.
        return item != null && selected != null && item.getName().equals(selected.getName());
    }
}
