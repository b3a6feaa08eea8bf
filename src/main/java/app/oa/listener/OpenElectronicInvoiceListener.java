/*
 * Opens a fixed electronic-invoice web page in the titled web view when clicked.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

public class OpenElectronicInvoiceListener implements View.OnClickListener{
    public final MyInvoiceActivity activity;

    public OpenElectronicInvoiceListener(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity is cast to BaseActivity to reach mContext. The trailing 5 is passed to
        // ShowTitleWebviewActivity unchanged.
        ShowTitleWebviewActivity.startActivity(((BaseActivity) activity).mContext,
                "https://portal.example/newMenuPage/dianzifapiao.html?from=app", 5);
    }
}
