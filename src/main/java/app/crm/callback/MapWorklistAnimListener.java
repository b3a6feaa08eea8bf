/*
 * Animation listener for the dispatch map screen. It hides the work list panel fg_worklist once
 * the animation ends, using GONE so the panel also stops taking layout space. Start and repeat
 * events are ignored.
 */
package app.crm.callback;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

public class MapWorklistAnimListener implements Animation.AnimationListener {
    public final CrmDispatchMapAct mapActivity;

    public MapWorklistAnimListener(CrmDispatchMapAct mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.mapActivity.fg_worklist.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
