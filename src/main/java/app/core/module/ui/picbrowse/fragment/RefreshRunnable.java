/*
 * Asks the fragment's drag layout to prepare its enter transition from the source rectangle, title
 * height and status bar height; as a Runnable it can be posted to run later.
 */
package app.core.module.ui.picbrowse.fragment;

import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

public class RefreshRunnable implements Runnable {
    public final PicBrowseFrangment fragment;

    public RefreshRunnable(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PicBrowseFrangment.getDragLayout(this.fragment).prepareEnter(
                PicBrowseFrangment.getSourceRect(this.fragment),
                PicBrowseFrangment.getTitleHeight(this.fragment),
                PicBrowseFrangment.getStatusBarHeight(this.fragment));
    }
}
