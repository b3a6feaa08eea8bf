/*
 * Runs a notice search when the search field is submitted. The trimmed text always becomes the
 * screen's keyword. A non-empty keyword resets paging to page 1 and triggers a reload.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalverix.quarolor.oa.activity.AnnouncementAct;

import app.util2.AppUtils;

public class AnnouncementSearchEditorListener implements TextView.OnEditorActionListener {
    public final AnnouncementAct activity;

    public AnnouncementSearchEditorListener(final AnnouncementAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        AnnouncementAct.setKeyword(activity, AnnouncementAct.getSearchEditText(activity).getText().toString().trim());
        // Blank or all-space input still overwrites the stored keyword with an empty string, but
        // starts no load.
        if (!TextUtils.isEmpty(AnnouncementAct.getKeyword(activity)) && !"".equals(AnnouncementAct.getKeyword(activity))) {
            AnnouncementAct.setPageNo(activity, 1);
            AnnouncementAct.triggerLoadNotices(activity);
        }
        AppUtils.hideKeyboard(activity);
        // The keyboard is hidden on every path, and returning true marks any action id as
        // consumed.
        return true;
    }
}
