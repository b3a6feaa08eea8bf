/*
 * Runnable that, when run, asks the given classroom fragment to reload its tax news list and does
 * nothing else.
 */
package app.home.callback;

public class DelayedRefreshTask implements Runnable {

    public final HomeClassroomFragment classroom;

    public DelayedRefreshTask(HomeClassroomFragment classroom) {
        this.classroom = classroom;
    }

    @Override
    public void run() {
        HomeClassroomFragment.reloadTaxNews(classroom);
    }
}
