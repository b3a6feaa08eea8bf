/*
 * Passes every tap on the room minimize view straight to the fragment's callback.onMinimize, in
 * any call state.
 */
package app.call.ui2;

import android.view.View;

public class RoomMinimizeClickListener implements View.OnClickListener {
    public final RoomCallFragment fragment;

    public RoomMinimizeClickListener(RoomCallFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.callback.onMinimize();
    }
}
