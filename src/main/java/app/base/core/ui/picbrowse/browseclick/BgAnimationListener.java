package app.base.core.ui.picbrowse.browseclick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;

/**
 * End of the picture browser's background fade: after fading out (the exit) the browser closes
 * without a window transition; after fading in nothing more happens.
 */
public class BgAnimationListener extends AnimatorListenerAdapter {
    public final BigPicBrowseAct activity;
    public final boolean show;

    public BgAnimationListener(BigPicBrowseAct activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!show && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
