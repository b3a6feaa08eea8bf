/*
 * Relays the splash icon view's finish event to the splash activity, which starts the target for
 * the position stored when this callback was created.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.SplashActivityV2;
import com.jalverix.quarolor.view.SplashIconView;

public class SplashIconCallback implements SplashIconView.FinishListener {
    public final SplashActivityV2 activity;
    public final int position;
    public SplashIconCallback(SplashActivityV2 activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFinish() {
        SplashActivityV2.startTargetOf(activity, position);
    }
}
