package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh frame for lists that grow at the top (chat history): when a refresh
 * put new items above the ones shown, the header closes at once, so what the user was reading
 * stays where it is instead of sliding with the header.
 */
public class PtrStableFrameLayout extends PtrFrameLayout {

    public PtrStableFrameLayout(Context context) {
        super(context);
    }

    public PtrStableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrStableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ends the refresh; contentChanged says items were inserted above, which closes the header
     * without animation.
     */
    public void refreshComplete(boolean contentChanged) {
        int duration = (int) getDurationToCloseHeader();
        if (contentChanged) {
            setDurationToCloseHeader(0);
        }
        refreshComplete();
        setDurationToCloseHeader(duration);
    }

    /** Same as refreshComplete(contentChanged). */
    public void finishRefresh(boolean contentChanged) {
        refreshComplete(contentChanged);
    }
}
