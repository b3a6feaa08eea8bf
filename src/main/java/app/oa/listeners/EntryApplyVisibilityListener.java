/*
 * Reacts to the soft keyboard on the overtime form. It hides the host activity's button while the
 * keyboard is shown, and on hiding refreshes the list and restores the button.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.OverWorkFragment;

import app.invoice.dialog.KeyboardVisibilityListener;

public class EntryApplyVisibilityListener implements KeyboardVisibilityListener.KeyboardVisibilityCallback {
    public final OverWorkFragment fragment;

    public EntryApplyVisibilityListener(OverWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardChanged(boolean visible, int tVisibleRange) {
        if (!visible) {
            // The list is redrawn after typing ends. The cast below requires the host activity to
            // be an EntryApplyActivity, otherwise a ClassCastException is thrown.
            OverWorkFragment.getAdapter(fragment).notifyDataSetChanged();
            ((EntryApplyActivity) fragment.getActivity()).mButton.setVisibility(View.VISIBLE);
        } else {
            ((EntryApplyActivity) fragment.getActivity()).mButton.setVisibility(View.GONE);
        }
    }
}
