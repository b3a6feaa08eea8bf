/*
 * Holds a list position and scrolls ChooseOrganizeActivity's recycler view to that position when
 * run. Because it is a Runnable, the scroll can be queued rather than done at once.
 */
package app.allavik.listener;

import com.jalverix.quarolor.allavik.activity.ChooseOrganizeActivity;

public class ChooseOrganizeScrollRunnable implements Runnable {

    public final int position;
    public final ChooseOrganizeActivity activity;

    public ChooseOrganizeScrollRunnable(ChooseOrganizeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ChooseOrganizeActivity.getRecyclerView(activity).scrollToPosition(position);
    }
}
