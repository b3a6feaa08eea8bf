/*
 * Runnable that toggles the soft keyboard via AppUtils, using the context field of the group file
 * search activity read as a BaseActivity.
 */
package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

import app.util2.AppUtils;

public class GroupFileSearchDeferredTask implements Runnable {
    public final GroupFileSearchActivity activity;

    public GroupFileSearchDeferredTask(GroupFileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.toggleKeyboard((Context) ((BaseActivity) activity).mContext);
    }
}
