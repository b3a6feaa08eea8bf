/*
 * Shows each candidate in the single turn list as a name-only row, hiding the time and left icon
 * views the row layout also contains.
 */
package app.crm.callback;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.crm.activity.SingletTurnAct;
import com.jalverix.quarolor.crm.bean.TSingleTurn;
import com.jalverix.quarolor.R;

import java.util.List;

public class SingleTurnAdapter extends BaseListAdapter<TSingleTurn> {

    public final SingletTurnAct activity;

    public SingleTurnAdapter(SingletTurnAct activity, Context context, List<TSingleTurn> objects, int itemResourceId) {
        super(context, objects, itemResourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TSingleTurn item, int position) {
        // Hidden on every bind so reused rows stay consistent.
        holder.findView(R.id.time).setVisibility(View.GONE);
        holder.findView(com.jalverix.quarolor.R.id.iv_left).setVisibility(View.GONE);
        // Formatting with %s turns a null name into the text null instead of failing.
        holder.setText(com.jalverix.quarolor.R.id.name, String.format("%s", item.getCrealname()));
    }
}
