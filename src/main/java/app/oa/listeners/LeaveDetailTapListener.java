/*
 * Passes taps on a bound leave detail view to the fragment's onClick, which handles them by view.
 * The debouncing base class drops further taps across all its listeners until its posted re-enable
 * task has run on the main thread.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.LeaveDetailFragment;
import com.jalverix.quarolor.oa.fragment.LeaveDetailFragment$$ViewBinder;

public class LeaveDetailTapListener extends DebouncingOnClickListener {

    public final LeaveDetailFragment$$ViewBinder binder;
    public final LeaveDetailFragment fragment;
    public LeaveDetailTapListener(LeaveDetailFragment$$ViewBinder binder, LeaveDetailFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
