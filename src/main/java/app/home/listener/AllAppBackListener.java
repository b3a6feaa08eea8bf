/*
 * Forwards each click on the view it is attached to into the all-apps activity's onBackPressed, so
 * the button acts as a back press.
 */
package app.home.listener;

import android.view.View;

import com.jalverix.quarolor.home.activity.AllAppAct;

public class AllAppBackListener implements View.OnClickListener {
    public final AllAppAct activity;
    public AllAppBackListener(AllAppAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
