/*
 * List adapter for the personnel picker that shows each entry's name and an indicator icon.
 */
package app.crm.callback;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmSelectPersonnelAct;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class PersonnelSelectAdapter extends BaseListAdapter<TSelectPersonnel> {

    public final CrmSelectPersonnelAct activity;

    public PersonnelSelectAdapter(final CrmSelectPersonnelAct activity, Context context, List<TSelectPersonnel> datas, int layoutId) {
        super(context, datas, layoutId);

        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TSelectPersonnel itemData, int position) {
        holder.setText(R.id.provice_item, itemData.getNAME());
        // The icon is hidden when PFLAG parses to 0 and shown otherwise; PFLAG must be numeric for
        // parseInt to succeed.
        holder.findView(com.jalverix.quarolor.R.id.iv).setVisibility(Integer.parseInt(itemData.getPFLAG()) == 0 ? View.GONE : View.VISIBLE);
    }
}
