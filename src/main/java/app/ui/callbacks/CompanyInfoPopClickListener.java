/*
 * Handles the company info screen's bottom popup. Index 1 dials the selected id, index 2 copies it
 * to the clipboard as plain text with the label "data", and any other index does nothing.
 */
package app.ui.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalverix.quarolor.im.ui.activity.CompanyInfoActivity;

import app.home.popup.ActionMenu;
import app.util.CallSmsUtils;

public class CompanyInfoPopClickListener implements ActionMenu.BottomPopClickListener {

    public final CompanyInfoActivity activity;

    public CompanyInfoPopClickListener(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int index) {
        if (index == 1) {
            CallSmsUtils.dial(activity, CompanyInfoActivity.getSelectedId(activity));
        } else if (index == 2) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The id is read from the activity at click time, so it is whatever entry is selected
            // then.
            cmb.setPrimaryClip(ClipData.newPlainText("data", CompanyInfoActivity.getSelectedId(activity)));
        }
    }
}
