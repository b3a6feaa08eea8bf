/*
 * Copies each animated float into the RecordView's progress and redraws. The animator must produce
 * Float values for the cast to succeed.
 */
package app.call.ui3;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.im.ui.widget.RecordView;

public class RecordPulseListener implements ValueAnimator.AnimatorUpdateListener {
    public final RecordView view;

    public RecordPulseListener(RecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        RecordView.setProgress(view,progress);
        view.invalidate();
    }
}
