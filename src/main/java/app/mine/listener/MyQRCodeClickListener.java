/*
 * Forwards a click to MyQRCodeActivity.openQrPage, together with the clicked view.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;

public class MyQRCodeClickListener implements View.OnClickListener {
  public final MyQRCodeActivity activity;

  public MyQRCodeClickListener(MyQRCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    MyQRCodeActivity.openQrPage(activity,v);
  }
}
