/*
 * Binds each area row to its name, taking the name from the activity's area list at the row
 * position instead of from the item argument.
 */
package app.crm.callback;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.SelectAreaAct;
import com.jalverix.quarolor.crm.bean.TEditselectList;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

/**
 * List adapter of SelectAreaAct: shows the name of each area.
 */
public class AreaAdapter extends BaseListAdapter<TEditselectList> {
    public final SelectAreaAct activity;

    public AreaAdapter(SelectAreaAct activity, Context context, List<TEditselectList> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder helper, TEditselectList item, int position) {
        // This only works while the adapter data and the activity's area list keep the same length
        // and order.
        helper.setText(R.id.provice_item,
                (CharSequence) SelectAreaAct.getAreaList(activity).get(position).getNAME());
    }
}
