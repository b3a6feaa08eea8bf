package app.invoice.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalverix.quarolor.oa.view.SwipeMenuLayout;

/** Sets the layout's opened flag to true when the animation ends. */
public class SwipeOpenEndListener extends AnimatorListenerAdapter {

    public final SwipeMenuLayout layout;

    public SwipeOpenEndListener(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The opened flag is set only when the animation ends, so during the slide the layout
        // still reports its earlier state.
        SwipeMenuLayout.setOpened(layout, true);
    }
}
