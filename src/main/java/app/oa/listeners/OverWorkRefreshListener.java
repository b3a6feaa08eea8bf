/*
 * Recomputes the overtime fragment's total whenever the adapter reports a data change, so the
 * summary follows row edits.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.OverWorkFragment;

import app.oa.adapter.OverWorkAdapter;

public class OverWorkRefreshListener implements OverWorkAdapter.OnDataChangedListener {
    public final OverWorkFragment fragment;

    public OverWorkRefreshListener(OverWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
        OverWorkFragment.refreshTotal(fragment);
    }
}
