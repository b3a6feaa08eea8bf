/*
 * Selects a service row on click. An unchecked box is checked and its id, the row position,
 * becomes the adapter's selected position; clicking a box that is already checked changes nothing.
 */
package app.mine.listener;

import android.view.View;
import android.widget.CheckBox;

import com.jalverix.quarolor.mine.activity.MoreServiceAct;

public class ServiceCheckListener implements View.OnClickListener {
  public final MoreServiceAdapter owner;
  public final CheckBox checkBox;

  public ServiceCheckListener(MoreServiceAdapter owner, CheckBox checkBox) {
    this.owner = owner;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View v) {
    if (!checkBox.isChecked()) {
      checkBox.setChecked(true);
      // Other boxes keep their checked state until the adapter rebinds them, as happens when the
      // refresh listener redraws the list.
      MoreServiceAct.getAdapter(owner.activity).setSelectedPosition(checkBox.getId());
    }
  }
}
