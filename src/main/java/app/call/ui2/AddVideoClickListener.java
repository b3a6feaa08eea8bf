package app.call.ui2;

import android.view.View;

/**
 * Add video for the call session, ignoring clicks within 300 ms of the last one.
 */

public class AddVideoClickListener implements View.OnClickListener {

    public final GroupVideoFragment fragment;

    public AddVideoClickListener(GroupVideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The timestamp moves only on accepted clicks. Clicks at 1000 and 1200 run once, then 1350
     * runs again because it is 350 ms past 1000.
     */
    @Override
    public void onClick(View v) {
        long current = System.currentTimeMillis();
        if (current - GroupVideoFragment.getTimestamp(fragment) > 300L) {
            fragment.callback.onAddGroupVideo();
            GroupVideoFragment.setTimestamp(fragment, current);
        }
    }
}
