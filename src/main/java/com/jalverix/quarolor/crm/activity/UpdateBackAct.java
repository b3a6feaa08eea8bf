/*
 * Runs the return-visit form for one work order: it loads the form for the order in displayText
 * and serviceType, then shows the customer name, phone numbers, question list, company photos,
 * business licence and address. Submitting checks the inputs and the network. In mode 0 the
 * entered code is sent for checking first, and the IntPairResult handler starts location only when
 * that check passes; other modes start location at once. On a successful fix, onLocationResult
 * uploads workPhotos, licencePhoto, scanResult, deletedPhotoIds and the form bean as JSON. The
 * fields updateBack, mode and the photo fields are shared by all these steps, and updateBack must
 * be loaded before any submit or selection touches it.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseEventCrmLocationAct;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TUpdateBack;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.myzxing.activity.CaptureActivity;
import com.google.gson.Gson;

import app.chat.export.AudioFileNamer;
import app.chat.export.NetworkUtil;
import app.crm.CrmController;
import app.crm.callback.QuestionListAdapter;
import app.crm.callback.UpdateBackCallItemListener;
import app.crm.callback.UpdateBackDialogListener;
import app.crm.callback.UpdateBackDismissListener;
import app.crm.callback.UpdateBackResultCallback;
import app.crm.callback.UpdateBackResultCallback2;
import app.crm.callback.UpdateBackTouchListener;
import app.event.IntPairResult;
import app.event.PlainResult;
import crm.fenvorix.request.EmptyRequest;
import crm.fenvorix.request.UpdateBackRequest;
import app.crm.ui.AppDialog;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.util2.AppUtils;
import app.util.ImageUtils;
import app.ui.adapter.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen activity; it receives its own clicks and AMap location callbacks. The base class supplies
 * starLoc, the title bar and the location result hook.
 */
public class UpdateBackAct extends BaseEventCrmLocationAct implements View.OnClickListener, AMapLocationListener {
    public TextView tv_cmp_name;
    public EditText et_code;
    public Button btn_update;
    public Button btn_save;
    public TextView tv;
    public EditText et_name;
    public LinearLayout ll_name;
    public View line;
    public LinearLayout ll_updateback;
    public BottomCallListView bl_list;
    public View view_bot_bg;
    public LinearLayout ll_qy_photo, ll_qy_photo_bl, ll_qy_address;
    public TextView tv_photo_center_qy, tv_photo_center_bl, tv_center_address;

    /**
     * Customer id from the launching intent; it is interleaved with displayText when the code is
     * sent for checking.
     */
    public String custId;
    /**
     * Form bean from the server; null until showUpdateBackInfo runs. The address, selection and
     * JSON-building steps all write into its data.
     */
    public TUpdateBack updateBack;
    public ScrollView sv;
    /**
     * Rows shown by problemAdapter; replaced by the bean's question list once the form loads.
     */
    public List<TUpdateBack.DataBean.QuestionListBean> questionList = new ArrayList<>();
    public BaseListAdapter<TUpdateBack.DataBean.QuestionListBean> problemAdapter;//适配器
    public ListView problemList;
    /**
     * Numbers offered in the bottom list; btn_save only toggles that list when this is non-empty.
     */
    public List<String> phoneList = new ArrayList<>();

