package app.crm.callback;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.SelectAreaAct;
import com.jalverix.quarolor.crm.bean.TEditselectList;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

/**
 * Children of the current level on the area picker: one row with the area's name.
 */
public class AreaListAdapter extends BaseListAdapter<TEditselectList> {

    public final SelectAreaAct activity;

    public AreaListAdapter(SelectAreaAct activity, Context context, List<TEditselectList> list, int resourceId) {
        super(context, list, resourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TEditselectList item, int position) {
        holder.setText(R.id.provice_item, item.getNAME());
    }
}
