/*
 * Hides the activity's bottom button while the soft keyboard is open and restores it when the
 * keyboard closes. Before restoring it, the method refreshes the out-business list so rows edited
 * through the keyboard redraw. The fragment must be hosted by an EntryApplyActivity.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.OutBusinessFragment;

import app.invoice.dialog.KeyboardVisibilityListener;

public class OutBusinessToggleListener implements KeyboardVisibilityListener.KeyboardVisibilityCallback {
    public final OutBusinessFragment fragment;

    public OutBusinessToggleListener(OutBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardChanged(boolean visible, int keyBoardHeight) {
        if (!visible) {
            OutBusinessFragment.getListAdapter(fragment).notifyDataSetChanged();
            ((EntryApplyActivity) fragment.getActivity()).mButton.setVisibility(View.VISIBLE);
        } else {
            ((EntryApplyActivity) fragment.getActivity()).mButton.setVisibility(View.GONE);
        }
    }
}
