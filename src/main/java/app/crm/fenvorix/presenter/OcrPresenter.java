/*
 * Drives business-licence recognition: compress a photo, upload it, then poll for the result.
 * uploadImage shows the dialog and compresses the image. ImageUploadCallback then calls postPhoto,
 * which resets retryCount, disposes this context's requests and clears queued polls before
 * posting. TaskSubmitObserver passes the returned task id to queryTask, which posts a QueryTask
 * one second later. QueryResultObserver either calls parseResult or schedules another poll, and
 * QueryTask stops with dismissAndFail once retryCount passes 4. The view passed in must be a
 * Context.
 */
package app.crm.fenvorix.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.fenvorix.callback.OcrCallback;
import app.crm.ui.CustomMessageDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.download2.ImageCompressor;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.http.entity.BaseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 营业执照ocr识别
 */
public class OcrPresenter {
    /**
     * new Handler() binds to the looper of the thread that builds the presenter. queryTask posts
     * delayed polls to it, and postPhoto clears them.
     */
    public Handler handler = new Handler();

    public Context context;
    /**
     * One dialog serves upload, polling and result; dismissAndFail and parseResult dismiss it.
     */
    public CustomMessageDialog progress;
    //不断向接口请求的次数，如果次数超限就认为超时
    public int retryCount;

    public OcrCallback view;

    public OcrPresenter(OcrCallback view) {
        // The view is cast to Context, so a view that is not a Context makes the constructor throw
        // ClassCastException.
        this.context = (Context) view;
        this.view = view;
        // uploadImage changes this initial message right after showing the dialog.
        progress = new CustomMessageDialog(context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "保存中...");
    }

    //上传图片
    public void uploadImage(String path) {
        progress.show();
        progress.setMessage("上传中...");

        ImageCompressor compressor = ImageCompressor.with(context);
        compressor.setFile(new File(path));
        // Level 4 and a 1000 KB size limit.
        compressor.setLevel(4);
        compressor.setMaxSize(1000);
        // The callback also keeps the path, so that on a compression error it can compress the
        // original file with ImageUtils instead.
        compressor.compress(new ImageUploadCallback(this, path));
    }

    /**
     * Static bridge used by ImageUploadCallback to reach postPhoto.
     */
    public static void sendPhoto(OcrPresenter presenter, File file) { presenter.postPhoto(file); }

    //图片压缩后，向服务器发送照片
    public final void postPhoto(File file) {
        // Resetting here gives each uploaded photo a fresh budget: QueryTask sends queries at
        // counts 0 through 4, then fails at 5, so five polls at most.
        retryCount = 0;
        // Disposes the requests registered for this context and removes every queued QueryTask, so
        // polls left from an earlier photo cannot report over the new one.
        HttpClientFactory.getInstance().disposeAll(context);
        handler.removeCallbacksAndMessages(null);

        // No extra form fields are sent; the only part is the photo file.
        HashMap<String, String> params = new HashMap<>();
        ArrayList<FileInput> files = new ArrayList<>();

        // The form field is named "photo", and the part keeps the file's own name.
        FileInput fileInput = new FileInput("photo", file.getName(), file);
        files.add(fileInput);

        // Results are observed on the main thread, because the observers touch the dialog and the
        // view.
        HttpClientFactory.getInstance().createDefaultService(new int[0])
                .recognizeBizLicense(HttpClientFactory.buildImageParts(params, files))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new OcrRequestConsumer(this))
                .subscribe(new BaseObserver(context, null, new TaskSubmitObserver(this)));
    }

    /**
     * Used by TaskSubmitObserver and QueryTask to end an attempt: the dialog is closed before
     * ocrFail is reported.
     */
    public static void showFailure(OcrPresenter presenter) { presenter.dismissAndFail(); }

    public final void dismissAndFail() {
        progress.dismiss();
        view.ocrFail();
    }

    public static void startQuery(OcrPresenter presenter, String taskId) { presenter.queryTask(taskId); }

    /**
     * Post-increment returns the old value; QueryTask ignores it and only needs the increase.
     */
    public static int incrementRetryCount(OcrPresenter presenter) { return presenter.retryCount++; }

    public static Context getContext(OcrPresenter presenter) { return presenter.context; }

    public static int getRetryCount(OcrPresenter presenter) { return presenter.retryCount; }

    //检查结果，直到识别成功后解析返回的数据
    public final void queryTask(String taskId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        // Each empty or failed poll comes back through this method, so queries are spaced about
        // one second apart plus the request time.
        handler.postDelayed(new QueryTask(this, taskId, params), 1000);
    }

    public static void showResult(OcrPresenter presenter, JSONObject data) { presenter.parseResult(data); }

    //解析照片识别的结果
    public final void parseResult(JSONObject resp) {
        progress.dismiss();
        String company_name = resp.optString("company_name", "");
        String credit_code = resp.optString("credit_code", "");
        String address = resp.optString("address", "");

        // Android's optString turns a JSON null into the text "null", so that text is mapped to an
        // empty string.
        company_name = "null".equals(company_name) ? "" : company_name;
        credit_code = "null".equals(credit_code) ? "" : credit_code;
        address = "null".equals(address) ? "" : address;

        // Fails only when all three fields are empty. For example, a company name with no code and
        // no address still reaches ocrOK, with two empty strings.
        if (TextUtils.isEmpty(company_name + credit_code + address)) {
            view.ocrFail();
        } else {
            view.ocrOK(company_name, credit_code, address);
        }

    }
}
