package app.invoice.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalverix.quarolor.oa.view.SwipeMenuLayout;

/** Sets the layout's opened flag to false when the animation ends. */
public class SwipeCloseEndListener extends AnimatorListenerAdapter {

    public final SwipeMenuLayout layout;

    public SwipeCloseEndListener(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The opened flag is cleared only at the end of the animation, not when the close starts.
        SwipeMenuLayout.setOpened(layout, false);
    }
}
