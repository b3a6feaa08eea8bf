package app.auth.user;

import android.content.Context;

import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.attendance.AttendantRecordBean;

import app.download.FinishCallback;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.event.ImageUploadResult;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a punch of the attendance record (its form fields and the photo, if one was taken) and
 * hands the server's answer on as an ImageUploadResult: the recorded time (location), the
 * record's date-time (title), the status (remark), the refresh flag (address) and the photos.
 */
public class AttendanceFileUploader implements FinishCallback<File> {
    public final Map<String, String> params;
    public final Context context;
    public final AttendantRecordBean record;
    public final FinishCallback<ImageUploadResult> callback;
    public final String capturePhoto;

    public AttendanceFileUploader(Map<String, String> params, Context context, AttendantRecordBean record,
                                  FinishCallback<ImageUploadResult> callback, String capturePhoto) {
        this.params = params;
        this.context = context;
        this.record = record;
        this.callback = callback;
        this.capturePhoto = capturePhoto;
    }

    @Override
    public void finish(File photo) {
        List<FileInput> files = new ArrayList<>();
        if (photo != null && photo.exists()) {
            files.add(new FileInput("files", photo.getName(), photo));
        }
        HttpClientFactory.getInstance().createOaService(true)
                .addAttendance(HttpClientFactory.buildFileParts(params, files))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new PunchResultCallback(callback)));
    }

    /** Turns the punch answer into the result the attendance screen reads. */
    public static class PunchResultCallback extends ApiCallback<ResponseBody> {
        public final FinishCallback<ImageUploadResult> callback;

        public PunchResultCallback(FinishCallback<ImageUploadResult> callback) {
            this.callback = callback;
        }

        @Override
        public void success(ResponseBody body) throws Exception {
            JSONObject json = new JSONObject(body.string());
            ImageUploadResult result = new ImageUploadResult(json.optBoolean("result"), json.optString("message"));
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                result.setLocation(data.optString("dtAttendanceTime"));
                result.setTitle(data.optString("attendanceDateTime"));
                result.setRemark(String.valueOf(data.optInt("iStatus")));
                result.setAddress(data.optString("isRefresh"));
                JSONArray photos = data.optJSONArray("files");
                if (photos != null) {
                    result.addImagesFromJson(photos);
                }
            }
            callback.finish(result);
        }

        @Override
        public void failure(Throwable throwable) {
            callback.finish(new ImageUploadResult(false, "打卡失败，请稍后重试"));
        }
    }
}
