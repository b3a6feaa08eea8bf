/*
 * Handles the guide's start button. When GuideActivity reports a first launch, it stores false as
 * the first-run flag and then starts LoginActivity.
 */
package app.home.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.home.activity.GuideActivity;
import com.jalverix.quarolor.login.activity.LoginActivity;

import app.prefs.LoginPrefs;

public class GuideStartClickListener implements View.OnClickListener {
    public final GuidePageChangeListener pageListener;
    public GuideStartClickListener(GuidePageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onClick(View view) {
        if (GuideActivity.isFirstLaunch(this.pageListener.activity)) {
            LoginPrefs.setAppFirstRun(this.pageListener.activity, false);
            Intent intent = new Intent(this.pageListener.activity, LoginActivity.class);
            this.pageListener.activity.startActivity(intent);
        }
        // The guide finishes on both paths; when it is not a first launch, this just closes the
        // guide.
        this.pageListener.activity.finish();
    }
}
