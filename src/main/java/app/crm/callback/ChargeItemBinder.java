/*
 * Binds each amount row of the charge bottom list. It shows the item after a yuan sign and shows
 * the check icon only on the row whose position equals the activity's selected index. It also
 * gives the row a click listener for that position.
 */
package app.crm.callback;

import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.ChargeRecordAct;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.ui.adapter.BaseListAdapter;

public class ChargeItemBinder implements BottomCallListView.ItemViewListener {
    public final ChargeRecordAct activity;

    public ChargeItemBinder(ChargeRecordAct act) {
        activity = act;
    }

    @Override
    public void onItemChosen(BaseListAdapter.ItemViewHolder holder, String item, int position) {
        // For example, an item "50" is shown as "¥50".
        holder.setText(R.id.tv, (CharSequence) String.format("¥%s", item));
        ((ImageView) holder.findView(com.jalverix.quarolor.R.id.iv)).setVisibility(ChargeRecordAct.getSelectedIndex(activity) != position ? View.GONE : View.VISIBLE);
        // A new listener is made on each bind, so a tap reports the position bound here.
        holder.getItemView().setOnClickListener(new ChargeItemClickListener(this, position));
    }
}
