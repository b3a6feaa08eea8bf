package app.oa.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.EntryListFragment;

/**
 * Closes an open more-actions popup when the entry list is touched; the touch itself goes on.
 */
public class EntryListTouchListener implements View.OnTouchListener {

    public final EntryListFragment fragment;

    public EntryListTouchListener(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (fragment.presenter.popMenuShown) {
            fragment.presenter.hideMorePopup(view);
        }
        return false;
    }
}
