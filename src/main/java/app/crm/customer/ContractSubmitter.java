/*
 * Checks a contract form read from a ContractView, uploads up to two files one after another, then
 * posts the contract as JSON. submit runs validateInput, clears the state of the last submission,
 * shows one shared progress dialog and starts uploadNextStep. That method moves uploadStep from 1
 * (attachment, getCaPath) to 2 (scan, getCsPath), skips empty paths and reports true to the
 * FinishCallback when no stage is left or when the virtual-archive choice is "是". On true,
 * submitContract posts buildJsonData, which adds documentPath and imagePath only when the static
 * setters have filled them.
 */
package app.crm.customer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.api.ApiUrls;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;
import app.home.popup.ActionSheetDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import crm.nearby.view.ContractView;
import io.reactivex.schedulers.Schedulers;

public class ContractSubmitter {
    /**
     * The index matches uploadStep: 0 is shown while the contract data is posted, 1 during the
     * attachment upload and 2 during the scan upload, so uploadStep must stay within 0..2 wherever
     * it indexes this array.
     */
    public String[] stepMessages = new String[]{"数据提交中...", "附件上传中...", "扫描件上传中..."};
    public ActionSheetDialog attachmentPopup;
    public Context context;
    public String documentPath;
    public String imagePath;
    public CustomMessageDialog progressDialog;
    public ContractView view;
    /**
     * Number of upload stages started in the current submission; 0 before any upload, and reset()
     * sets it back to 0.
     */
    public int uploadStep = 0;

    public ContractSubmitter(ContractView view) {
        this.view = view;
        // The view must also be a Context, or this cast throws ClassCastException;
        // showAttachmentPopup further needs it to be an Activity.
        this.context = (Context) view;


        // A single dialog serves every stage; only its message changes, through setMessage in
        // uploadNextStep and submitContract.
        progressDialog = new CustomMessageDialog(context,
                R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, stepMessages[0]);

    }

    /**
     * Invalid input only shows a toast from validateInput and nothing else runs; after uploads,
     * true leads to the contract post and false closes the dialog with a failure toast.
     */
    public void submit() {
        if (validateInput()) {
            // Runs before the uploads so a previous submission's step count and file paths cannot
            // reach this submission's JSON.
            reset();
            progressDialog.show();
            uploadNextStep(new FinishCallback<Boolean>() {
                @Override
                public void finish(Boolean isAllUpload) {
                    if (isAllUpload) {
                        submitContract();
                    } else {
                        progressDialog.dismiss();
                        CommonUtils.showTextToast(context, "文件上传失败！");
                    }
                }
            });
        }
    }

    public final void reset() {
        uploadStep = 0;
        documentPath = "";
        imagePath = "";
    }

