/*
 * Maps a tapped item of the detail screen's bottom menu to an action, with indexes starting at 1.
 * In mode "0" the three items edit, revoke or delete the clock by its clock id; in any other mode
 * the single item deletes the record by its cId. Indexes with no case do nothing.
 */
package app.allavik.listener;

import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.home.popup.ActionMenu;

public class DetailPopClickListener implements ActionMenu.BottomPopClickListener {
  public final DetailMenuHandler holder;

  public DetailPopClickListener(DetailMenuHandler holder) {
    this.holder = holder;
  }

  @Override public void onButtomPopClick(int index) {
    // The mode is read from the activity at click time, so it must give the same value as when
    // DetailMenuHandler built the items, or an index would trigger the wrong action.
    if (AllaVikDetailActivity.getMode(this.holder.activity).equals("0")) {
      switch (index) {
        case 1:
          // Opens the editor with the current detail and receivers; the result code GoRefresh lets
          // the detail screen reload afterwards. Nothing opens before the detail has loaded.
          if (AllaVikDetailActivity.getDetailBean(holder.activity) == null) break;
          holder.activity.startActivityForResult(AllaVikNewActivity.createIntent(holder.activity,
                  AllaVikDetailActivity.getDetailBean(holder.activity).getDetail(),AllaVikDetailActivity.getDetailBean(holder.activity).getReceiveUserList(),
                  AllaVikDetailActivity.getClockId(holder.activity), 1), AllaVikDetailActivity.GoRefresh);
          break;
        case 2:
          AllaVikDetailActivity.revokeClock(this.holder.activity, AllaVikDetailActivity.getClockId(this.holder.activity));
          break;
        case 3:
          AllaVikDetailActivity.deleteClock(this.holder.activity, AllaVikDetailActivity.getClockId(this.holder.activity));
          break;
      }
    } else {
      switch (index) {
        case 1:
          AllaVikDetailActivity.deleteRecord(this.holder.activity, AllaVikDetailActivity.getCId(this.holder.activity));
          break;
      }
    }
  }
}
