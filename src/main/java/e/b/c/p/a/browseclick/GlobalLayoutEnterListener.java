/*
 * Starts the browser's entry once the pager has been laid out, when view sizes are known.
 */
package e.b.c.p.a.browseclick;

import android.view.ViewTreeObserver;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;
import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

public class GlobalLayoutEnterListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BigPicBrowseAct activity;

    public GlobalLayoutEnterListener(BigPicBrowseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the entry runs only once and not on every later
        // layout pass.
        BigPicBrowseAct.getPager(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        PicBrowseFrangment fragment = BigPicBrowseAct.getAdapter(activity).getCurrentFragment();
        if (BigPicBrowseAct.isAnimationEnabled(activity)) {
            fragment.postEnterAnimation();
            activity.bgAnimation(true);
        }
        else {
            // Without animation, the root view is made fully opaque right away and the media is
            // shown directly.
            BigPicBrowseAct.getRootView(activity).setAlpha(1.0f);
            fragment.showMedia();
        }
    }
}
