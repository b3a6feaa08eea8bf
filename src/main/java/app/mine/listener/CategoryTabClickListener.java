/*
 * Reacts to a tap on a tab in the organisation layout. It restarts the query at page 0 using the
 * id stored on the tab, disables that tab, and removes every child view of the layout from the
 * tab's stored position to the end.
 */
package app.mine.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

public class CategoryTabClickListener implements View.OnClickListener {
    public final QueryByOrganizeAct activity;
    public final TextView tab;

    public CategoryTabClickListener(QueryByOrganizeAct activity, final TextView tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        QueryByOrganizeAct.setPageNumber(activity, 0);
        // second_tag must hold an Integer, otherwise the cast or the unboxing throws.
        int position = (Integer) tab.getTag(R.id.second_tag);
        tab.setClickable(false);
        tab.setTextColor(Color.parseColor(""));
        // first_tag supplies the organisation id, and page "0" matches the page number reset
        // above.
        activity.queryByOrganize((String) tab.getTag(R.id.first_tag), null, "0");
        // The count is childCount minus position, so everything from position onward goes. For
        // example, with 5 children and position 2, children 2, 3 and 4 are removed and children 0
        // and 1 remain.
        QueryByOrganizeAct.getOrganizeLayout(activity).removeViews(position, QueryByOrganizeAct.getOrganizeLayout(activity).getChildCount() - position);
    }
}
