/*
 * Scrolls the detail screen's ScrollView to the bottom on every message it handles, whatever the
 * message's what or contents; sending it through a Handler defers the scroll to that handler's
 * looper.
 */
package app.allavik.listener;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;

public class DetailScrollHandler extends Handler {
  public final AllaVikDetailActivity activity;

  public DetailScrollHandler(AllaVikDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    activity.svScrollview.fullScroll(ScrollView.FOCUS_DOWN);
  }
}
