package app.mine.callback;

import android.content.Context;

/**
 * Agree (action 3) or reject (action 4) on one join application of the list.
 */
public interface ApplyActionListener {
    void onApplyAction(Context context, String cid, int action, String ctimestamp, int position);
}
