/*
 * Shows each risk grade name, colouring it red when the activity reports it matches the same
 * grade, and marks the chosen subjective grade with a visible icon.
 */
package app.crm.callback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmRiskRatingAct;
import com.jalverix.quarolor.crm.bean.TSystemGrade;

import java.util.List;

public class RiskGradeAdapter extends BaseListAdapter<TSystemGrade> {

    public final CrmRiskRatingAct activity;

    public RiskGradeAdapter(CrmRiskRatingAct activity, Context context, List<TSystemGrade> objects, int itemResourceId) {
        super(context, objects, itemResourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TSystemGrade item, int position) {
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        tv_name.setText(item.getName());

        // Colour and checkmark are independent: a grade can be red without being selected, and
        // both are reset on every bind.
        final boolean redColor = activity.isSameGrade(item);
        // With no subjective grade chosen yet, no row shows the checkmark.
        final boolean selected = CrmRiskRatingAct.getSubjectiveGrade(activity) != null && CrmRiskRatingAct.getSubjectiveGrade(activity).getId() == item.getId();

        tv_name.setTextColor(activity.getResources().getColor(redColor ? R.color.red_348 : R.color.crm_textbg));
        View iv = holder.findView(com.jalverix.quarolor.R.id.iv);
        iv.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
