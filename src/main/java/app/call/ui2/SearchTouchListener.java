/*
 * Hides the soft keyboard as soon as a drag starts on the search results and moves focus to the
 * RecyclerView.
 */
package app.call.ui2;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.fragment.SearchShowFragment;

import app.util2.AppUtils;

/**
 * Hide soft-input window when scrolling the list.
 */

public class SearchTouchListener implements View.OnTouchListener {

    public final SearchShowFragment fragment;

    public SearchTouchListener(SearchShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(fragment.getActivity());
            // Making the list focusable and requesting focus pulls focus away from the search
            // input.
            SearchShowFragment.getRecyclerView(fragment).setFocusable(true);
            SearchShowFragment.getRecyclerView(fragment).setFocusableInTouchMode(true);
            SearchShowFragment.getRecyclerView(fragment).requestFocus();
        }
        // Always returns false, so the list still receives the event and scrolls as normal.
        return false;
    }
}
