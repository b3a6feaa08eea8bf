/*
 * Butter Knife debounced click listener that routes a click, with its view, into the reimburse
 * detail fragment's onClick(View); repeat taps within the base class's debounce window never reach
 * doClick.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.ReimburseDetailFragment;
import com.jalverix.quarolor.oa.fragment.ReimburseDetailFragment$$ViewBinder;

public class ReimburseDetailTapListener2 extends DebouncingOnClickListener {
    public final ReimburseDetailFragment$$ViewBinder binder;

    public final ReimburseDetailFragment fragment;

    public ReimburseDetailTapListener2(ReimburseDetailFragment$$ViewBinder binder, ReimburseDetailFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        this.fragment.onClick(v);
    }
}
