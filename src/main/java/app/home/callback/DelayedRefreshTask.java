package app.home.callback;

public class DelayedRefreshTask implements Runnable {

    public final ClassroomWidget classroom;

    public DelayedRefreshTask(ClassroomWidget classroom) {
        this.classroom = classroom;
    }

    @Override
    public void run() {
        ClassroomWidget.reloadTaxNews(classroom);
    }
}
