package app.invoice.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jalverix.quarolor.oa.view.OAModelView;

class ModelHideListener extends AnimatorListenerAdapter {
    private final OAModelView modelView;

    ModelHideListener(OAModelView modelView){
        this.modelView=modelView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        OAModelView.getContentView(modelView).setVisibility(View.GONE);
    }
}
