/*
 * Butter Knife debounced click listener that hands the clicked view to the reimburse detail
 * fragment's onClick(View); the base class drops taps that arrive while its debounce is still
 * active, before doClick runs.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.ReimburseDetailFragment;
import com.jalverix.quarolor.oa.fragment.ReimburseDetailFragment$$ViewBinder;

public class ReimburseDetailClickHandler extends DebouncingOnClickListener {
    public final ReimburseDetailFragment$$ViewBinder binder;
    public final ReimburseDetailFragment fragment;

    public ReimburseDetailClickHandler(ReimburseDetailFragment$$ViewBinder binder, ReimburseDetailFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        this.fragment.onClick(v);
    }
}
