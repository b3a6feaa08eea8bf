package app.home.callback;

import app.home.callback.ClassroomWidget.ClassroomPagerAdapter;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class TaxNewsCallback extends ApiCallback<ResponseBody> {

    public final ClassroomWidget classroom;

    public TaxNewsCallback(ClassroomWidget classroom) {
        this.classroom = classroom;
    }

    @Override
    public void failure() {
        super.failure();

        ClassroomWidget.getClassroom(classroom).updateNuoTax("");
        ClassroomPagerAdapter.pushTaxNews(ClassroomWidget.getPagerAdapter(classroom), ClassroomWidget.getClassroom(classroom));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        ClassroomWidget.getClassroom(classroom).updateNuoTax(responseBody.string());
        ClassroomPagerAdapter.pushTaxNews(ClassroomWidget.getPagerAdapter(classroom), ClassroomWidget.getClassroom(classroom));
    }
}
