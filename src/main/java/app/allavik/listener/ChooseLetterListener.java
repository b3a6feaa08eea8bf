/*
 * Moves the user list to the first entry whose first character equals the letter touched on the
 * side bar.
 */
package app.allavik.listener;

import com.jalverix.quarolor.allavik.activity.ChooseByActivity;
import com.jalverix.quarolor.view.SideLatterBar;

public class ChooseLetterListener implements SideLatterBar.OnTouchingLetterChangedListener {
  public final ChooseByActivity activity;

  public ChooseLetterListener(ChooseByActivity activity) {
    this.activity = activity;
  }

  @Override public void onTouchingLetterChanged(char s) {
    int i;
    for (i = 0; i < ChooseByActivity.getUserEntities(activity).size(); i++) {
      if (s == ChooseByActivity.getUserEntities(activity).get(i).getFirstChar()) {
        break;
      }
    }
    // If nothing matches, i ends equal to the size and the list does not scroll; a match at index
    // 3 selects row 4, one past the index.
    if (i < ChooseByActivity.getUserEntities(activity).size()) {
      ChooseByActivity.getListView(activity).setSelection(i + 1);
    }
  }
}
