/*
 * Runnable that, when run, asks the given classroom fragment to reload its videos and does nothing
 * else.
 */
package app.home.callback;

public class ClassroomRefreshTask implements Runnable {

    public final HomeClassroomFragment classroom;

    public ClassroomRefreshTask(HomeClassroomFragment classroom) {
        this.classroom = classroom;
    }

    @Override
    public void run() {
        HomeClassroomFragment.reloadVideos(classroom);
    }
}
