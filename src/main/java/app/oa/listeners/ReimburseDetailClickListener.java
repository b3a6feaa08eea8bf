/*
 * Sends clicks on bound reimbursement detail views to the fragment's onClick, which handles them
 * by view. The ButterKnife debouncing base ignores clicks on any of its listeners until the
 * re-enable task posted by the first click has run.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.ReimburseDetailFragment;
import com.jalverix.quarolor.oa.fragment.ReimburseDetailFragment$$ViewBinder;

public class ReimburseDetailClickListener extends DebouncingOnClickListener {

    public final ReimburseDetailFragment$$ViewBinder binder;
    public final ReimburseDetailFragment fragment;
    public ReimburseDetailClickListener(ReimburseDetailFragment$$ViewBinder binder, ReimburseDetailFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