    /**
     * Service type from the intent; -1 when the extra is missing. It is sent as a string with both
     * the load and the upload.
     */
    public int serviceType;
    /**
     * Tax code of the customer; the location progress report after a successful upload is only
     * sent when this is non-null.
     */
    public String custTax;//CUST_TAX
    public AMapLocationClient locationClient;
    /**
     * Last good fix, kept so onupdateBack can report its coordinates after the upload returns.
     */
    public AMapLocation lastLocation;
    public String displayText;

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. Request code 102
     * for selection results is matched as a literal there.
     */
    public final int PHOTO_REQUEST = 103;
    public final int SCANRESULT = 104;
    public final int LICENCE = 105;
    public final int CAMERA = 106;
    public final int UPDATEBACK_ADDRESS = 107;
    /**
     * Label text for the licence field. It is non-empty only when licencePhoto has a path.
     */
    public String uploadStatus = "";
    /**
     * Input mode parsed from user_define01: 0 is a numeric code of up to 3 digits, 1 is a document
     * number plus a signer name. Any other value is sent back as mode 0.
     */
    public int mode;
    public List<TEditWorkPhoto> workPhotos = new ArrayList<>();
    /**
     * Comma-joined ids of photos removed in the photo manager, passed to the upload.
     */
    public String deletedPhotoIds;
    public TEditWorkPhoto licencePhoto;
    public String scanResult;
    /**
     * Target file for a licence retake; its path is copied into licencePhoto when the CAMERA
     * result comes back.
     */
    public File tempFile;





    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because it reads the displayText and serviceType
        // extras that the load request sends.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_updateback);
        mContext = this;
        messages = getResources().getStringArray(R.array.crm_ck);
        progressDialog = new CustomMessageDialog(mContext, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        // The listener is set before any location request, so that each fix reaches
        // onLocationResult.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        initView();
        initData();
    }

    public final void initData() {
        // The dialog stays up until the load result is handled; updateBackInfo dismisses it.
        progressDialog.show();
        CrmController.getInstance().updateBack(
                mContext, CrmSessionStore.getSessionMap(mContext).get("crm_userid"), displayText, String.valueOf(serviceType), new UpdateBackResultCallback(UpdateBackAct.this));
    }





