/*
 * Scrolls the colleague list to the first item whose first character matches the letter touched on
 * the side bar. A letter with no match leaves the list where it is.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.OAForwardColleagueFragment;
import com.jalverix.quarolor.view.SideLatterBar;

public class LetterBarListener implements SideLatterBar.OnTouchingLetterChangedListener {

  public final OAForwardColleagueFragment fragment;

  public LetterBarListener(OAForwardColleagueFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onTouchingLetterChanged(char s) {
    int position;
    // The scan runs from the top, so the earliest match wins. For example, with items starting A,
    // B, B, touching B selects position 1.
    for (position = 0; position < OAForwardColleagueFragment.getAdapter(fragment).getItems().size(); position++) {
      char firstCharcter =
          OAForwardColleagueFragment.getAdapter(fragment).getItems().get(position).getFirstChar();
      if (s == firstCharcter) {
        break;
      }
    }

    // position equals the size when no item starts with the letter
    if (position < OAForwardColleagueFragment.getAdapter(fragment).getItems().size()) {
      OAForwardColleagueFragment.getListView(fragment).setSelection(position);
    }
  }
}
