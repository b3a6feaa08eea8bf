/*
 * Lets the user write a text reply to an approval form, attach pictures and send both to the OA
 * service in one upload. createIntent packs the form, reply, recipient and employee data into
 * extras, and onCreate reads them back into fields and wires up the views and listeners. Tapping
 * confirm checks the text and the submitting flag, then picks a request by the "appType" extra:
 * leave types 14 and 15 go through submitLeaveReply, and every other type goes through
 * submitReply. Both requests show a progress dialog and hand the response to a callback on the
 * main thread.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.changeview.ChangeWordButton;
import com.jalverix.quarolor.view.changeview.ChangeWordEditText;

import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.ApproveReplyCloseListener;
import app.oa.listener.ApproveReplyTextWatcher;
import app.oa.listener.ApproveReplyTouchListener;
import app.oa.listener.ApproveReplyCodeCallback;
import app.oa.listener.ApproveReplyResponseCallback;
import app.util2.AppUtils;
import logging.Logger;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApproveReplyAct extends BaseActivity implements View.OnClickListener {
    public static Logger logger = Logger.getLogger(ApproveReplyAct.class);
    public int imageCount = 0;

    public Context context;
    public ChangeWordEditText reasonEdit;
    public ChangeWordButton confirmButton;
    // 表单Id
    public String formId;
    // 审批回复Id
    public String replyId;
    public ScrollView scrollView;
    // 回复类型
    public String replyType;
    // 接收人Id
    public String toId;
    public EmployeeInfoBean employeeInfo;
    // 图片填充视图
    public PicGridViewFragment picFragment;
    /**
     * Guards against double submission. onClick sets it before either request starts and returns
     * early while it is true. Nothing in this class resets it; only setSubmitting changes it
     * afterwards.
     */
    public boolean submitting = false;

    /**
     * The fromId parameter is stored under the "formId" key, which is the key onCreate reads into
     * formId. "appType" is not read in onCreate; onClick reads it from the intent each time it
     * runs.
     */
    public static Intent createIntent(Context context, String replyId, EmployeeInfoBean employeeInfo, String toId, String replyType, String fromId, int imageCount, int type) {
        Intent intent = new Intent(context, ApproveReplyAct.class);
        intent.putExtra("replyId", replyId);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("toId", toId);
        intent.putExtra("replyType", replyType);
        intent.putExtra("formId", fromId);
        intent.putExtra("imageCount", imageCount);
        intent.putExtra("appType", type);
        return intent;
    }

    /**
     * Posts the reply and any attached images as one multipart request to the OA reply endpoint;
     * the result is handled by ApproveReplyResponseCallback on the main thread.
     */
    public final void submitReply() {
        // The trimmed text is what gets sent, matching the trimmed text onClick checked for
        // emptiness.
        String replyData = reasonEdit.getText().toString().trim();
        logger.debug("reply Fid:%s | Uid:%s | Tid:%s | Data:%s", formId, employeeInfo.getEmployeeId(), toId, replyData);
        String userId = employeeInfo.getEmployeeId();

        Map<String, String> params = new HashMap<>();
        params.put("formId", formId);
        params.put("content", replyData);
        params.put("formType", "1");
        // Null or empty ids are sent as "" so every key is present in the request. formId,
        // replyType and companyId are put in as they are.
        params.put("replyId", AppUtils.isEmpty(replyId) ? "" : replyId);
        params.put("userId", AppUtils.isEmpty(userId) ? "" : userId);
        params.put("toId", AppUtils.isEmpty(toId) ? "" : toId);
        params.put("replyType", replyType);
        params.put("companyId", employeeInfo.getCompanyId());
        params.put("source", "3");

        // 图片
        LinkedHashMap<String, File> files = picFragment.getUploadFiles();
        // A LinkedHashMap iterates in insertion order, so the attachments are listed in the order
        // getUploadFiles built them. Each entry becomes a FileInput made from the fixed label
        // "files", its key and its File.
        List<FileInput> fileList = new ArrayList<>(files.size());
        for (String key : files.keySet()) {
            FileInput file = new FileInput("files", key, files.get(key));
            fileList.add(file);
        }

        // The request is built on the io scheduler and its result is delivered on the main thread.
        // BaseObserver gets the progress dialog and ApproveReplyResponseCallback. The parts come
        // from buildMultipartParts, which also receives the OA server URL.
        HttpClientFactory.getInstance().createOaService(true)
                .oaReplyWithFiles(HttpClientFactory.buildMultipartParts(params, fileList, ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "回复中..."), new ApproveReplyResponseCallback(ApproveReplyAct.this)));
    }

    /**
     * Does the same job as submitReply for leave forms, with a different field set. The user id is
     * sent three times, as fromId, userId and employeeId. The parts are built with buildImageParts
     * and sent to leaveReplyWithFiles, and the response goes to ApproveReplyCodeCallback.
     */
    public final void submitLeaveReply() {
        String replyData = reasonEdit.getText().toString().trim();
        String userId = employeeInfo.getEmployeeId();
        Map<String, String> params = new HashMap<>();
        params.put("formId", formId);
        params.put("content", replyData);
        params.put("formType", "1");
        params.put("replyId", AppUtils.isEmpty(replyId) ? "" : replyId);
        params.put("fromId", AppUtils.isEmpty(userId) ? "" : userId);
        params.put("userId", AppUtils.isEmpty(userId) ? "" : userId);
        params.put("employeeId", AppUtils.isEmpty(userId) ? "" : userId);


        // When replyType is non-empty, toId is sent blank whatever recipient was passed in. Only
        // an empty or null replyType sends the stored recipient id.
        if(!TextUtils.isEmpty(replyType)){
            params.put("toId", "");
        }else{
            params.put("toId", AppUtils.isEmpty(toId) ? "" : toId);
        }


        params.put("replyType", replyType);
        params.put("companyId", employeeInfo.getCompanyId());
        params.put("source", "3");

        // 图片
        LinkedHashMap<String, File> files = picFragment.getUploadFiles();
        List<FileInput> fileList = new ArrayList<>(files.size());
        for (String key : files.keySet()) {
            FileInput file = new FileInput("files", key, files.get(key));
            fileList.add(file);
        }

        HttpClientFactory.getInstance().createOaService(true)
                .leaveReplyWithFiles(HttpClientFactory.buildImageParts(params, fileList))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "回复中..."), new ApproveReplyCodeCallback(ApproveReplyAct.this)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {// 提交
            String reason = reasonEdit.getText().toString().trim();
            // The emptiness check uses the trimmed text, the same content that is sent.
            if (TextUtils.isEmpty(reason)) {
                AppUtils.showToast(this, "回复不能为空");
                return;
            }

            if (submitting) {
                return;
            }

            submitting = true;
            // Missing "appType" defaults to 0, which takes the submitReply branch. For example, 14
            // goes to submitLeaveReply and 3 goes to submitReply.
            int type=getIntent().getIntExtra("appType",0);

            if(14==type||15==type){
                submitLeaveReply();
            }else {
                submitReply();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oa_reply);
        setTitle(R.string.title_approve_reply);
        context = this;

        Intent intent = getIntent();
        replyId = intent.getStringExtra("replyId");
        formId = intent.getStringExtra("formId");
        toId = intent.getStringExtra("toId");
        replyType = intent.getStringExtra("replyType");
        imageCount = intent.getIntExtra("imageCount", 0);
        // employeeInfo is dereferenced in both submit methods, so the launching intent must carry
        // this parcelable.
        employeeInfo = intent.getParcelableExtra("employeeInfo");
        getIntent().getParcelableExtra("");

        reasonEdit = (ChangeWordEditText) findViewById(R.id.et_oa_reason);
        confirmButton = (ChangeWordButton) findViewById(R.id.confirm);
        scrollView = (ScrollView) findViewById(R.id.sv_gone);
        // The picture grid is a fragment declared in the layout. It must be found here, because
        // both submit methods call getUploadFiles on it.
        picFragment = ((PicGridViewFragment) (getSupportFragmentManager().findFragmentById(R.id.add_pic)));

        // 增加转变颜色的View
        addChangeView(reasonEdit, confirmButton);
        confirmButton.setOnClickListener(this);
        reasonEdit.addTextChangedListener(new ApproveReplyTextWatcher(this));

        getDefaultTitleBar().setOnBackClickListener(new ApproveReplyCloseListener(this));

        scrollView.setOnTouchListener(new ApproveReplyTouchListener(this));
    }

    public static Context getContext(ApproveReplyAct act) {
        return act.context;
    }

    /**
     * Returns the value it was given so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setSubmitting(ApproveReplyAct act, boolean submitting) {
        act.submitting = submitting;
        return submitting;
    }

    public static Logger getLogger() {
        return logger;
    }

}
