/*
 * Forwards change notifications from the out-business adapter to the fragment's onItemsChanged, so
 * edits inside list rows reach the fragment.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.OutBusinessFragment;

import app.oa.adapter.OutBusinessAdapter;

public class OutBusinessActionListener implements OutBusinessAdapter.OutBusinessChangeListener {
    public final OutBusinessFragment fragment;

    public OutBusinessActionListener(OutBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        OutBusinessFragment.onItemsChanged(fragment);
    }
}
