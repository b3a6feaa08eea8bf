/*
 * Removes one office-supply row by the index captured when the listener was made, then refreshes
 * the fragment's adapter and refits its list view.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.OfficeApplyFragment;

import app.util2.AppUtils;

public class OfficeDeleteClickListener implements View.OnClickListener {
    public final OfficeApplyFragment fragment;
    public final int position;

    public OfficeDeleteClickListener(OfficeApplyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The index is fixed at creation, and remove throws if it is past the end of the current
        // list.
        fragment.getOfficeItems().remove(position);
        OfficeApplyFragment.getAdapter(fragment).notifyDataSetChanged();
        AppUtils.fitListViewHeight(OfficeApplyFragment.getOfficeListView(fragment));
    }
}
