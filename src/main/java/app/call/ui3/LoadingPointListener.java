/*
 * Drives a three-dot loading highlight. Each animated value of 1, 2 or 3 moves the highlight to
 * the left, center or right dot and redraws the view.
 */
package app.call.ui3;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.im.ui.widget.LoadingPointView;

public class LoadingPointListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingPointView view;

    public LoadingPointListener(LoadingPointView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Parsed from the value's string form, so the animator must produce whole-number values.
        int next = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
        // Cleared first, so any value other than 1, 2 or 3 leaves running false and skips the
        // redraw.
        LoadingPointView.setRunning(view, false);
        switch (next) {
            case 1:
                LoadingPointView.setHighlightX(view, LoadingPointView.getLeftDotX(view));
                LoadingPointView.setRunning(view, true);
                break;
            case 2:
                LoadingPointView.setHighlightX(view, LoadingPointView.getCenterDotX(view));
                LoadingPointView.setRunning(view, true);
                break;
            case 3:
                LoadingPointView.setHighlightX(view, LoadingPointView.getRightDotX(view));
                LoadingPointView.setRunning(view, true);
                break;
        }
        if (LoadingPointView.isRunning(view)) {
            view.invalidate();
        }
    }
}
