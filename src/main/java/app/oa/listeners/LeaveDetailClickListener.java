/*
 * Forwards clicks to the leave detail fragment's onClick, so the fragment decides what to do from
 * the clicked view. ButterKnife's DebouncingOnClickListener ignores clicks on any of its listeners
 * until the re-enable task posted on the first click has run.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.LeaveDetailFragment;
import com.jalverix.quarolor.oa.fragment.LeaveDetailFragment$$ViewBinder;

public class LeaveDetailClickListener extends DebouncingOnClickListener {

    public final LeaveDetailFragment$$ViewBinder binder;
    public final LeaveDetailFragment fragment;
    public LeaveDetailClickListener(LeaveDetailFragment$$ViewBinder binder, LeaveDetailFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
