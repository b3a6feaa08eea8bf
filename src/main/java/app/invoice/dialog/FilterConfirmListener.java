/*
 * Handles the confirm button of a FilterListView by passing the current filter choices to the
 * view's callback. It reads the selected type, type index, second-level selection, sort flag and
 * the trimmed start and end time texts through FilterListView's accessors and fields. The selected
 * type decides how the type and second values are shaped. With no callback set, it shows the
 * view's error dialog instead.
 */
package app.invoice.dialog;

import android.view.View;

import com.jalverix.quarolor.oa.view.FilterListView;

public class FilterConfirmListener
        implements View.OnClickListener
{
    public final FilterListView filterView;

    public FilterConfirmListener(final FilterListView view)
    {
        filterView=view;
    }

    @Override
    public void onClick(final View v)
    {
        // All four calls pass the same sort flag and trimmed time strings; they differ only in
        // their first two arguments.
        if (FilterListView.getCallback(filterView) != null) {
            // Types 0 and 2 report the type index shifted up by one, so index 0 arrives as 1,
            // together with the user's second-level selection.
            if (FilterListView.getSelectedType(filterView) == 0) {
                FilterListView.getCallback(filterView).onFilter(FilterListView.getTypeIndex(filterView) + 1,
                        FilterListView.getSecondSelected(filterView), FilterListView
                                .getSortFlag(filterView), filterView.startTimeView.getText()
                                .toString()
                                .trim(), filterView.endTimeView
                                .getText()
                                .toString()
                                .trim());
            } else if (FilterListView.getSelectedType(filterView) == 2) {
                FilterListView.getCallback(filterView).onFilter(FilterListView.getTypeIndex(filterView) + 1,
                        FilterListView.getSecondSelected(filterView),
                        FilterListView.getSortFlag(filterView), filterView.startTimeView.getText().toString().trim(), filterView.endTimeView.getText()
                                .toString()
                                .trim());
            } else if (FilterListView
                    .getSelectedType(filterView) == 3) {
                // Type 3 reports the type index unshifted but still sends the user's second-level
                // selection.
                FilterListView.getCallback(filterView)
                        .onFilter(FilterListView.getTypeIndex(filterView),
                                FilterListView
                                .getSecondSelected(filterView),
                                FilterListView.getSortFlag(filterView),
                                filterView.startTimeView
                                        .getText()
                                        .toString()
                                        .trim(),
                                filterView
                                        .endTimeView
                                        .getText()
                                        .toString()
                                        .trim());
            } else {
                // Every other type sends the unshifted index and the view's default second value
                // in place of the user's selection.
                FilterListView.getCallback(filterView)
                        .onFilter(FilterListView.getTypeIndex(filterView),
                                FilterListView
                                        .getDefaultSecond(filterView),
                                FilterListView.getSortFlag(filterView),
                                filterView.startTimeView
                                        .getText()
                                        .toString()
                                        .trim(),
                                filterView.endTimeView
                                        .getText()
                                        .toString()
                                        .trim());
            }
        } else {
            filterView.showErrorDialog();
        }
    }
}
