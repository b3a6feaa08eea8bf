/*
 * List adapter for the risk-grade choices that renders each row from two values held by the
 * activity: the grade currently on record, drawn in red, and the grade the user picked, marked
 * with a visible icon. It keeps no selection of its own, so rows change only after the item click
 * listener updates the activity and calls notifyDataSetChanged.
 */
package app.fenvorix.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TSystemGrade;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCRiskRatingAct;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 列表适配器
 */

public class RiskGradeAdapter extends BaseListAdapter<TSystemGrade> {
    public final DCRiskRatingAct activity;

    public RiskGradeAdapter(DCRiskRatingAct activity, Context context, List list,
                            int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, final TSystemGrade grade, int position) {
        TextView textView = (TextView) holder.findView(R.id.tv_name);
        textView.setText(grade.getName());
        boolean isSameGrade = DCRiskRatingAct.isSameAsCurrentGrade(activity, grade);
        // Selection is matched by id, not by object identity; when nothing is selected, no row
        // shows the icon.
        boolean selected = DCRiskRatingAct.getSelectedGrade(activity) != null
                && DCRiskRatingAct.getSelectedGrade(activity).getId() == grade.getId();
        textView.setTextColor(activity.getResources().getColor(
                isSameGrade ? R.color.red_348 : R.color.crm_textbg));
        holder.findView(com.jalverix.quarolor.R.id.iv).setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
