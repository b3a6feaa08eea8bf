/*
 * Copies each animated float into the RecordView's scale and redraws. The animator must produce
 * Float values for the cast to succeed.
 */
package app.call.ui3;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.im.ui.widget.RecordView;

public class RecordProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final RecordView view;

    public RecordProgressListener(RecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        RecordView.setScale(view,scale);
        view.invalidate();
    }
}
