/*
 * Click listener that hands a back-button tap on the conference result screen to the activity's
 * own back handling.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ConferenceOrderResultActivity;

public class ConferenceBackClickListener implements View.OnClickListener {
    public final ConferenceOrderResultActivity activity;

    public ConferenceBackClickListener(ConferenceOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
