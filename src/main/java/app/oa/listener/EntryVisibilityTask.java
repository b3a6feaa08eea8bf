/*
 * Runnable that shows or hides the entry detail screen's bottom button layout, so the change can
 * be posted to run later. It uses GONE rather than INVISIBLE, so hidden buttons give up their
 * space.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class EntryVisibilityTask implements Runnable {

    public final EntryDetailActivity activity;
    public final boolean visible;

    public EntryVisibilityTask(EntryDetailActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        EntryDetailActivity.getBottomButtonsLayout(this.activity).setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }

}
