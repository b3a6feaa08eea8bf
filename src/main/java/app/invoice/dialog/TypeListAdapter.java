/*
 * Binds each type string of an OaFilterDialog list into a TextView. The row that equals the
 * dialog's selected type gets the select background, and every other row gets the normal one.
 */
package app.invoice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;

import java.util.List;

class TypeListAdapter extends BaseListAdapter<String> {
    private final OaFilterDialog owner;

    TypeListAdapter(OaFilterDialog owner, Context context, List<String> beans, int resourceId) {
        super(context, beans, resourceId);
        this.owner = owner;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder, String item, int position) {
        TextView type = (TextView) holder.findView(R.id.type);
        // The comparison uses equals on the row's string, so every duplicate of the selected value
        // is highlighted.
        if (!item.equals(OaFilterDialog.getSelectedType(owner))) {
            type.setTextColor(Color.parseColor(""));
            type.setBackgroundResource(R.drawable.item_nvoice_bg);
        } else {
            type.setTextColor(Color.parseColor(""));
            type.setBackgroundResource(R.drawable.item_nvoice_select_bg);
        }
        type.setText(item);
    }
}
