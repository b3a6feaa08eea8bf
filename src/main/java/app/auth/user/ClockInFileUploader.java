package app.auth.user;

import android.content.Context;

import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.download.FinishCallback;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a sign-in or sign-out (its form fields and the photo, if one was taken) and tells the
 * caller whether the server took it; a refusal shows the server's message.
 */
public class ClockInFileUploader implements FinishCallback<File> {
    public final Map<String, String> params;
    public final Context context;
    public final FinishCallback<Boolean> callback;
    public final String capturePhoto;

    public ClockInFileUploader(Map<String, String> params, Context context, FinishCallback<Boolean> callback, String capturePhoto) {
        this.params = params;
        this.context = context;
        this.callback = callback;
        this.capturePhoto = capturePhoto;
    }

    @Override
    public void finish(File photo) {
        List<FileInput> files = new ArrayList<>();
        if (photo != null && photo.exists()) {
            files.add(new FileInput("files", photo.getName(), photo));
        }
        // A field the sign has no value for (the Wi-Fi of a GPS sign, the place of a Wi-Fi one) goes as empty text.
        params.replaceAll((key, value) -> value == null ? "" : value);
        HttpClientFactory.getInstance().createOaService(true)
                .addAttendance(HttpClientFactory.buildFileParts(params, files))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new SignResultCallback(context, callback)));
    }

    /** The sign answer: result true or false, with the message shown on refusal. */
    public static class SignResultCallback extends ApiCallback<ResponseBody> {
        public final Context context;
        public final FinishCallback<Boolean> callback;

        public SignResultCallback(Context context, FinishCallback<Boolean> callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void success(ResponseBody body) throws Exception {
            JSONObject json = new JSONObject(body.string());
            boolean ok = json.optBoolean("result");
            if (!ok) {
                BaseActivity.show(context, json.optString("message"));
            }
            callback.finish(ok);
        }

        @Override
        public void failure(Throwable throwable) {
            callback.finish(false);
        }
    }
}
