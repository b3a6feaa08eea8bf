/*
 * Binds each TSelectPersonnel row to its name. It shows the trailing icon only when PFLAG is
 * non-zero, which the click handling treats as having a further level.
 */
package app.crm.callback;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmItemCodingAct;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

/**
 * List adapter of CrmItemCodingAct: shows the name of each TSelectPersonnel and
 * hides the icon when its PFLAG is 0.
 */
public class PersonnelAdapter extends BaseListAdapter<TSelectPersonnel> {
    public final CrmItemCodingAct activity;

    public PersonnelAdapter(CrmItemCodingAct activity, Context context, List<TSelectPersonnel> data,
                            int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder helper, TSelectPersonnel item, int position) {
        helper.setText(R.id.provice_item, (CharSequence) item.getNAME());
        // PFLAG is parsed as an integer. "0" hides the icon, "1" shows it, and a non-numeric value
        // throws NumberFormatException.
        helper.findView(com.jalverix.quarolor.R.id.iv).setVisibility(
                Integer.parseInt(item.getPFLAG()) == 0 ? View.GONE : View.VISIBLE);
    }
}