    /**
     * Sets the message back to stepMessages[0] after the upload stages and sends the user id and
     * service id from the session map with the JSON body; ContractSaveCallback handles the reply
     * with this submitter.
     */
    public final void submitContract() {
        progressDialog.setMessage(stepMessages[0]);
        HttpClientFactory.getInstance()
                .createCrmService(ApiUrls.serverUrl)
                .saveContract(CrmSessionStore.getSessionMap(context).get("crm_userid"),
                        CrmSessionStore.getSessionMap(context).get("crm_serviceid"), buildJsonData())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ContractSaveCallback(this)));
    }

    /**
     * Fields are checked in a fixed order and the first empty one ends the check, so the user sees
     * one toast at a time. A secret-level id of 0 counts as unselected. When virtual archive is
     * "否", at least one of the attachment path and the scan path is required; with "是" neither is
     * needed, because uploadNextStep skips every upload.
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(view.getCeNum())) {
            CommonUtils.showTextToast(context, "请输入合同编号");
            return false;
        } else if (TextUtils.isEmpty(view.getCeType())) {
            CommonUtils.showTextToast(context, "请选择合同类型");
            return false;
        } else if (TextUtils.isEmpty(view.getCompanyInfo())) {
            CommonUtils.showTextToast(context, "请选择对应企业");
            return false;
        } else if (TextUtils.isEmpty(view.getCeVa())) {
            CommonUtils.showTextToast(context, "请选择虚拟归档");
            return false;
        } else if (TextUtils.isEmpty(view.getScanImages())) {
            CommonUtils.showTextToast(context, "请输入图片扫描数量");
            return false;
        } else if (TextUtils.isEmpty(view.getSigningDate())) {
            CommonUtils.showTextToast(context, "请选择签订日期");
            return false;
        } else if (TextUtils.isEmpty(view.getEndDate())) {
            CommonUtils.showTextToast(context, "请选择结束日期");
            return false;
        } else if (TextUtils.isEmpty(view.getCeName())) {
            CommonUtils.showTextToast(context, "请输入合同名称");
            return false;
        } else if (view.getCeCsId() == 0) {
            CommonUtils.showTextToast(context, "请选择合同密级");
            return false;
        } else if (TextUtils.equals("否", view.getCeVa())) {
            if (TextUtils.isEmpty(view.getCaPath()) && TextUtils.isEmpty(view.getCsPath())) {
                CommonUtils.showTextToast(context, "虚拟归档为否时，合同附件或合同扫描件至少有一项目不能为空！");
                return false;
            }
        }
        return true;
    }

    /**
     * The popup and its listener are built on the first call and reused by every later call.
     */
    public void showAttachmentPopup(final int pickType) {
        if (attachmentPopup == null) {
            List<String> titles = new ArrayList<>();
            titles.add("图片/视频");
            titles.add("其他附件");
            AttachmentPickClickListener listener = new AttachmentPickClickListener(this, pickType);
            attachmentPopup = new ActionSheetDialog((Activity) context, ((Activity) context).getWindow().getDecorView(), "请上传合同附件", titles, listener);
        }
        attachmentPopup.show();
    }

    /**
     * An empty path does nothing. The file name is passed for several of the activity's fields,
     * the current time in milliseconds as a string, and file.length() as the size, which is 0 for
     * a file that does not exist.
     */
    public void openAttachment(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        context.startActivity(OADownLoadActivity.OnCreateIntent(context,
                file.getName(),
                path, String.valueOf(System.currentTimeMillis()), file.getName(),
                file.getName(), String.valueOf(file.length())));
    }

    /**
     * Optional fields (amount, archive number, uploaded paths, notes) are only added when
     * non-empty. If any put throws, the method returns the empty string it started with.
     */
    public final String buildJsonData() {
        String jsonData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contract_number", view.getCeNum());
            jsonObject.put("contract_type", view.getCeTypeId());
            jsonObject.put("customer_id", view.getCustId());
            // For example, "是" gives 1, while "否" or any other text gives 0.
            jsonObject.put("virtual_document", TextUtils.equals(view.getCeVa(), "是") ? 1 : 0);
            jsonObject.put("image_count", view.getScanImages());
            jsonObject.put("sign_date", view.getSigningDate());
            jsonObject.put("end_date", view.getEndDate());
            jsonObject.put("contract_name", view.getCeName());
            if (!TextUtils.isEmpty(view.getCeamount())) {
                jsonObject.put("contract_amount", view.getCeamount());
            }
            jsonObject.put("secret_level", view.getCeCsId());
            if (!TextUtils.isEmpty(view.getFileNumber())) {
                jsonObject.put("archive_number", view.getFileNumber());
            }
            // After reset both paths are empty, so when uploads were skipped or nothing set them,
            // the keys are left out of the JSON.
            if (!TextUtils.isEmpty(documentPath)) {
                jsonObject.put("document_path", documentPath);
            }
            if (!TextUtils.isEmpty(imagePath)) {
                jsonObject.put("image_path", imagePath);
            }
            if (!TextUtils.isEmpty(view.getCeNotes())) {
                jsonObject.put("remark_column", view.getCeNotes());
            }
            jsonData = jsonObject.toString();
            Log.d("zpp", "jsonData: " + jsonData);

        } catch (Exception e) {
            e.getMessage();
        }
        return jsonData;
    }

    /**
     * Recursive stage machine. With "是" it finishes true at once and uploadStep stays 0.
     * Otherwise, from 0 it goes to step 1 and reads getCaPath; if that is empty it recurses to
     * step 2 and reads getCsPath; if that is also empty the next call sees uploadStep 2 and
     * finishes true without any network call. A non-empty path starts an asynchronous upload whose
     * result goes to UploadCallback with this submitter and finishCallback.
     */
    public final void uploadNextStep(FinishCallback<Boolean> finishCallback) {
        if (TextUtils.equals(view.getCeVa(), "是")) {
            //要虚拟归档，不上传附件和扫描件，直接完成保存
            finishCallback.finish(true);
            return;
        } else if (uploadStep >= 2) {
            //全部上传完了
            finishCallback.finish(true);
            return;
        }

        // Incrementing before setMessage makes stage 1 show stepMessages[1] instead of the
        // data-post text.
        uploadStep += 1;
        progressDialog.setMessage(stepMessages[uploadStep]);

        String fileName = "";
        if (uploadStep == 1) {
            //上传合同附件
            fileName = view.getCaPath();
        } else {
            //上传合同扫描件
            fileName = view.getCsPath();
        }

        if (TextUtils.isEmpty(fileName)) {
            uploadNextStep(finishCallback);
            return;
        }

        File file = new File(fileName);
        Map<String, String> params = new HashMap<>();
        // The stage number is sent as the type: "1" for the attachment, "2" for the scan.
        params.put("type", String.valueOf(uploadStep));
        params.put("fileName", file.getName());

        List<FileInput> fileInputs = new ArrayList<>();
        fileInputs.add(new FileInput("file", file.getName(), file));

        // Uploads go to crmBaseUrl, not the serverUrl used by submitContract, and here the
        // progress dialog is handed to BaseObserver.
        HttpClientFactory.getInstance()
                .createCrmService(ApiUrls.crmBaseUrl, 15, 35)
                .uploadFile(HttpClientFactory.buildFileParts(params, fileInputs))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, progressDialog, new UploadCallback(this, finishCallback)));
    }

    // accessors for the listeners and callbacks of this screen
    public static ActionSheetDialog getAttachmentPopup(ContractSubmitter submitter) {
        return submitter.attachmentPopup;
    }

    public static Context getContext(ContractSubmitter submitter) {
        return submitter.context;
    }

    public static CustomMessageDialog getProgressDialog(ContractSubmitter submitter) {
        return submitter.progressDialog;
    }

    /**
     * Both setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static String setDocumentPath(ContractSubmitter submitter, String value) {
        submitter.documentPath = value;
        return value;
    }

    public static String setImagePath(ContractSubmitter submitter, String value) {
        submitter.imagePath = value;
        return value;
    }
}
