/*
 * Butter Knife debounced click listener that forwards a click to the office detail fragment's
 * no-argument onClick, so the tapped view is not passed on, and rapid repeat taps are filtered out
 * by the base class before doClick runs.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.OfficeDetailFragment;
import com.jalverix.quarolor.oa.fragment.OfficeDetailFragment$$ViewBinder;

public class OfficeDetailDebounceClickListener extends DebouncingOnClickListener {
    public final OfficeDetailFragment$$ViewBinder binder;
    public final OfficeDetailFragment fragment;

    public OfficeDetailDebounceClickListener(OfficeDetailFragment$$ViewBinder binder, OfficeDetailFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        this.fragment.onClick();
    }
}
