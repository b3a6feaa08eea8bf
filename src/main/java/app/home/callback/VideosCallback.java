/*
 * Handles the classroom videos response. Success writes the body text into the classroom model,
 * and failure writes empty text after the base failure handling. Both then push the model to the
 * pager adapter.
 */
package app.home.callback;

import app.home.callback.HomeClassroomFragment.ClassroomPagerAdapter;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class VideosCallback extends ApiCallback<ResponseBody> {

    public final HomeClassroomFragment classroom;

    public VideosCallback(HomeClassroomFragment classroom) {
        this.classroom = classroom;
    }

    @Override
    public void failure() {
        super.failure();

        HomeClassroomFragment.getClassroom(classroom).updateVideos("");
        HomeClassroomFragment.getPagerAdapter(classroom).updateVideos(HomeClassroomFragment.getClassroom(classroom));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // A response body can be consumed only once, so its text is read here and passed on
        // directly.
        HomeClassroomFragment.getClassroom(classroom).updateVideos(responseBody.string());
        HomeClassroomFragment.getPagerAdapter(classroom).updateVideos(HomeClassroomFragment.getClassroom(classroom));
    }
}
