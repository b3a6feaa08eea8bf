package app.home.callback;

public class ClassroomRefreshTask implements Runnable {

    public final ClassroomWidget classroom;

    public ClassroomRefreshTask(ClassroomWidget classroom) {
        this.classroom = classroom;
    }

    @Override
    public void run() {
        ClassroomWidget.reloadVideos(classroom);
    }
}
