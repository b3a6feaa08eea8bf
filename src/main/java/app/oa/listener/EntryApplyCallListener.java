/*
 * Restores the main button that EntryApplyButtonListener hid, but only when the chosen bottom list
 * item is "取消"; any other item leaves it hidden, and onShow does nothing.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

public class EntryApplyCallListener implements BottomCallListView.ItemClickCallback {
    public final EntryApplyActivity activity;

    public EntryApplyCallListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClickItem(String name) {
        if ("取消".equals(name)) {
            activity.mButton.setVisibility(View.VISIBLE);
        }
    }
}
