/*
 * List adapter for the equipment-number picker. Each row shows its article number with the
 * screen's current keyword highlighted, a divider only on the first row, and a tick when it
 * matches the screen's selected equipment. The keyword and the selection are read from the
 * activity on every bind, so rebinding rows picks up changes to either.
 */
package app.crm.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmSelectEquipmentNumberAct;
import com.jalverix.quarolor.crm.bean.TEquipmentNum;

import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class EquipmentNumberAdapter extends BaseListAdapter<TEquipmentNum> {

    public final CrmSelectEquipmentNumberAct activity;

    /**
     * {@link EquipmentNumberAdapter} 的构造子
     *
     * @param activity
     * @param context
     * @param items
     * @param layoutId
     */
    public EquipmentNumberAdapter(CrmSelectEquipmentNumberAct activity, Context context, List<TEquipmentNum> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TEquipmentNum equipmentNum, int position) {
        // Only position 0 shows the line view. Every other row sets it to GONE, so it takes no
        // layout space there.
        holder.findView(R.id.line).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ((TextView) holder.findView(R.id.content)).setText(TextFormatUtils
                .highlightKeyword(
                        equipmentNum.getARTICLE_NO(),
                        CrmSelectEquipmentNumberAct.getKeyword(activity)));
        // Tick shows only when a selection exists and its article number has the same content
        // as this row's.
        holder.findView(R.id.iv).setVisibility(CrmSelectEquipmentNumberAct.getEquipmentNum(activity) == null
                || !TextUtils.equals(CrmSelectEquipmentNumberAct.getEquipmentNum(activity).getARTICLE_NO(),
                equipmentNum.getARTICLE_NO()) ? View.GONE : View.VISIBLE);
    }
}
