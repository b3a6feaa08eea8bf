/*
 * Toggles single selection in a FilterListView's type list when a row is tapped.
 */
package app.invoice.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.view.FilterListView;

public class FirstListItemClickListener
        implements AdapterView.OnItemClickListener
{
    public final FilterListView filterView;

    public FirstListItemClickListener(final FilterListView view)
    {
        filterView=view;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Tapping the row already chosen clears the choice to -1 and unmarks that row.
        if (FilterListView.getTypeIndex(filterView) == position)//取消选择
        {
            FilterListView.setFirstSelected(filterView, -1);
            FilterListView.setItemSelected(filterView, FilterListView.getTypeContainer(filterView), position, false);
        } else { // 新选择
            // Otherwise the previously chosen row is unmarked before setFirstSelected stores the
            // new position, so the index read here is still the old one; the new row is marked
            // after.
            FilterListView.setItemSelected(filterView,
                    FilterListView.getTypeContainer(filterView),
                    FilterListView.getTypeIndex(filterView), false);
            FilterListView.setFirstSelected(filterView, position);
            FilterListView.setItemSelected(filterView,
                    FilterListView.getTypeContainer(filterView),
                    FilterListView.getTypeIndex(filterView), true);
        }
    }
}