    public final void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDefaultTitleBar().getTitleView().setTransitionName(
                    getResources().getString(R.string.crm_qt));
        }
        setTitle(R.string.crm_qt);
        // Extra keys here must match those written by intentCreate.
        displayText = getIntent().getStringExtra("dis");
        serviceType = getIntent().getIntExtra("service_type_flag", -1);
        custId = getIntent().getStringExtra("custID");
        custTax = getIntent().getStringExtra("cust_tax");

        tv_cmp_name = (TextView) findViewById(R.id.tv_cmp_name);

        et_code = (EditText) findViewById(R.id.et_code);
        btn_update = (Button) findViewById(R.id.btn_update);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv = (TextView) findViewById(R.id.tv);
        et_name = (EditText) findViewById(R.id.et_name);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        line = findViewById(R.id.line);
        problemList = (ListView) findViewById(R.id.problem_list);
        sv = (ScrollView) findViewById(R.id.sv);
        ll_updateback = (LinearLayout) findViewById(R.id.ll_updateback);
        bl_list = (BottomCallListView) findViewById(R.id.bl_list);
        // The bottom list lists phone numbers and sits over view_bot_bg, which fillCallList binds
        // later.
        bl_list.setAdapter(R.layout.item_crm_callview);
        view_bot_bg = findViewById(R.id.view_bot_bg);

        ll_qy_photo = (LinearLayout) findViewById(R.id.ll_qy_photo);
        ll_qy_photo_bl = (LinearLayout) findViewById(R.id.ll_qy_photo_bl);
        ll_qy_address = (LinearLayout) findViewById(R.id.ll_qy_address);
        tv_photo_center_qy = (TextView) findViewById(R.id.tv_photo_center_qy);
        tv_photo_center_bl = (TextView) findViewById(R.id.tv_photo_center_bl);
        tv_center_address = (TextView) findViewById(R.id.tv_center_address);
        ll_qy_photo.setOnClickListener(this);
        ll_qy_photo_bl.setOnClickListener(this);
        ll_qy_address.setOnClickListener(this);

        findViewById(R.id.btLeft).setOnClickListener(this);

        bl_list.setOnClickItem(new UpdateBackCallItemListener(UpdateBackAct.this));

        problemAdapter = new QuestionListAdapter(UpdateBackAct.this, mContext, questionList, R.layout.item_crm_returnwork);
        problemList.setAdapter(problemAdapter);
        // Touch handling on the scroll view is delegated to a listener that holds this activity.
        sv.setOnTouchListener(new UpdateBackTouchListener(UpdateBackAct.this));

        btn_update.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled child screen is ignored, so a cancel never clears the current photos, scan
        // or address.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case LICENCE:
                if (data == null) return;
                // Choice returned by the licence preview: 1 retakes the photo into a new
                // timestamped jpg, 2 reopens the scanner, 0 does nothing.
                int workType = data.getIntExtra("workType", 0);//0:取消  1：拍照   2:扫描
                if (workType == 1) {
                    tempFile = new File(AudioFileNamer.buildFilePath(this, System.currentTimeMillis() + ".jpg"));
                    startActivityForResult(CrmNavigator.buildCaptureIntent(mContext, tempFile), CAMERA);
                } else if (workType == 2) {
                    startActivityForResult(new Intent(mContext, CaptureActivity.class).putExtra("type", 1), SCANRESULT);
                }
                break;
            // Selection result for the question row at questionIndex; fromType decides which
            // fields of that row change.
            case 102:
                if (data == null) return;
                singleSelect(data.getIntExtra("fromType", -1), (TEditselectList) data.getParcelableExtra("goFinish"));
                break;
            case PHOTO_REQUEST:
                if (data == null) return;
                onWorkPhotosResult(data);
                break;
            case SCANRESULT:
                if (data == null) return;
                String filePath = data.getStringExtra("tempFile");
                // A returned image is compressed and stored as the licence path; licencePhoto is
                // created with empty id and path if the bean had none.
                if (!AppUtils.isEmpty(filePath)) {
                    ImageUtils.compressImage(filePath);
                    if (licencePhoto == null) {
                        licencePhoto = new TEditWorkPhoto("", "");
                    }
                    licencePhoto.setPath(filePath);
                    scanResult = data.getStringExtra("scanRes");
                }
                // A scan that brought text but no image opens the result viewer under the same
                // request code, so its return passes through this case again.
                if (!AppUtils.isEmpty(scanResult) && AppUtils.isEmpty(filePath)) {
                    startActivityForResult(new Intent(mContext, ScanResultShowAct.class).putExtra("scanRes", scanResult), SCANRESULT);
                }
                // The label is rebuilt from licencePhoto's path, so validateInputs sees "已上传" only
                // when an image exists.
                if (!AppUtils.isEmpty(licencePhoto.getPath())) {
                    uploadStatus = "已上传";
                } else {
                    uploadStatus = "";
                }
                tv_photo_center_bl.setText(uploadStatus);
                break;
            case CAMERA:
                if (tempFile != null) {
                    licencePhoto.setPath(tempFile.getAbsolutePath());
                    tv_photo_center_bl.setText("已上传");
                }
                break;
            case UPDATEBACK_ADDRESS:
                if (data == null) return;
                // The chosen address is written into the bean, so it is serialised with the rest
                // of the form.
                updateBack.getData().setOffice_space(data.getStringExtra("address"));
                tv_center_address.setText(updateBack.getData().getOffice_space());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLeft:
                finish();
                break;
            case R.id.btn_save:
                // The save button opens the recipient number list; with no numbers the user gets a
                // toast instead.
                if (phoneList.size() > 0) {
                    bl_list.toggle();
                } else {
                    CommonUtils.showTextToast(UpdateBackAct.this, getResources().getString(R.string.crm_text_call));
                }
                break;
            case R.id.btn_update:
                // validateInputs returns true on failure, after it has shown its own toast.
                if (validateInputs()) return;
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    CommonUtils.showTextToast(mContext, getResources().getString(R.string.no_network_notification));
                    return;
                }
                progressDialog.show();
                // Mode 0 sends the code for checking first. Location is then started from the
                // IntPairResult handler on a positive check; other modes locate right away.
                if (mode == 0) {
                    progressDialog.setMessage(R.string.crm_ck_message);
                    CrmController.getInstance().submitAttendance(this, displayText, et_code.getText().toString(), CommonUtils.interleaveStrings(displayText, custId));
                } else {
                    staetLocate();
                }
                break;
            case R.id.ll_qy_photo:
                // The photo manager gets the current list and returns the edited list plus the
                // deleted ids under PHOTO_REQUEST.
                Intent intent = PhotoManageAct.newCreateIntent(mContext, PhotoManageAct.PHOTO_WORK);
                intent.putParcelableArrayListExtra("photoList", (ArrayList<? extends Parcelable>) workPhotos);
                startActivityForResult(intent, PHOTO_REQUEST);
                break;
            case R.id.ll_qy_address:
                startActivityForResult(new Intent(mContext, UpdateBakcAddressAct.class), UPDATEBACK_ADDRESS);
                break;
            case R.id.ll_qy_photo_bl:
                // With neither a local path nor a server id there is nothing to preview, so the
                // scanner opens. Otherwise the preview lets the user retake or rescan through
                // LICENCE.
                if (TextUtils.isEmpty(licencePhoto.getPath()) && TextUtils.isEmpty(licencePhoto.getId())) {
                    startActivityForResult(new Intent(mContext, CaptureActivity.class).putExtra("type", 1), SCANRESULT);
                } else {
                    CrmNavigator.showPhotoPreview(licencePhoto, "营业执照", mContext, LICENCE);
                }
                break;
        }
    }

    /**
     * Returns true when the form is invalid, stopping at the first empty field and showing a toast
     * for it. Mode 0 needs the code; mode 1 needs the document number and the signer.
     */
    public final boolean validateInputs() {
        if (mode == 0) {
            if (AppUtils.isEmpty(et_code.getText().toString())) {
                CommonUtils.showTextToast(
                        mContext,
                        String.format(getResources().getString(
                                R.string.crm_textnull), "验证码"));
                return true;
            }

        } else if (mode == 1) {
            if (AppUtils.isEmpty(et_code.getText().toString())) {
                CommonUtils.showTextToast(
                        mContext,
                        String.format(getResources().getString(
                                R.string.crm_textnull), "单据号"));
                return true;
            }
            if (AppUtils.isEmpty(et_name.getText().toString())) {
                CommonUtils.showTextToast(
                        mContext,
                        String.format(getResources().getString(
                                R.string.crm_textnull), "签字人"));
                return true;
            }
        }
        // Checks each question row view currently attached to the list for an empty description or
        // answer.
        for (int i = 0; i < problemList.getChildCount(); i++) {
            View v = problemList.getChildAt(i);
            EditText et_problem_des = (EditText) v
                    .findViewById(R.id.et_problem_des);
            EditText et_problem_answer = (EditText) v
                    .findViewById(R.id.et_problem_answer);
            if (AppUtils.isEmpty(et_problem_des.getText().toString())) {
                CommonUtils.showTextToast(
                        mContext,
                        String.format(getResources().getString(
                                R.string.crm_textnull), "问题描述"));
                return true;
            }
            if (AppUtils.isEmpty(et_problem_answer.getText().toString())) {
                CommonUtils.showTextToast(
                        mContext,
                        String.format(getResources().getString(
                                R.string.crm_textnull), "问题答案"));
                return true;
            }
        }
        // 检查企业照片和营业执照是否已上传
        if (ll_qy_photo.isShown() && AppUtils.isEmpty(tv_photo_center_qy.getText().toString())) {
            CommonUtils.showTextToast(mContext, getResources().getString(R.string.crm_uploading_qy_null));
            return true;
        }
        if (ll_qy_photo_bl.isShown() && AppUtils.isEmpty(tv_photo_center_bl.getText().toString())) {
            CommonUtils.showTextToast(mContext, getResources().getString(R.string.crm_uploading_bl_null));
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {

        if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back closes an open bottom list first, and leaves the screen only when the
                    // list is already hidden.
                    if (bl_list.isShowing()) {
                        bl_list.hide();
                        return true;
                    }
            }
        }
        return super.onKeyDown(keyCode, paramKeyEvent);
    }

    //底码验证返回
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IntPairResult result) {
        // The sticky event is removed so it is not delivered again when the screen re-registers.
        EventBus.getDefault().removeStickyEvent(result);
        if (result.checked) {
            // On a passed check, the returned second value is stored as satisfaction before
            // locating. On failure, first indexes the crm_ck message array.
            updateBack.getData().setSatisfaction(result.second);
            staetLocate();
        } else {
            progressDialog.dismiss();
            CommonUtils.showTextToast(mContext, messages[result.first]);
        }
    }

    /**
     * 开始定位，获取经纬度
     */
    public void staetLocate() {
        progressDialog.setMessage(R.string.crm_locateing_text);
        // The progress dialog opened by the submit stays up; onLocationResult continues from here.
        starLoc(true);
    }


    //数据绑定
    public final void showUpdateBackInfo(UpdateBackRequest task) {
        // Keeps the bean that every later step edits and serialises.
        updateBack = task.update;
        sv.setVisibility(View.VISIBLE);
        // 填充电话
        fillCallList(updateBack.getData());
        // A self_resend of 1 greys out and disables the save button; any other value enables it.
        setSaveEnabled(updateBack.getData().getSelf_resend() == 1);
        //填充客户名称
        tv_cmp_name.setText(CommonUtils.emptyToDefault(updateBack.getData().getCustomer_name()));
        //判断底码样式是否是必填
        mode = updateBack.getData().getUser_define01().equals("") ? 0 : Integer.parseInt(updateBack.getData().getUser_define01());

        if (mode == 0) {
            ll_name.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            et_code.setHint(R.string.crm_edt_hint_updateback);
            // Mode 0 shows the stored channel as the code. Mode 1 shows paper_num as the code and
            // the channel as the signer name, matching how buildRequestJson writes them back.
            et_code.setText(task.update.getData().getChannel());

        } else if (mode == 1) {
            ll_name.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv.setText("单据号");
            et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            et_code.setHint(R.string.crm_edt_hint_num);
            et_code.setText(updateBack.getData().getPaper_num());
            et_name.setText(task.update.getData().getChannel());
        }
        //设置光标在末尾
        et_code.setSelection(et_code.getText().toString().length());

        applyBeanDetails(updateBack.getData());

        // The adapter is given the bean's own list, so edits in the rows and in singleSelect
        // change the bean that is uploaded.
        questionList = updateBack.getData().getQuestionList();
        problemAdapter.setItems(questionList);
        AppUtils.fitListViewHeight(problemList);
    }

    //业务数据初始化
    public final void applyBeanDetails(TUpdateBack.DataBean data) {
        // When is_customer_photo is 1, a hint dialog opens; its buttons are handled by listeners
        // that hold this activity and the data.
        if (data.getIs_customer_photo() == 1) {
            AppDialog.DialogBuilder messageDialogBuilder = new AppDialog.DialogBuilder(mContext, R.style.dialogStyle_radius8dp);
            messageDialogBuilder.setContentView(View.inflate(mContext, R.layout.crm_updateback_hint_dialog, null));
            messageDialogBuilder.setNegativeButton(R.id.btn_cancel, new UpdateBackDismissListener(UpdateBackAct.this));
            messageDialogBuilder.setPositiveButton(R.id.btn_ok, new UpdateBackDialogListener(UpdateBackAct.this, data));
            final AppDialog messageDialog = messageDialogBuilder.create();
            messageDialog.show();
        }
        //业务显示初始化
        ll_qy_photo.setVisibility(data.getIsshow_customer_photo() == 1 ? View.VISIBLE : View.GONE);
        ll_qy_photo_bl.setVisibility(data.getIsshow_business_licence() == 1 ? View.VISIBLE : View.GONE);
        // Photos and licence come from the bean. The labels record existing uploads: 2 photos give
        // "2张", and a licence with an id gives "已上传".
        workPhotos = data.getNew_photoList();
        licencePhoto = data.getNew_licence_photo();
        tv_photo_center_qy.setText(workPhotos.size() == 0 ? "" : String.format("%s张", workPhotos.size()));
        tv_photo_center_bl.setText(AppUtils.isEmpty(licencePhoto.getId()) ? "" : "已上传");
        tv_center_address.setText(updateBack.getData().getOffice_space());
    }

    /**
     * Appends mobile, tel and each non-empty comma-separated entry of dispatch_remark. For
     * example, "a,,b" adds "a" and "b".
     */
    public final void fillCallList(TUpdateBack.DataBean data) {

        if (data != null) {
            if (!AppUtils.isEmpty(data.getMobile())) {
                phoneList.add(data.getMobile());
            }
            if (!AppUtils.isEmpty(data.getTel())) {
                phoneList.add(data.getTel());
            }
            if (!AppUtils.isEmpty(data.getDispatch_remark())) {
                String[] ks = data.getDispatch_remark().split(",");
                for (int i = 0; i < ks.length; i++) {
                    if (!AppUtils.isEmpty(ks[i])) {
                        phoneList.add(ks[i]);
                    }
                }
            }
        }
        bl_list.bindItems(phoneList, view_bot_bg);
        bl_list.setTitle("请选择短信接收人手机号");
    }


    /**
     * Writes the picked item into the row at questionIndex, which the row listener sets through
     * setQuestionIndex. Type 0 sets the product; types 4 and 20 set the question id, content and
     * answer.
     */
    public void singleSelect(int fromType, final TEditselectList select) {
        switch (fromType) {
            case 0:
                updateBack.getData().getQuestionList().get(questionIndex).setProduct_name(select.getNAME());
                updateBack.getData().getQuestionList().get(questionIndex).setProduct_id(select.getID());
                break;
            case 4:
                updateBack.getData().getQuestionList().get(questionIndex).setMaintain_questionid(String.valueOf(select.getID()));
                updateBack.getData().getQuestionList().get(questionIndex).setMaintain_question_content(select.getNAME());
                updateBack.getData().getQuestionList().get(questionIndex).setMaintain_question_answer(select.getInfo());
                break;
            case 20:
                updateBack.getData().getQuestionList().get(questionIndex).setMaintain_questionid(String.valueOf(select.getID()));
                updateBack.getData().getQuestionList().get(questionIndex).setMaintain_question_content(select.getNAME());
                updateBack.getData().getQuestionList().get(questionIndex).setMaintain_question_answer(select.getInfo());
                break;
        }
        // Re-feeds the adapter so the edited row is redrawn.
        problemAdapter.setItems(updateBack.getData().getQuestionList());
    }


    public int questionIndex = 0;


    /**
     * Handles the form load: it closes the dialog, then fills the screen or shows the returned
     * message.
     */
    public void updateBackInfo(UpdateBackRequest task) {
        progressDialog.dismiss();
        if (task.flag) {
            showUpdateBackInfo(task);
        } else {
            CommonUtils.showTextToast(mContext, task.name);
        }
    }

    /**
     * A checked result shows its label and closes with RESULT_OK. An unchecked one only closes the
     * dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PlainResult result) {
        EventBus.getDefault().removeStickyEvent(result);
        progressDialog.dismiss();
        if (result.checked) {
            CommonUtils.showToast(mContext, result.label);
            goFinish(RESULT_OK);
        }
    }




    //更新企业信息完成
    public void onupdateBack(EmptyRequest task) {
        progressDialog.dismiss();
        if (task.flag) {
            if (custTax != null && lastLocation != null) {
                Map<String, String> map = new HashMap<>();
                map.put("cust_tax_code", custTax);
                map.put("longitude", String.valueOf(lastLocation.getLongitude()));
                map.put("latitude", String.valueOf(lastLocation.getLatitude()));
                CrmController.getInstance().onProgress(mContext, 3, map);
            }
            CommonUtils.showToast(mContext, task.name);
            startActivity(WorkOrderListActivity.intentCreate(mContext, "complete", "已完成工单"));
            goFinish(200);
        } else {
            CommonUtils.showTextToast(mContext, task.name);
        }
    }


    /**
     * True makes the button unclickable with the line colour; false makes it clickable with the
     * normal text colour.
     */
    public final void setSaveEnabled(Boolean isenabled) {
        if (isenabled) {
            btn_save.setClickable(false);
            btn_save.setTextColor(getResources().getColor(R.color.crm_list_line_bg));
        } else {
            btn_save.setClickable(true);
            btn_save.setTextColor(getResources().getColor(R.color.crm_textbg));
        }
    }

    /**
     * Failure messages from the crm_ck array, indexed by the first value of an IntPairResult.
     */
    public String[] messages;
    public CustomMessageDialog progressDialog;

    /**
     * 填充附加信息
     */
    public final void onWorkPhotosResult(Intent data) {
        if (workPhotos == null) {
            workPhotos = new ArrayList<>();
        }
        workPhotos.clear();
        workPhotos.addAll(data.<TEditWorkPhoto>getParcelableArrayListExtra("workPhotos"));
        tv_photo_center_qy.setText(workPhotos.size() == 0 ? "" : String.format("%s张", workPhotos.size()));
        List<String> delPhotos = data.getStringArrayListExtra("delPhotos");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < delPhotos.size(); i++) {
            sb.append(delPhotos.get(i));
            if (i < delPhotos.size() - 1) {
                sb.append(",");
            }
        }
        deletedPhotoIds = sb.toString();
    }

    /**
     * The argument is passed to setResult as the result code before the activity finishes.
     */
    public void goFinish(int requestCode) {
        Intent inter = new Intent();
        setResult(requestCode, inter);
        UpdateBackAct.this.finish();
    }

    @Override
    public void onLocationResult(AMapLocation aMapLocation, boolean isFail) {
        // Error code 0 is the success case. The fix is kept, and the upload then sends the photos,
        // the scan text, the form JSON, the session user and the coordinates.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            progressDialog.setMessage(R.string.crm_qt_text);
            lastLocation = aMapLocation;
            // 定位成功，进行上传
            CrmController.getInstance().uploadWorkPhotos(mContext, workPhotos, licencePhoto, scanResult, deletedPhotoIds, CrmSessionStore.getSessionMap(mContext).get("crm_userid"),
                    displayText, aMapLocation.getLongitude(), aMapLocation.getLatitude(), String.valueOf(serviceType), buildRequestJson(), CrmSessionStore.getSessionMap(mContext).get("crm_username"), new UpdateBackResultCallback2(this));
            return;
        }
        // On a failed fix the submit ends here: a failure gets a retry toast, and any other case
        // shows the location permission dialog.
        progressDialog.dismiss();
        if (isFail) {
            CommonUtils.showTextToast(mContext, "获取位置信息失败,请稍后重试");
        } else {
            AppUtils.showPermissionDialog(R.string.crm_locate_title, R.string.crm_locate, mContext, false);
        }
    }


    /**
     * Copies the inputs into the bean by mode and returns the bean as JSON. Any unknown mode is
     * written like mode 0, and user_define01 is reset to "0".
     */
    public final String buildRequestJson() {
        if (mode == 0) {
            updateBack.getData().setChannel(et_code.getText().toString());
            updateBack.getData().setPaper_num("");
        } else if (mode == 1) {
            updateBack.getData().setChannel(et_name.getText().toString());
            updateBack.getData().setPaper_num(et_code.getText().toString());
        } else {
            updateBack.getData().setChannel(et_code.getText().toString());
            updateBack.getData().setPaper_num("");
            updateBack.getData().setUser_define01("0");
        }
        return new Gson().toJson(updateBack.getData());
    }



    /**
     * Builds the launch intent; the keys match those read in initView.
     */
    public static Intent intentCreate(Context ctx, String displayText, int serviceType, String custTax, String custID) {
        Intent intent = new Intent(ctx, UpdateBackAct.class);
        intent.putExtra("dis", displayText);
        intent.putExtra("service_type_flag", serviceType);
        intent.putExtra("custID", custID);
        intent.putExtra("cust_tax", custTax);
        return intent;
    }

    // accessors for the listeners and callbacks of this screen
    public static String getDisplayText(UpdateBackAct activity) {
        return activity.displayText;
    }

    public static CustomMessageDialog getProgressDialog(UpdateBackAct activity) {
        return activity.progressDialog;
    }

    /**
     * Sets the row index that the next singleSelect writes to, and returns the value.
     */
    public static int setQuestionIndex(UpdateBackAct activity, int value) {
        activity.questionIndex = value;
        return value;
    }
}
