package app.home.callback;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.home.callback.ClassroomWidget.ClassroomPagerAdapter;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class LivesCallback extends ApiCallback<ResponseBody> {

    public final ClassroomWidget classroom;

    public LivesCallback(ClassroomWidget classroom) {
        this.classroom = classroom;
    }

    @Override
    public void failure() {
        super.failure();

        ClassroomWidget.getClassroom(classroom).updateLives("");
        ClassroomPagerAdapter.pushLives(ClassroomWidget.getPagerAdapter(classroom), ClassroomWidget.getClassroom(classroom));

        // schedule the follow-up reloads
        BaseActivity.mHandler.postDelayed(classroom.updateRunnable, 1000);
        BaseActivity.mHandler.postDelayed(classroom.loadRunnable, 1000);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        ClassroomWidget.getClassroom(classroom).updateLives(responseBody.string());
        ClassroomPagerAdapter.pushLives(ClassroomWidget.getPagerAdapter(classroom), ClassroomWidget.getClassroom(classroom));

        // schedule the follow-up reloads
        BaseActivity.mHandler.postDelayed(classroom.updateRunnable, 1000);
        BaseActivity.mHandler.postDelayed(classroom.loadRunnable, 1000);
    }
}
