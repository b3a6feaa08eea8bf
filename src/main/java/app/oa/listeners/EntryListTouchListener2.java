/*
 * On any touch of its view, asks the list fragment's presenter to hide its more popup. It then
 * returns false, so the touch still goes on to the view's normal handling.
 */
package app.oa.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.EntryListFragment;

public class EntryListTouchListener2 implements View.OnTouchListener {

  public final EntryListAdapter owner;

  public EntryListTouchListener2(EntryListAdapter owner) {
    this.owner = owner;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    owner.fragment.presenter.hideMorePopup(view);
    return false;
  }
}
