/*
 * Recognizes company details (name, credit code, address, owner, registered capital) from an image
 * for an activity that implements OcrView. uploadImage compresses the file and hands it to a
 * callback class, and uploadPhotoFile posts a file as multipart data. recognize queries the server
 * for a number, and recognizeDelayed posts a RecognizeRetryTask that polls for the result.
 * retryCount and the handler are shared by these steps, and one reused progress dialog is closed
 * by handleOcrResult or onOcrFailed before the view is told. The presenter also saves a new user
 * as JSON and checks a tax code's service status.
 */
package app.crm.customer;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.crm.bean.TNewUsers;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiUrls;
import app.crm.CrmController;
import crm.nearby.view.OcrView;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.download2.ImageCompressor;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public class OcrPresenter {
    public Context context;
    public OcrView callback;
    public CustomMessageDialog progressDialog;
    /**
     * Number of result polls made so far: RecognizeRetryTask stops once it exceeds 4, and
     * uploadPhotoFile resets it to zero.
     */
    public int retryCount;
    /**
     * Bound to the looper of the thread that creates the presenter, and holds pending delayed
     * polls.
     */
    public Handler handler = new Handler();

    public OcrPresenter(Context context) {
        this.context = context;
        // The context must itself implement OcrView, otherwise this cast throws
        // ClassCastException.
        this.callback = (OcrView) context;
        progressDialog = new CustomMessageDialog(this.context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "保存中...");
    }

    public final void recognizeDelayed(String num) {
        // Each call posts one RecognizeRetryTask to run after a fixed 1000 ms.
        handler.postDelayed(new RecognizeRetryTask(this, num), 1000);
    }

    public final void recognize(String num) {
        // An empty number cannot be queried, so the call fails at once, closing the dialog and
        // notifying the view.
        if (TextUtils.isEmpty(num)) {
            onOcrFailed();
            return;
        }

        progressDialog.setMessage("识别中...");
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .recognizeImage(num)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new TaxDisposableBinder(this))
                .subscribe(new BaseObserver<ResponseBody>(context, null, new TaskCreateCallback(this)));
    }

    public void uploadImage(String uri) {
        // The dialog is shown only here, and the later steps just change its message.
        progressDialog.show();
        progressDialog.setMessage("上传中...");

        ImageCompressor compressor = ImageCompressor.with(context);
        compressor.setFile(new File(uri));
        // The compressed result goes to FileDownloadCallback along with the original path.
        compressor.setLevel(4);
        compressor.setMaxSize(1000);
        compressor.compress(new FileDownloadCallback(this, uri));
    }

    public void saveUser(TNewUsers user) {
        progressDialog.setMessage("保存中...");
        // The whole user bean is serialized with Gson and sent as one JSON string, and this
        // request passes the progress dialog to its observer.
        String userJson = new Gson().toJson(user);
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .saveUserJson(userJson)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<ResponseBody>(context, progressDialog, new CustomerSaveCallback(this)));
    }

    public void queryCompany(String userTaxCode) {
        // Delegates to the shared CrmController with null and an empty string for the other
        // arguments, and TaxExistCallback receives the outcome.
        CrmController.getInstance().checkServiceStatus(context, null, "", userTaxCode, new TaxExistCallback(this));
    }

    public final void uploadPhotoFile(File file) {
        // Before a new upload, requests tied to this context are disposed, pending polls are
        // removed and the poll count is reset, so an earlier image's polling stops.
        HttpClientFactory.getInstance().disposeAll(context);
        handler.removeCallbacksAndMessages(null);
        retryCount = 0;

        Map<String, String> params = new HashMap<>();
        // The user id comes from the stored CRM session map under crm_userid.
        params.put("userId", CrmSessionStore.getSessionMap(context).get("crm_userid"));

        ArrayList<FileInput> files = new ArrayList<>();
        // The file goes in the part named photo under its own file name.
        files.add(new FileInput("photo", file.getName(), file));

        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .uploadPhotoParts(HttpClientFactory.buildImageParts(params, files))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new CustomerDisposableBinder(this))
                .subscribe(new BaseObserver<ResponseBody>(context, null, new FileUploadCallback(this)));
    }

    public final void onOcrFailed() {
        progressDialog.dismiss();
        callback.ocrFail();
    }

    public final void handleOcrResult(JSONObject result) {
        progressDialog.dismiss();
        // Each field defaults to an empty string when its key is missing.
        String name = result.optString("company_name", "");
        String taxCode = result.optString("credit_code", "");
        String address = result.optString("address", "");
        String rep = result.optString("owner_name", "");
        String capital = result.optString("reg_capital", "");

        // Concatenating the five fields tests whether all are empty: all missing gives an empty
        // string and ocrFail, while an address alone still counts as success.
        if (TextUtils.isEmpty(name + taxCode + address + rep + capital)) {
            callback.ocrFail();
        } else {
            callback.ocrOK(name, taxCode, address, rep, capital);
        }
    }

    /**
     * These static accessors let the callback classes in this package reach the presenter's fields
     * and methods.
     */
    public static Context getContext(OcrPresenter presenter) {
        return presenter.context;
    }

    public static OcrView getCallback(OcrPresenter presenter) {
        return presenter.callback;
    }

    public static void reportOcrFailure(OcrPresenter presenter) {
        presenter.onOcrFailed();
    }

    public static int getRetryCount(OcrPresenter presenter) {
        return presenter.retryCount;
    }

    /**
     * Returns the count from before the increment, as postfix ++ does, and RecognizeRetryTask
     * ignores the returned value.
     */
    public static int incrementRetryCount(OcrPresenter presenter) {
        int current = presenter.retryCount;
        presenter.retryCount++;
        return current;
    }

    public static void uploadPhoto(OcrPresenter presenter, File file) {
        presenter.uploadPhotoFile(file);
    }

    public static void scheduleRecognize(OcrPresenter presenter, String num) {
        presenter.recognizeDelayed(num);
    }

    public static void recognizeText(OcrPresenter presenter, String num) {
        presenter.recognize(num);
    }

    public static void showOcrResult(OcrPresenter presenter, JSONObject result) {
        presenter.handleOcrResult(result);
    }
}
