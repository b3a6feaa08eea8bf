/*
 * Animator listener that hides the OAModelView's background view only once the animation ends, so
 * the background stays visible while the animation runs.
 */
package app.invoice.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jalverix.quarolor.oa.view.OAModelView;

public class ModelHideListener extends AnimatorListenerAdapter {
    private final OAModelView modelView;

    public ModelHideListener(OAModelView modelView){
        this.modelView=modelView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        OAModelView.getBackgroundView(modelView).setVisibility(View.GONE);
    }
}
