/*
 * Builds the detail screen's bottom menu when message 0 arrives. It attaches a
 * DetailPopClickListener, then sets three items for mode "0" or a single delete item for any other
 * mode. Other message codes do nothing.
 */
package app.allavik.listener;

import android.os.Handler;
import android.os.Message;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;

public class DetailMenuHandler extends Handler {
  public final AllaVikDetailActivity activity;

  public DetailMenuHandler(AllaVikDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    if( msg.what == 0 )
    {
      AllaVikDetailActivity.getMovementPopup(activity).setOnBottomPopClickListener(new DetailPopClickListener(this));
      // Item order must match DetailPopClickListener's indexes: in mode "0", 1 edits, 2 revokes
      // and 3 deletes; in other modes, 1 deletes the record.
      if (AllaVikDetailActivity.getMode(activity).equals("0")) {
        AllaVikDetailActivity.getMovementPopup(activity).setFirstItem(activity.getString(R.string.allavik_modify),
            activity.getResources().getColor(R.color.oa_black))
            .setSecondItem(activity.getString(R.string.allavik_cancel),
                activity.getResources().getColor(R.color.oa_black))
            .setThirdItem(activity.getString(R.string.allavik_del),
                activity.getResources().getColor(R.color.oa_black));
      } else {
        AllaVikDetailActivity.getMovementPopup(activity).setFirstItem(activity.getString(R.string.allavik_del),
            activity.getResources().getColor(R.color.oa_black));
      }
    }
  }
}
