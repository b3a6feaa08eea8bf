/*
 * Clears every choice in a FilterListView when its reset button is pressed. It unmarks each type
 * row, empties the start and end time fields and restores their hints, and replaces the type and
 * second items with fresh SortItem objects. It also resets the type icon and its tag and hides the
 * result layout. The first and second selections go to -1 and -3, the values the two item click
 * listeners use for nothing chosen.
 */
package app.invoice.dialog;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.view.FilterListView;

public class FilterResetListener
        implements View.OnClickListener
{
    public final FilterListView filterView;

    public FilterResetListener(final FilterListView view)
    {
        filterView=view;
    }

    @Override
    public void onClick(final View v)
    {
        for (int i = 0; i < FilterListView.getTypeContainer(filterView).getChildCount(); i++) {
            FilterListView.setItemSelected(filterView, FilterListView.getTypeContainer(filterView), i, false);
        }
        filterView.startTimeView.setText("");
        filterView.startTimeView.setHint("请选择开始时间");
        filterView.endTimeView.setText("");
        FilterListView.setSecondItem(filterView, new SortItem());
        FilterListView.setTypeItem(filterView, new SortItem());
        filterView.endTimeView.setHint("请选择结束时间");
        FilterListView.getTypeIcon(filterView).setTag(0);
        FilterListView.getTypeIcon(filterView).setImageResource(R.mipmap.oa_add_assessing_officer);
        filterView.resultLayout.setVisibility(View.GONE);
        FilterListView.setSecondItem(filterView, new SortItem());
        FilterListView.setFirstSelected(filterView, -1);
        FilterListView.setSecondSelected(filterView, -3);
        // For selected types other than 0 and 2, the second-level section is hidden and its icon
        // reset; types 0 and 2 keep it visible and instead unmark each of its rows.
        if (FilterListView
                .getSelectedType(filterView)!=0 &&
                FilterListView.getSelectedType(filterView)!=2) {
            FilterListView.getSecondIcon(filterView).setTag(0);
            FilterListView.getSecondIcon(filterView).setImageResource(R.mipmap.oa_add_assessing_officer);
            filterView.secondLayout.setVisibility(View.GONE);
            FilterListView.setTypeItem(filterView, new SortItem());
        } else {
            for (int i=0;i<FilterListView.getSecondContainer(filterView).getChildCount();i++)
            {
                FilterListView.setItemSelected(filterView, FilterListView.getSecondContainer(filterView), i, false);
            }
        }
    }
}
