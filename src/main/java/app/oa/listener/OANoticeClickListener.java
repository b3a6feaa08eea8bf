/*
 * Click handler that asks the held OANoticeActV2 to show its popup through callShowPopup.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OANoticeActV2;

public class OANoticeClickListener implements View.OnClickListener {
    public final OANoticeActV2 activity;

    public OANoticeClickListener(OANoticeActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OANoticeActV2.callShowPopup(activity);
    }
}
