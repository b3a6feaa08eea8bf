/*
 * Smooth scroller for the chat list that caps the scroll time for long jumps and reports a fixed
 * vertical snap preference given at construction.
 */
package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatSpanSizeLookup extends androidx.recyclerview.widget.LinearSmoothScroller {
    public final ChatActivity activity;
    public final int spanCount;

    public ChatSpanSizeLookup(ChatActivity activity, Context context, int spanCount) {
        super(context);
        this.activity = activity;
        this.spanCount = spanCount;
    }

    @Override
    public int calculateTimeForScrolling(int position) {
        // Distances of 10000 or more are timed as if they were 2000, so a 50000-pixel jump takes
        // as long as a 2000-pixel one; smaller values pass through unchanged.
        return super.calculateTimeForScrolling(position >= 10000 ? 2000 : position);
    }

    @Override
    public int getVerticalSnapPreference() {
        // The stored spanCount is returned as the snap mode, so it is read as one of
        // LinearSmoothScroller's SNAP_TO_* constants (-1 start, 1 end, 0 any).
        return spanCount;
    }
}
