/*
 * Handles a tap on a breadcrumb label in ChooseOrganizeActivity. The label carries the department
 * id in first_tag and its own child index in second_tag. The tap resets paging, greys out and
 * disables the label, reloads that department from page 0, and removes every breadcrumb view from
 * that index onward.
 */
package app.allavik.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.ChooseOrganizeActivity;

public class ChooseOrganizeBreadcrumbClickListener implements View.OnClickListener {

    public final TextView label;
    public final ChooseOrganizeActivity activity;

    public ChooseOrganizeBreadcrumbClickListener(ChooseOrganizeActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // Paging restarts, so the query below loads the first page of the chosen department.
        ChooseOrganizeActivity.setPageNo(activity, 0);
        int index = (Integer) label.getTag(R.id.second_tag);
        label.setClickable(false);
        label.setTextColor(Color.parseColor("#9B9B9B"));
        activity.queryByOrganize((String) label.getTag(R.id.first_tag), null, "0");
        // Removes from the index to the end. With 4 breadcrumb children and an index of 2,
        // children 2 and 3 are removed.
        ChooseOrganizeActivity.getOrganizeLayout(activity).removeViews(index, ChooseOrganizeActivity.getOrganizeLayout(activity).getChildCount() - index);
    }
}
