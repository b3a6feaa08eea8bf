/*
 * Handles the reply to an image upload that starts OCR. On the success message it builds a file
 * bean from the reply, stores it as the view's tag, tells the OCR callback that the upload
 * finished and OCR started, then polls the task id found in data. On any other message it still
 * builds and reports the bean, but it ends OCR instead of polling.
 */
package app.cache2;

import android.view.View;

import com.jalverix.quarolor.oa.bean.ReimburseFileBean;

import app.net.ApiCallback;
import app.net.FormParams;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OcrUploadCallback extends ApiCallback<ResponseBody> {

    public final ReimburseInvoiceHelper controller;
    public final View view;
    public final int index;
    public final FormParams params;

    public OcrUploadCallback(ReimburseInvoiceHelper controller, FormParams params, View view, int index) {
        this.controller = controller;
        this.params = params;
        this.view = view;
        this.index = index;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        JSONObject obj = new JSONObject(response.string());
        if ("操作成功".equals(obj.optString("message"))) {
            ReimburseFileBean fileBean = new ReimburseFileBean(obj.optString("error"), obj.optString("cName"), obj.optString("cSize"), obj.optString("cUrl"), obj.optString("cFullUrl"));
            // The local path is copied from the params only when they held exactly one file. With
            // none or several files, cPath is not set.
            if (params.getFiles() != null && params.getFiles().size() == 1) {
                fileBean.setcPath(params.getFiles().get(0).file.getPath());
            }
            view.setTag(fileBean);
            if (ReimburseInvoiceHelper.getOcrCallback(controller) != null) {
                ReimburseInvoiceHelper.getOcrCallback(controller).onImageUploadComplete(fileBean);
                ReimburseInvoiceHelper.getOcrCallback(controller).onStartOCR();
            }
            // The data field must hold JSON object text. Otherwise this constructor throws out of
            // success after the callback has already been told that OCR started.
            JSONObject data = new JSONObject(obj.optString("data"));
            controller.queryTaskResult(view, data.optString("taskId"), index);
        } else {
            ReimburseFileBean fileBean = new ReimburseFileBean(obj.optString("error"), obj.optString("cName"), obj.optString("cSize"), obj.optString("cUrl"), obj.optString("cFullUrl"));
            // On failure the bean becomes the view's tag only for reimburse type 0. Other types
            // keep the view's previous tag.
            if (ReimburseInvoiceHelper.getReimburseType(controller) == 0) {
                view.setTag(fileBean);
            }
            if (params.getFiles() != null && params.getFiles().size() == 1) {
                fileBean.setcPath(params.getFiles().get(0).file.getPath());
            }
            if (ReimburseInvoiceHelper.getOcrCallback(controller) != null) {
                ReimburseInvoiceHelper.getOcrCallback(controller).onImageUploadComplete(fileBean);
                ReimburseInvoiceHelper.getOcrCallback(controller).onEndOCR();
            }
        }
    }
}
