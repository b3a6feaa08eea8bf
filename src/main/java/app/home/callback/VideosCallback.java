package app.home.callback;

import app.home.callback.ClassroomWidget.ClassroomPagerAdapter;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class VideosCallback extends ApiCallback<ResponseBody> {

    public final ClassroomWidget classroom;

    public VideosCallback(ClassroomWidget classroom) {
        this.classroom = classroom;
    }

    @Override
    public void failure() {
        super.failure();

        ClassroomWidget.getClassroom(classroom).updateVideos("");
        ClassroomPagerAdapter.pushVideos(ClassroomWidget.getPagerAdapter(classroom), ClassroomWidget.getClassroom(classroom));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        ClassroomWidget.getClassroom(classroom).updateVideos(responseBody.string());
        ClassroomPagerAdapter.pushVideos(ClassroomWidget.getPagerAdapter(classroom), ClassroomWidget.getClassroom(classroom));
    }
}
