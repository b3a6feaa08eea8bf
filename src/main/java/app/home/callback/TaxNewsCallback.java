/*
 * Handles the tax news response. The body text, or empty text on failure, is written into the
 * classroom model, and the model is then pushed to the pager adapter.
 */
package app.home.callback;

import app.home.callback.HomeClassroomFragment.ClassroomPagerAdapter;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class TaxNewsCallback extends ApiCallback<ResponseBody> {

    public final HomeClassroomFragment classroom;

    public TaxNewsCallback(HomeClassroomFragment classroom) {
        this.classroom = classroom;
    }

    @Override
    public void failure() {
        super.failure();

        // On failure the model and adapter are still updated, after the base failure handling
        // runs.
        HomeClassroomFragment.getClassroom(classroom).updateNuoTax("");
        HomeClassroomFragment.getPagerAdapter(classroom).updateNuoTax(HomeClassroomFragment.getClassroom(classroom));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        HomeClassroomFragment.getClassroom(classroom).updateNuoTax(responseBody.string());
        HomeClassroomFragment.getPagerAdapter(classroom).updateNuoTax(HomeClassroomFragment.getClassroom(classroom));
    }
}
