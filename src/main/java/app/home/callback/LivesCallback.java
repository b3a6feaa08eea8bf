/*
 * Handles the live classes response. It stores the body text, or empty text on failure, in the
 * classroom model and pushes that model to the pager adapter. It then queues two follow-up
 * runnables on the shared handler to run one second later. Both paths schedule the same
 * follow-ups, so the later loads run whether or not this request succeeded.
 */
package app.home.callback;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.home.callback.HomeClassroomFragment.ClassroomPagerAdapter;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class LivesCallback extends ApiCallback<ResponseBody> {

    public final HomeClassroomFragment classroom;

    public LivesCallback(HomeClassroomFragment classroom) {
        this.classroom = classroom;
    }

    @Override
    public void failure() {
        super.failure();

        HomeClassroomFragment.getClassroom(classroom).updateLives("");
        HomeClassroomFragment.getPagerAdapter(classroom).updateLives(HomeClassroomFragment.getClassroom(classroom));

        // schedule the follow-up reloads
        BaseActivity.mHandler.postDelayed(classroom.updateRunnable, 1000);
        BaseActivity.mHandler.postDelayed(classroom.loadRunnable, 1000);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // A response body's text can be read only once, so it goes straight into the model.
        HomeClassroomFragment.getClassroom(classroom).updateLives(responseBody.string());
        HomeClassroomFragment.getPagerAdapter(classroom).updateLives(HomeClassroomFragment.getClassroom(classroom));

        // schedule the follow-up reloads
        BaseActivity.mHandler.postDelayed(classroom.updateRunnable, 1000);
        BaseActivity.mHandler.postDelayed(classroom.loadRunnable, 1000);
    }
}
