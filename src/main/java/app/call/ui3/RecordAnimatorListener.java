/*
 * Ties recording to a progress animation. At start it calls recordBegin with the animator's
 * duration, and calls recordFailed if that returns false. At end it calls finishRecordOf with that
 * same full duration.
 */
package app.call.ui3;

import android.animation.Animator;

import com.jalverix.quarolor.im.ui.widget.RecordView;

public class RecordAnimatorListener implements Animator.AnimatorListener {
    public final RecordView view;

    public RecordAnimatorListener(RecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing happens at start when no callback is registered.
        if (RecordView.listenerOf(view) != null) {
            if (!RecordView.listenerOf(view).recordBegin(view.progressAnimator.getDuration())) {
                RecordView.listenerOf(view).recordFailed();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RecordView.finishRecordOf(view,view.progressAnimator.getDuration());
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
