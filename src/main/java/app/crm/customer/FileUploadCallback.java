/*
 * Handles the reply to an OCR photo upload. A true result passes the returned fileId to
 * OcrPresenter.recognizeText to continue recognition, while a false result or a transport failure
 * ends in reportOcrFailure.
 */
package app.crm.customer;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FileUploadCallback extends ApiCallback<ResponseBody> {
    public final OcrPresenter view;

    public FileUploadCallback(OcrPresenter view) {
        this.view = view;
    }

    @Override
    public void failure() {
        OcrPresenter.reportOcrFailure(view);
        super.failure();
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        String json = result.string();
        JSONObject object = new JSONObject(json);
        boolean value = object.optBoolean("result");
        if (value) {
            // A missing fileId becomes an empty string, and it is still passed on to
            // recognizeText.
            String fileId = object.optString("fileId", "");
            OcrPresenter.recognizeText(view, fileId);
        } else {
            OcrPresenter.reportOcrFailure(view);
        }
    }
}
