/*
 * Animation listener for the dispatch map screen that sets the work list container to GONE when
 * its animation ends, so the container takes no layout space after it is hidden. Start and repeat
 * events take no action.
 */
package app.crm.callback;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

public class WorklistHideListener implements Animation.AnimationListener {

    public final CrmDispatchMapAct activity;

    /**
     * {@link WorklistHideListener} 的构造子
     *
     * @param activity
     */
    public WorklistHideListener(CrmDispatchMapAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.fg_worklist.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
