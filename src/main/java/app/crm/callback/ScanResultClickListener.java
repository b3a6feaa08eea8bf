package app.crm.callback;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.crm.activity.ScanResultShowAct;

import app.crm.util.CrmNavigator;

/**
 * Click listener of ScanResultShowAct: takes a photo with request code 100 and
 * stores the result file in the activity.
 */
public class ScanResultClickListener implements View.OnClickListener {
    public final ScanResultShowAct activity;

    public ScanResultClickListener(ScanResultShowAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Request code 100 must match the code the activity checks when the photo result returns.
        ScanResultShowAct.setScanFile(activity, CrmNavigator.takePhoto((Context) activity.mContext, 100));
    }
}
