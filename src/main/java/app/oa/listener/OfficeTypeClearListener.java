/*
 * Click handler that calls delHistoryDialog on the office type screen to start clearing its
 * history.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OfficeTypeSelectAct;

public class OfficeTypeClearListener implements View.OnClickListener {

    public final OfficeTypeSelectAct activity;

    public OfficeTypeClearListener(OfficeTypeSelectAct activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.delHistoryDialog();
    }
}
