/*
 * Forwards a tap on the group video screen's minimize control to the host activity's onMinimize.
 */
package app.call.ui2;

import android.view.View;

/**
 * Minimize the call UI.
 */

public class MinimizeClickListener implements View.OnClickListener {

    public final GroupVideoFragment fragment;

    public MinimizeClickListener(GroupVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onMinimize();
    }
}
