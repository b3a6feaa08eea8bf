/*
 * Toggles single selection in a FilterListView's second-level list when a row is tapped, using -3
 * for no selection, the same value the reset listener writes.
 */
package app.invoice.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.view.FilterListView;

public class SecondListItemClickListener
        implements AdapterView.OnItemClickListener
{
    public final FilterListView filterView;

    public SecondListItemClickListener(final FilterListView view)
    {
        filterView=view;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Tapping the chosen row again clears it to -3 and unmarks it.
        if (FilterListView.getSecondSelected(filterView) == position) {
            FilterListView.setSecondSelected(filterView, -3);
            FilterListView.setItemSelected(filterView, FilterListView.getSecondContainer(filterView), position, false);
        } else { // 新选择
            // Otherwise the old row is unmarked while getSecondSelected still returns it; the new
            // position is then stored and marked.
            FilterListView.setItemSelected(filterView,
                    FilterListView.getSecondContainer(filterView),
                    FilterListView.getSecondSelected(filterView), false);
            FilterListView.setSecondSelected(filterView, position);
            FilterListView.setItemSelected(filterView,
                    FilterListView.getSecondContainer(filterView),
                    FilterListView.getSecondSelected(filterView), true);
        }
    }
}
