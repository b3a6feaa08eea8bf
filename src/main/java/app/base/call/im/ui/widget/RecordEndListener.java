package app.base.call.im.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalverix.quarolor.im.ui.widget.RecordView;

/**
 * End of the record button's grow/shrink animation: after growing (recording started) the
 * progress ring starts; after shrinking back (recording ended) the button returns to rest.
 */
public class RecordEndListener extends AnimatorListenerAdapter {
    public final RecordView view;

    public RecordEndListener(RecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.getState() == RecordView.RecordState.PAUSE && view.recording) {
            view.progressAnimator.start();
        } else if (view.getState() == RecordView.RecordState.END) {
            view.state = RecordView.RecordState.START;
            view.invalidate();
        }
    }
}
