/*
 * Loads one dispatch's tax-device installation record into an editable form, lets the user change
 * it through picker and capture screens, then checks it and uploads it. onCreate reads the
 * dispatch id and state from the arguments, and onCreateView finds the views and asks
 * CrmController for the record. The sticky SkEditInfoResult event hands the record to bindData,
 * which fills the form and then lays over it the choices cached per dispatch id by
 * restoreCachedState. Most rows open another screen, and onActivityResult routes its reply by
 * request code into mainBean, the labels and the cache. Saving starts in submitForm, which may
 * first send a verification-code check whose IntPairResult reply calls startSave; startSave then
 * picks plain submission, collection upload, or a location fix first, depending on is_collection
 * and antitax_type.
 */
package com.jalverix.quarolor.crm.fragment.editFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmAddAddressEditAct;
import com.jalverix.quarolor.crm.activity.CrmAuthenticationAct;
import com.jalverix.quarolor.crm.activity.CrmNewPhotosAct;
import com.jalverix.quarolor.crm.activity.CrmRiskRatingAct;
import com.jalverix.quarolor.crm.activity.CrmhistoryLogAct;
import com.jalverix.quarolor.crm.activity.PhotoManageAct;
import com.jalverix.quarolor.crm.activity.ScanResultShowAct;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TSkEditInfo;
import com.jalverix.quarolor.crm.bean.TSystemGrade;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.myzxing.ScanImpl.IScanImpl;
import com.jalverix.quarolor.myzxing.activity.CaptureActivity;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;
import com.google.gson.Gson;

import app.chat.export.AudioFileNamer;
import app.crm.CrmController;
import app.cache.AppDataCache;
import app.event.CheckInstalledResult;
import app.event.IntPairResult;
import app.event.SkEditInfoResult;
import app.listener.SignatureTextWatcher;
import app.listener.SkGeocodeListener;
import app.listener.SkRiskCallback;
import app.listener.SkSignWatcher;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.util2.AppUtils;
import app.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金税盘信息
 */
public class SkEditFragment extends BaseEventFragment implements View.OnClickListener, IScanImpl {
    /**
     * Read from the arguments in onCreate; it names the request, the upload and the check calls,
     * and keys every AppDataCache entry this fragment reads or writes.
     */
    public Long dispatchId;
    /**
     * Compared with "complete" in bindData; together with bill type 0 it makes the bill-type row
     * and code field read-only.
     */
    public String opState;
    public Context hostContext;
    /**
     * Host activity, cast in onCreate; its crmProgerssDialog is shown and dismissed across the
     * load, check and save flows, so the host must be a WorkEditAct.
     */
    public WorkEditAct workEditAct;
    /**
     * 填写信息页面的控件
     */
    public TextView titleText;//标题
    public TextView companyNameText;//客户名称
    public TextView taxNoText;//税号
    public TextView fpTypeText;//发票类型
    public EditText contactsEdit;//联系人
    public EditText phoneEdit;//手机
    public EditText telEdit;//固定电话
    public EditText customerSignatureEdit;//签字人
    public LinearLayout signatureLayout;//签字人根布局
    public TextView signatureLabelText;//验证码、单据号标签
    public EditText codeEdit;//验证码、单据号
    public LinearLayout fpTypeLayout;//发票类型根布局
    public View fpTypeIcon;//发票类型图标
    public View disLineView;//派工号分割线
    public LinearLayout qyPhotoLayout;//拍摄企业照片布局
    public LinearLayout blPhotoLayout;//营业执照
    public LinearLayout anomaliesLayout; //其他异常问题
    public LinearLayout addressQuestionLayout; //地址类型
    public LinearLayout oneAddressLayout; //一址多照
    public LinearLayout certificationLayout; //验证信息
    public LinearLayout installationLocationLayout; //安装位置布局
    public LinearLayout newAddressLayout; //新户地址
    public LinearLayout dataCollectLayout; //采集信息
    public LinearLayout newPhotosLayout; //新户照片
    public LinearLayout riskRatingLayout; //风险评级
    public LinearLayout serviceAddressLayout; //服务地址
    public TextView qyPhotoText;//上传企业照片文本
    public TextView blPhotoText;//上传营业执照文本
    public TextView addressQuestionText; //地址类型文本
    public TextView oneAddressText; //一址多照文本
    public TextView certificationText; //验证信息文本
    public TextView installationLocationText; //安装位置文本
    public TextView newPhotosText; //新户照片文本
    public TextView riskRatingText; //风险评级文本
    public TextView serviceAddressText; //服务地址文本
    public TextView title2Text, title3Text;//发票领购信息，安装信息标题
    public TextView installWayText; //安装方式
    public TextView installWorkTypeText;//安装工单类型
    public TextView installTypeText;//安装类型
    public TextView devTypeText;//设备类型
    public TextView installTimeText;//安装日期
    public TextView installInfoText;//安装信息
    public TextView kpVersionText;//开票软件版本
    public TextView pcConfigText;//计算机配置
    public TextView printerTypeText;//打印机型号
    public TextView canInstallDevText, canInstallDev1Text;//可安装设备
    public TextView checkDevText;//查看设备软件

    public EditText remarksEdit;//备注
    public EditText failureCauseEdit;//不成功原因
    public EditText billingNoEdit;//主分机号
    public LinearLayout kpVersionLayout;//开票软件版本
    public LinearLayout installWayLayout; //安装方式
    public LinearLayout installWorkTypeLayout, installTypeLayout, devTypeLayout, canInstallDevLayout;//安装工单类型，安装类型,设备类型,可安装设备
    public LinearLayout pcConfigLayout, printerTypeLayout, installTimeLayout, installInfoLayout, failureCauseLayout;//计算机配置,打印机型号,安装日期,安装信息,不成功原因
    public View failureCauseLine;//不成功原因分割线

    /**
     * Indexed by user_define01, so that value must be 0 or 1; submitForm also compares fpTypeText
     * with element 0 to decide whether a code check is needed.
     */
    public String[] billTypeNames = new String[]{"电子单", "纸质单"};
    /**
     * Indexed by setup_result, which bindData clamps to at most 1; element 0 makes the failure
     * cause required in validateInput.
     */
    public String[] installResultNames = new String[]{"不成功", "成功"};
    public View[] reservedViews = new View[3];
    /**
     * QR text from the scanner, or the server's qr_code after bindData; passed unchanged to the
     * photo upload in submitInfo.
     */
    public String scanRes;//扫描结果
    /**
     * Licence photo from the server or a local path; a photo with empty path and empty id counts
     * as none uploaded, which decides both the label and whether a tap scans or previews.
     */
    public TEditWorkPhoto licencePhoto;//营业执照
    /**
     * Full device list as loaded or as edited in the device picker; it is what buildSubmitJson
     * sends, while selectedDetails only drives the two labels.
     */
    public List<TSkEditInfo.DataBean.DetailListBean> detailList = new ArrayList<>();
    /**
     * Subset of detailList whose is_setup is 1; showInstallArticles may replace this reference
     * with the list it is given.
     */
    public List<TSkEditInfo.DataBean.DetailListBean> selectedDetails = new ArrayList<>();
    /**
     * Null until bindData runs; picker results, validation and submission all read or write it, so
     * none of them may run before the record has loaded.
     */
    public TSkEditInfo.DataBean.MainBean mainBean;
    public List<TEditWorkPhoto> workPhotos = new ArrayList<>();//打包拍摄的照片（上传服务器）
    /**
     * Target file for the camera capture; created just before the capture is launched and read
     * back when requestCameraPhoto returns.
     */
    public File tempFile;
    /**
     * Bill type as loaded from the server; updateBillTypeUi restores the saved code and signer
     * only while the current type equals it.
     */
    public int lastBillType;
    /**
     * False only when the dispatch is complete and the bill type is 0; submitForm sends the code
     * check only when this is true.
     */
    public boolean editable;
    public String photoStatusText = ""; //营业执照的状态文本（已上传、空文本）
    /**
     * photoJson is the JSON returned by the new-photos screen or read from the cache, and
     * photoTips is its "tips" text, shown by validateInput when the photos are marked incomplete.
     */
    public String photoJson = "", photoTips = "";//新户照片
    /**
     * Comma-joined ids of photos deleted on the photo screen, passed with the upload.
     */
    public String deletedPhotoIds;
    public TSystemGrade systemGrade;//系统风险评级
    public TSystemGrade mySystemGrade;//自定义风险评级
    /**
     * Request codes for started screens; the picker (102), device list (101) and date (107) codes
     * are written as literals elsewhere, and openRiskRating passes 1012, which equals
     * requestRiskRating.
     */
    public final int requestQyPhoto = 1003;//企业
    public final int requestScan = 1004;//允许使用扫码上传
    public final int requestLicencePhoto = 1005;//营业执照
    public final int requestCameraPhoto = 1006;//营业执照手动拍照
    public final int requestPcConfig = 1007;//计算机配置
    public final int requestPrinterType = 1008;//打印机型号
    public final int requestNewPhotos = 1009;//新户照片
    public final int requestCertification = 1010;//验证信息
    public final int requestServiceAddress = 1011;//服务地址
    public final int requestRiskRating = 1012;//风险评级

    /**
     * @param dispatchId 派工单号
     * @param opState    状态
     */
    public static SkEditFragment newInstance(Long dispatchId, String opState) {
        // putLong unboxes dispatchId, so a null id throws here; onCreate reads these same two keys
        // back.
        Bundle bundle = new Bundle();
        bundle.putLong("dispatch_id", dispatchId);
        bundle.putString("op_state", opState);
        SkEditFragment fragment = new SkEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment is built through newInstance; created any
        // other way this line would fail.
        dispatchId = getArguments().getLong("dispatch_id");
        opState = getArguments().getString("op_state");
        // Throws ClassCastException if the host activity is not a WorkEditAct.
        workEditAct = (WorkEditAct) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not taken from the
        // container.
        View view = inflater.inflate(R.layout.fragment_sk, null);
        hostContext = getActivity();
        // Views must be found before loading starts, because the loaded record is written straight
        // into them.
        initView(view);
        initData();
        return view;
    }

    /**
     * 开始访问数据
     */
    public void initData() {
        // This progress dialog is dismissed by onEvent(SkEditInfoResult), whether loading
        // succeeded or not.
        workEditAct.crmProgerssDialog.show();
        CrmController.getInstance().requestSkEditInfo(hostContext,
                CrmSessionStore.getSessionMap(hostContext).get("crm_userid"), String.valueOf(dispatchId));
    }

    /**
     * Called from bindData, so these rows stay inert until a record has loaded; the bill-type row
     * is wired separately in bindData and only when it is editable.
     */
    public final void initListener() {
        installWayLayout.setOnClickListener(this);
        installWorkTypeLayout.setOnClickListener(this);
        installTypeLayout.setOnClickListener(this);
        devTypeLayout.setOnClickListener(this);
        canInstallDevLayout.setOnClickListener(this);
        kpVersionLayout.setOnClickListener(this);
        checkDevText.setOnClickListener(this);
        pcConfigLayout.setOnClickListener(this);
        printerTypeLayout.setOnClickListener(this);
        installTimeLayout.setOnClickListener(this);
        installInfoLayout.setOnClickListener(this);
        // Both watchers get this fragment, so they can reach its fields while the user types the
        // signer or the code.
        customerSignatureEdit.addTextChangedListener(new SignatureTextWatcher(this));
        codeEdit.addTextChangedListener(new SkSignWatcher(this));

    }

    /**
     * 获取控件
     */
    public final void initView(View view) {
        // Finds every view once; only the upper rows get click listeners here, the rest wait for
        // initListener after data arrives.
        titleText = view.findViewById(R.id.tv_title);
        companyNameText = view.findViewById(R.id.tv_cmp_name);
        taxNoText = view.findViewById(R.id.tv_tax);
        fpTypeText = view.findViewById(R.id.tv_fp_type);
        contactsEdit = view.findViewById(R.id.et_contacts);
        phoneEdit = view.findViewById(R.id.et_phone);
        telEdit = view.findViewById(R.id.et_tel);
        codeEdit = view.findViewById(R.id.et_code);
        fpTypeLayout = view.findViewById(R.id.ll_fp_type);
        fpTypeIcon = view.findViewById(R.id.iv_fp_type);
        signatureLayout = view.findViewById(R.id.ll_customer_signature);
        customerSignatureEdit = view.findViewById(R.id.et_customer_signature);
        signatureLabelText = view.findViewById(R.id.tv1);
        disLineView = view.findViewById(R.id.view_dis_line);
        qyPhotoLayout = view.findViewById(R.id.ll_qy_photo);
        blPhotoLayout = view.findViewById(R.id.ll_qy_photo_bl);
        qyPhotoText = view.findViewById(R.id.tv_photo_center_qy);
        blPhotoText = view.findViewById(R.id.tv_photo_center_bl);
        newAddressLayout = view.findViewById(R.id.ll_new_address);
        dataCollectLayout = view.findViewById(R.id.ll_new_data_collect);
        anomaliesLayout = view.findViewById(R.id.ll_other_anomalies_root);
        addressQuestionLayout = view.findViewById(R.id.ll_address_question);
        addressQuestionText = view.findViewById(R.id.tv_address_question);
        oneAddressLayout = view.findViewById(R.id.ll_one_address);
        oneAddressText = view.findViewById(R.id.tv_one_address);
        certificationLayout = view.findViewById(R.id.ll_certification);
        certificationText = view.findViewById(R.id.tv_certification);
        installationLocationLayout = view.findViewById(R.id.ll_installation_location);
        installationLocationText = view.findViewById(R.id.tv_installation_location);
        newPhotosLayout = view.findViewById(R.id.ll_new_photos);
        newPhotosText = view.findViewById(R.id.tv_new_photos);
        riskRatingLayout = view.findViewById(R.id.ll_risk_rating);
        riskRatingText = view.findViewById(R.id.tv_risk_rating);
        serviceAddressLayout = view.findViewById(R.id.ll_service_adddress);
        serviceAddressText = view.findViewById(R.id.tv_service_adddress);
        // These rows respond to taps at once, even before mainBean is set.
        qyPhotoLayout.setOnClickListener(this);
        blPhotoLayout.setOnClickListener(this);
        addressQuestionLayout.setOnClickListener(this);
        oneAddressLayout.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
        installationLocationLayout.setOnClickListener(this);
        newPhotosLayout.setOnClickListener(this);
        riskRatingLayout.setOnClickListener(this);
        serviceAddressLayout.setOnClickListener(this);

        title2Text = view.findViewById(R.id.tv_title2);
        title2Text.setText(R.string.crm_title_installinfo);
        pcConfigText = view.findViewById(R.id.pic_config);
        printerTypeText = view.findViewById(R.id.printer_type);
        kpVersionText = view.findViewById(R.id.kp_version);
        installWayText = view.findViewById(R.id.install_way);
        installWorkTypeText = view.findViewById(R.id.tv_installwork_type);
        billingNoEdit = view.findViewById(R.id.et_zfj);
        installTypeText = view.findViewById(R.id.tv_install_type);
        devTypeText = view.findViewById(R.id.tv_dev_type);
        canInstallDevText = view.findViewById(R.id.tv_can_install_dev);
        checkDevText = view.findViewById(R.id.tv_check_dev);
        kpVersionLayout = view.findViewById(R.id.ll_kp_version);
        installWayLayout = view.findViewById(R.id.ll_install_way);
        installWorkTypeLayout = view.findViewById(R.id.ll_installwork_type);
        installTypeLayout = view.findViewById(R.id.ll_install_type);
        devTypeLayout = view.findViewById(R.id.ll_dev_type);
        canInstallDevLayout = view.findViewById(R.id.ll_can_install_dev);

        canInstallDev1Text = view.findViewById(R.id.tv_can_install_dev1);
        title3Text = view.findViewById(R.id.tv_title3);
        title3Text.setText(R.string.crm_title_installOk);
        installTimeText = view.findViewById(R.id.tv_install_time);
        installInfoText = view.findViewById(R.id.tv_install_info);
        remarksEdit = view.findViewById(R.id.et_remarks);

        installTimeLayout = view.findViewById(R.id.ll_install_time);
        installInfoLayout = view.findViewById(R.id.ll_install_info);
        failureCauseLine = view.findViewById(R.id.line_failure_cause);
        failureCauseLayout = view.findViewById(R.id.ll_failure_cause);
        failureCauseEdit = view.findViewById(R.id.et_failure_cause);

        pcConfigLayout = view.findViewById(R.id.ll_pc_config);
        printerTypeLayout = view.findViewById(R.id.ll_printer_type);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returns no Intent, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case 101:
                // The returned list replaces detailList, and setSelectedDetails recomputes the
                // is_setup == 1 subset and the two labels.
                List<TSkEditInfo.DataBean.DetailListBean> datas = data.getParcelableArrayListExtra("datas");
                detailList = datas;
                setSelectedDetails(datas);
                break;
            case 102:
                //下拉列表
                applySelectedItem(data);
                break;
            case 107://安装日期
                String crmSelect = data.getStringExtra("crmSelect");
                installTimeText.setText(crmSelect);
                // The picked text goes to the label as is, and is parsed with the "ymd" pattern
                // for the stored install date.
                mainBean.setInstall_date(CommonUtils.parseDate(crmSelect, "ymd"));
                break;
            case requestQyPhoto:
                applyWorkPhotos(data);
                break;
            // The scanner returns either a photo path or scanned text; a photo is compressed and
            // becomes the licence photo, otherwise the text is kept in scanRes.
            case requestScan:
                String tempFilePath = data.getStringExtra("tempFile");
                if (!AppUtils.isEmpty(tempFilePath)) {
                    ImageUtils.compressImage(tempFilePath);
                    licencePhoto = new TEditWorkPhoto("", tempFilePath);
                } else {
                    scanRes = data.getStringExtra("scanRes");
                }
                //跳转到扫描结果页面
                if (!AppUtils.isEmpty(scanRes) && AppUtils.isEmpty(tempFilePath)) {
                    startActivityForResult(new Intent(getActivity(), ScanResultShowAct.class).putExtra("scanRes", scanRes), requestScan);
                }
                // Example: a text-only scan leaves licencePhoto as it was, so the label reads
                // "已上传" only if an earlier photo already had a path or an id.
                if (TextUtils.isEmpty(licencePhoto.getPath()) && TextUtils.isEmpty(licencePhoto.getId())) {
                    photoStatusText = "";
                } else {
                    photoStatusText = "已上传";
                }
                blPhotoText.setText(photoStatusText);
                break;
            case requestLicencePhoto:
                //修改营业执照图片
                int workType = data.getIntExtra("workType", 0);
                if (workType == 1) {
                    // A timestamp-named .jpg path is prepared first so the camera can write to it
                    // and requestCameraPhoto can read it back.
                    tempFile = new File(AudioFileNamer.buildFileName(getContext(), System.currentTimeMillis() + ".jpg"));
                    startActivityForResult(CrmNavigator.buildCaptureIntent(getActivity(), tempFile), requestCameraPhoto);
                } else if (workType == 2) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, requestScan);
                }
                break;
            case requestCameraPhoto:
                // Sets the licence photo only if a capture file was prepared in the workType 1
                // branch above.
                if (tempFile != null) {
                    licencePhoto = new TEditWorkPhoto("", tempFile.getAbsolutePath());
                    blPhotoText.setText("已上传");
                }
                break;
            case requestPcConfig:
                pcConfigText.setText(data.getStringExtra("result"));
                break;
            case requestPrinterType:
                printerTypeText.setText(data.getStringExtra("result"));
                break;
            case requestNewPhotos:
                applyNewPhotos(data);
                break;
            case requestCertification:
                // The verification choice is applied only when a "goFinish" item came back; name,
                // phone and contact id are read from separate extras.
                TEditselectList goFinish = data.getParcelableExtra("goFinish");
                if (goFinish != null) {
                    String name = data.getStringExtra("name");
                    String phone = data.getStringExtra("phone");
                    String contactId = data.getStringExtra("contactId");
                    mainBean.setSelf_verified(goFinish.getID());
                    mainBean.setContactMap(new TSkEditInfo.DataBean.MainBean.ContactMapBean(contactId, name, phone));
                    certificationText.setText(goFinish.getNAME());
                    try {
                        // Both parts are cached as JSON strings inside one object under the keys
                        // "finishJson" and "contactJosn", which restoreCachedState reads back by
                        // the same spelling.
                        String contactJosn = new Gson().toJson(mainBean.getContactMap());
                        String finishJson = goFinish.toJson();
                        JSONObject contactInfoObj = new JSONObject();
                        contactInfoObj.put("finishJson", finishJson).put("contactJosn", contactJosn);
                        String contactInfoJsonStr = contactInfoObj.toString();
                        AppDataCache.getInstance().saveById(dispatchId, AppDataCache.CONTACT_INFO_KEY, contactInfoJsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case requestServiceAddress:
                // 保存服务地址
                String address = data.getStringExtra("address");
                if (!TextUtils.isEmpty(address)) {
                    serviceAddressText.setText(address);
                }
                break;
            case requestRiskRating:
                // 风险评级
                systemGrade = data.getParcelableExtra("systemGrade");
                mySystemGrade = data.getParcelableExtra("mySystemGrade");
                riskRatingText.setText((mySystemGrade != null ? mySystemGrade : systemGrade).getName());
                try {
                    // Both grades are cached as Gson strings under SYS_GRADE_KEY so
                    // restoreCachedState can rebuild them for this dispatch.
                    String systemGradeJson = new Gson().toJson(systemGrade);
                    String mySystemGradeJson = new Gson().toJson(mySystemGrade);
                    JSONObject contactInfoObj = new JSONObject();
                    contactInfoObj.put("systemGradeJson", systemGradeJson);
                    contactInfoObj.put("mySystemGradeJson", mySystemGradeJson);
                    String contactInfoJsonStr = contactInfoObj.toString();
                    AppDataCache.getInstance().saveById(dispatchId, AppDataCache.SYS_GRADE_KEY, contactInfoJsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 15://风险评级文本
                // Result under code 15 only replaces the risk label; the stored grades stay as
                // they were.
                riskRatingText.setText(data.getStringExtra("result"));
                break;
        }
    }

    /**
     * 企业照片返回结果
     */
    public final void applyWorkPhotos(Intent data) {
        if (data == null) return;
        // bindData may replace this list with the server's, so it is re-created when missing.
        if (workPhotos == null) {
            workPhotos = new ArrayList<>();
        }
        // 清空加载原始数据
        workPhotos.clear();
        workPhotos.addAll(data.getParcelableArrayListExtra("workPhotos"));
        qyPhotoText.setText(workPhotos.isEmpty() ? "" :
                String.format("%s张", workPhotos.size()));
        List<String> ids = data.getStringArrayListExtra("delPhotos");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(ids.get(i));
            // A comma goes after every id but the last; an empty id list gives an empty string.
            if (i < ids.size() - 1) {
                sb.append(",");
            }
        }
        deletedPhotoIds = sb.toString();
    }

    /**
     * 绑定数据
     *
     * @param skInfo
     */
    public final void bindData(TSkEditInfo.DataBean skInfo) {
        mainBean = skInfo.getMain();
        initListener();
        ((WorkEditAct) getActivity()).setRightUiClickState(mainBean.getSelf_is_refuse() == 0, mainBean.getIs_collection() == 1);
        companyNameText.setText(mainBean.getCustomer_name());
        taxNoText.setText(mainBean.getTax_no());
        // user_define01 indexes billTypeNames, so only 0 (e-bill) or 1 (paper) is valid here.
        fpTypeText.setText(billTypeNames[mainBean.getUser_define01()]);
        // Recorded before updateBillTypeUi, which compares against it to restore the saved code
        // and signer.
        lastBillType = mainBean.getUser_define01();
        // A completed dispatch with an e-bill is locked: the code field cannot take focus and the
        // bill-type row gets no click listener.
        if (opState.equals("complete") && mainBean.getUser_define01() == 0) {
            editable = false;
            codeEdit.setFocusable(false);
            codeEdit.setFocusableInTouchMode(false);
            fpTypeText.setTextColor(getResources().getColor(R.color.crm_textbg1));
            codeEdit.setTextColor(getResources().getColor(R.color.crm_textbg1));
            fpTypeIcon.setVisibility(View.GONE);
        } else {
            editable = true;
            fpTypeText.setTextColor(getResources().getColor(R.color.crm_textbg));
            codeEdit.setTextColor(getResources().getColor(R.color.crm_textbg));
            fpTypeIcon.setVisibility(View.VISIBLE);
            fpTypeLayout.setOnClickListener(this);
        }
        updateBillTypeUi(mainBean.getUser_define01());
        // Puts the cursor after the restored code text.
        codeEdit.setSelection(codeEdit.getText().length());
        //主要信息版块
        serviceAddressText.setText(mainBean.getAddress());
        contactsEdit.setText(mainBean.getLinkman());
        phoneEdit.setText(mainBean.getMobile());
        telEdit.setText(AppUtils.isEmpty(mainBean.getTel()) ? "" : mainBean.getTel());
        //发票领购信息
        pcConfigText.setText(AppUtils.isEmpty(mainBean.getComputer_configuration()) ? "无" : mainBean.getComputer_configuration());
        printerTypeText.setText(AppUtils.isEmpty(mainBean.getPrinter_type()) ? "无" : mainBean.getPrinter_type());
        kpVersionText.setText(!AppUtils.isEmpty(mainBean.getBill_software_version()) ? mainBean.getBill_software_version() : "无");
        installWayText.setText(mainBean.getAntitax_type_name());
        installWorkTypeText.setText(mainBean.getSetup_bill_type_name());
        // Only setup bill type 3 shows the link for checking installed device software.
        updateCheckDevVisibility(mainBean.getSetup_bill_type());
        // A missing billing number shows as "0", so the required check on it passes unless the
        // user clears it.
        billingNoEdit.setText(AppUtils.isEmpty(mainBean.getBilling_machine_no()) ? "0" : mainBean.getBilling_machine_no());
        installTypeText.setText(mainBean.getSetup_type_name());
        devTypeText.setText(mainBean.getEquipment_type_name());
        //安装信息
        if (mainBean.getSetup_result() > 1) {
            mainBean.setSetup_result(1);
        }
        installInfoText.setText(installResultNames[mainBean.getSetup_result()]);
        updateFailureVisibility(mainBean.getSetup_result());

        installTimeText.setText(CommonUtils.formatDate(mainBean.getInstall_date()));
        remarksEdit.setText(mainBean.getNotes());
        // 可安装的设备
        showInstallArticles(selectedDetails);
        //限制输入长度
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        telEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        //是否显示拍摄企业照片和营业执照处
        qyPhotoLayout.setVisibility(mainBean.getIsshow_customer_photo() == 1 ? View.VISIBLE : View.GONE);
        blPhotoLayout.setVisibility(mainBean.getIsshow_business_licence() == 1 ? View.VISIBLE : View.GONE);
        // Visibility here follows the server's antitax_type; restoreCachedState calls it again if
        // a different install way was cached.
        updateCollectionVisibility(mainBean.getAntitax_type());// 渲染新户信息的view（采集信息）
        // Photo, licence and QR state are taken from the server record, replacing anything
        // collected before this load.
        workPhotos = skInfo.getNew_photoList();
        licencePhoto = skInfo.getNew_licence_photo();
        scanRes = skInfo.getQr_code();
        qyPhotoText.setText(workPhotos.isEmpty() ? "" :
                String.format("%s张", workPhotos.size()));
        // The licence label reads "已上传" only when the server photo has an id.
        blPhotoText.setText(AppUtils.isEmpty(licencePhoto.getId()) ? "" : "已上传");
        restoreCachedState();
    }

    /**
     * Reads each choice cached for this dispatch id and, where one exists, writes it into mainBean
     * and its label; missing entries leave the server values shown.
     */
    public final void restoreCachedState() {
        Gson gson = new Gson();
        AppDataCache appDataCache = AppDataCache.getInstance();
        //缓存 新户照片信息
        photoJson = appDataCache.getById(dispatchId, null);
        restorePhotoState();
        //缓存的地址类型信息
        String addressJson = appDataCache.getById(dispatchId, AppDataCache.ADDRESS_TYPE_KEY);
        if (!TextUtils.isEmpty(addressJson)) {
            TEditselectList goFinish = gson.fromJson(addressJson, TEditselectList.class);
            mainBean.setSelf_addr_problem(goFinish.getID());
            addressQuestionText.setText(goFinish.getNAME());
        }
        //缓存的一址多照
        String oneAddressJson = appDataCache.getById(dispatchId, AppDataCache.ONE_ADDRESS_KEY);
        if (!TextUtils.isEmpty(oneAddressJson)) {
            TEditselectList goFinish = gson.fromJson(oneAddressJson, TEditselectList.class);
            mainBean.setSelf_more_businessliz(goFinish.getID());
            oneAddressText.setText(goFinish.getNAME());
        }
        //缓存的验证信息
        String contactInfoJson = appDataCache.getById(dispatchId, AppDataCache.CONTACT_INFO_KEY);
        if (!TextUtils.isEmpty(contactInfoJson)) {
            try {
                JSONObject contactInfoObj = new JSONObject(contactInfoJson);
                // Keys must match those written in onActivityResult for requestCertification; a
                // JSONException is printed and leaves the label unchanged.
                TEditselectList goFinish = gson.fromJson(contactInfoObj.optString("finishJson"), TEditselectList.class);
                TSkEditInfo.DataBean.MainBean.ContactMapBean contactMapBean = gson.fromJson(contactInfoObj.optString("contactJosn"), TSkEditInfo.DataBean.MainBean.ContactMapBean.class);
                mainBean.setSelf_verified(goFinish.getID());
                mainBean.setContactMap(contactMapBean);
                certificationText.setText(goFinish.getNAME());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //缓存的安装位置
        String installLocation = appDataCache.getById(dispatchId, AppDataCache.INSTALL_LOCATION_KEY);
        if (!TextUtils.isEmpty(installLocation)) {
            TEditselectList goFinish = gson.fromJson(installLocation, TEditselectList.class);
            mainBean.setSelf_installation_location(goFinish.getID());
            installationLocationText.setText(goFinish.getNAME());
        }
        //缓存的评级信息
        String sysGrade = appDataCache.getById(dispatchId, AppDataCache.SYS_GRADE_KEY);
        // Any exception while rebuilding the grades, including a cached grade with no name, is
        // swallowed, leaving the risk label as it was.
        if (!TextUtils.isEmpty(sysGrade)) {
            try {
                JSONObject contactInfoObj = new JSONObject(sysGrade);
                systemGrade = gson.fromJson(contactInfoObj.optString("systemGradeJson"), TSystemGrade.class);
                mySystemGrade = gson.fromJson(contactInfoObj.optString("mySystemGradeJson"), TSystemGrade.class);
                riskRatingText.setText((mySystemGrade != null ? mySystemGrade : systemGrade).getName());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        //安装方式
        String installType = appDataCache.getById(dispatchId, AppDataCache.INSTALL_TYPE_KEY);
        if (!TextUtils.isEmpty(installType)) {
            TEditselectList goFinish = gson.fromJson(installType, TEditselectList.class);
            installWayText.setText(goFinish.getNAME());
            mainBean.setAntitax_type(goFinish.getID());
            updateCollectionVisibility(mainBean.getAntitax_type());
        }
    }

    /**
     * 恢复新户照片状态
     */
    public final void restorePhotoState() {
        // Example: a cached {"isComplete":true} shows "已上传", while a missing or false flag shows
        // "未完成", which makes validateInput show photoTips.
        if (!TextUtils.isEmpty(photoJson)) {
            try {
                JSONObject photoObj = new JSONObject(photoJson);
                photoTips = photoObj.optString("tips", "");//提示
                boolean isPhotoComplete = photoObj.optBoolean("isComplete", false);//拍照是否完整
                newPhotosText.setText(isPhotoComplete ? "已上传" : "未完成");
            } catch (JSONException e) {
                e.getMessage();
            }
        } else {
            // An empty label is what validateInput treats as new photos not uploaded.
            newPhotosText.setText("");
        }
    }

    /**
     * 显示/隐藏采集信息处
     *
     * @param antitaxType 安装方式，2为新户
     */
    public final void updateCollectionVisibility(int antitaxType) {
        anomaliesLayout.setVisibility(mainBean.getIs_collection() == 1 ? View.VISIBLE : View.GONE);
        newAddressLayout.setVisibility(mainBean.getIs_collection() == 1 && antitaxType == 2 ? View.VISIBLE : View.GONE);
        dataCollectLayout.setVisibility(mainBean.getIs_collection() == 1 && antitaxType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示/隐藏“不成功原因”字段
     *
     * @param type setup_result安装信息
     */
    public final void updateFailureVisibility(int type) {
        // Only result 1 (success) hides the failure cause; any other value shows it, and
        // buildSubmitJson saves the cause only while it is shown.
        if (type == 1) {
            failureCauseLine.setVisibility(View.GONE);
            failureCauseLayout.setVisibility(View.GONE);
        } else {
            failureCauseLine.setVisibility(View.VISIBLE);
            failureCauseLayout.setVisibility(View.VISIBLE);
        }
    }

    /*
     *根据开票类型确定是否需要查看设备软件
     *@param 安装工单类型ID
     */
    public void updateCheckDevVisibility(int billType) {
        if (billType == 3) {
            checkDevText.setVisibility(View.VISIBLE);
        } else {
            checkDevText.setVisibility(View.GONE);
        }
    }

    /**
     * 发票类型（标签、编辑框、样式）改变
     *
     * @param billType
     */
    public final void updateBillTypeUi(int billType) {
        if (billType == 0) {
            signatureLabelText.setText("验证码");
            codeEdit.setHint(R.string.crm_edt_hint_updateback);
            codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            signatureLayout.setVisibility(View.GONE);
            disLineView.setVisibility(View.GONE);
        } else if (billType == 1) {
            signatureLabelText.setText("单据号");
            codeEdit.setHint(R.string.crm_edt_hint_num);
            codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            signatureLayout.setVisibility(View.VISIBLE);
            disLineView.setVisibility(View.VISIBLE);
        }
        //恢复没保存的数据
        if (lastBillType == billType) {
            if (lastBillType == 1) {
                // A stored bill number of "0" is shown as empty, so the user has to type a real
                // one.
                codeEdit.setText(mainBean.getBusiness_bill_no().equals("0") ? "" : mainBean.getBusiness_bill_no());
                customerSignatureEdit.setText(mainBean.getCustomer_signature());
            } else {
                // For type 0 the verification code is kept in customer_signature, the same field
                // validateInput writes it to.
                codeEdit.setText(mainBean.getCustomer_signature());
            }
        } else {
            codeEdit.setText("");
            customerSignatureEdit.setText("");
        }
        // Keeps the cursor at the end after the text was replaced.
        codeEdit.setSelection(codeEdit.getText().length());
    }

    /**
     * 保存设置的项目
     *
     * @param ds
     */
    public void setSelectedDetails(List<TSkEditInfo.DataBean.DetailListBean> ds) {
        selectedDetails.clear();
        for (TSkEditInfo.DataBean.DetailListBean d : ds) {
            if (d.getIs_setup() == 1) {
                selectedDetails.add(d);
            }
        }
        showInstallArticles(selectedDetails);
    }

    /**
     * 显示可安装设备
     */
    public final void showInstallArticles(List<TSkEditInfo.DataBean.DetailListBean> ds) {
        // The given list becomes the field itself, so later clears of selectedDetails also empty
        // the list passed in.
        this.selectedDetails = ds;
        if (ds.size() > 1) {
            canInstallDevText.setText(ds.get(0).getArticle_name());
            canInstallDev1Text.setText(ds.get(1).getArticle_name());
            canInstallDev1Text.setVisibility(View.VISIBLE);
        } else if (ds.size() == 1) {
            canInstallDevText.setText(ds.get(0).getArticle_name());
            canInstallDev1Text.setVisibility(View.GONE);
        } else {
            canInstallDevText.setText("");
            canInstallDev1Text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fp_type:
                //发票类型
                CrmNavigator.startWorkEditWithDefault(getActivity(), 18, fpTypeText.getText().toString(), 102);
                break;
            //打开相机
            case R.id.ll_qy_photo:
                Intent intent = PhotoManageAct.newCreateIntent(getActivity(), 0);
                // The cast requires workPhotos to be an ArrayList, as the server list and
                // applyWorkPhotos's list must be.
                intent.putParcelableArrayListExtra("photoList", (ArrayList<? extends Parcelable>) workPhotos);
                startActivityForResult(intent, requestQyPhoto);
                break;
            //跳转到扫描
            case R.id.ll_qy_photo_bl:
                // With no licence photo the scanner opens; otherwise a preview opens whose reply
                // under requestLicencePhoto chooses a retake or a rescan.
                if (licencePhoto == null) {
                    licencePhoto = new TEditWorkPhoto("", "");
                }
                if (TextUtils.isEmpty(licencePhoto.getPath()) && TextUtils.isEmpty(licencePhoto.getId())) {
                    Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
                    scanIntent.putExtra("type", 1);
                    startActivityForResult(scanIntent, requestScan);
                } else {
                    CrmNavigator.showPhotoPreview(licencePhoto, "营业执照", getActivity(), requestLicencePhoto);
                }
                break;
            case R.id.ll_address_question://地址类型
                // Besides the current choice, the picker is given the registered address as text.
                CrmNavigator.startWorkEditSelectList(getActivity(), 32, addressQuestionText.getText().toString(), 102,
                        String.format("注册地址：%s", mainBean.getAddr()));
                break;
            case R.id.ll_one_address://一址多照
                CrmNavigator.startWorkEditWithDefault(getActivity(), 33, oneAddressText.getText().toString(), 102);
                break;
            case R.id.ll_certification://验证信息
                // The verification screen gets the current choice and the three stored contact
                // maps so it can show them again.
                startActivityForResult(CrmAuthenticationAct.newIntent(getActivity(), mainBean.getSelf_verified(), mainBean.getContactMap(), mainBean.getBsMap(), mainBean.getCwMap()), requestCertification);
                break;
            case R.id.ll_installation_location: // 安装位置
                CrmNavigator.startWorkEditWithDefault(getActivity(), 35, installationLocationText.getText().toString(), 102);
                break;
            case R.id.ll_new_photos: // 新户照片
                // The new-photos screen gets the dispatch id and the current photoJson; its reply
                // replaces photoJson in applyNewPhotos.
                startActivityForResult(CrmNewPhotosAct.newCreateIntent(getActivity(), String.valueOf(dispatchId), photoJson), requestNewPhotos);
                break;
            case R.id.ll_risk_rating: // 风险评级
                openRiskRating(false);
                break;
            case R.id.ll_service_adddress: // 服务地址
                startActivityForResult(CrmAddAddressEditAct.newCreateIntent(getActivity(), 1), requestServiceAddress);
                break;
            case R.id.tv_check_dev:
                //查看已安装设备软件
                CrmController.getInstance().submitRecord(getActivity(), CrmSessionStore.getSessionMap(hostContext).get("crm_userid"), String.valueOf(mainBean.getCustomer_id()),
                        billingNoEdit.getText().toString().trim());
                break;
            case R.id.ll_install_way:
                //安装方式
                CrmNavigator.startWorkEditWithDefault(getActivity(), 6, installWayText.getText().toString(), 102);
                break;
            case R.id.ll_installwork_type:
                //确定安装工单类型
                CrmNavigator.startWorkEditWithDefault(getActivity(), 7, installWorkTypeText.getText().toString(), 102);
                break;
            case R.id.ll_install_type:
                //安装类型
                CrmNavigator.startWorkEditWithDefault(getActivity(), 8, installTypeText.getText().toString(), 102);
                break;
            case R.id.ll_dev_type:
                //设备类型
                CrmNavigator.startWorkEditWithDefault(getActivity(), 9, devTypeText.getText().toString(), 102);
                break;
            case R.id.ll_can_install_dev:
                //可安装设备
                CrmNavigator.startCanInstallList(getActivity(), detailList, 101);
                break;
            case R.id.ll_kp_version:
                //开票软件版本
                CrmNavigator.startWorkEditWithDefault(getActivity(), 5, kpVersionText.getText().toString(), 102);
                break;
            case R.id.ll_pc_config:
                //计算机配置
                startActivityForResult(CrmhistoryLogAct.newCteateIntent(getActivity(), 0, pcConfigText.getText().toString()), requestPcConfig);
                break;
            case R.id.ll_printer_type:
                //打印机型号
                startActivityForResult(CrmhistoryLogAct.newCteateIntent(getActivity(), 1, printerTypeText.getText().toString()), requestPrinterType);
                break;
            case R.id.ll_install_time:
                //安装日期
                startActivityForResult(TimeWheelActivity.createIntent(hostContext, 7, installTimeText.getText().toString()), 107);
                break;
            case R.id.ll_install_info:
                //安装信息
                CrmNavigator.startWorkEditWithDefault(getActivity(), 15, installInfoText.getText().toString(), 102);
                break;
            default:
                break;
        }
    }

    /**
     * 切换到风险评级页
     *
     * @param isJtjbzb 是否集团及标准版
     */
    public void openRiskRating(boolean isJtjbzb) {
        try {
            JSONObject jsonObject = buildRiskJson(isJtjbzb);
            Intent intent = CrmRiskRatingAct.newCreateIntent(getActivity(), jsonObject.toString(), mySystemGrade != null && !TextUtils.isEmpty(mySystemGrade.getDes()) ? mySystemGrade : null,
                    mainBean.getTax_no(), String.valueOf(mainBean.getCustomer_id()), mainBean.getDis_date(), isJtjbzb, mainBean.getAntitax_type() == 2);
            // 1012 equals requestRiskRating, so the reply is handled in that branch; if building
            // the JSON fails nothing is launched.
            startActivityForResult(intent, 1012);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建需要传输或发布的风险映射
     *
     * @param isJtjbzb 是否集团及标准版
     * @throws JSONException
     */
    public final JSONObject buildRiskJson(boolean isJtjbzb) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("addr", mainBean.getAddr());
        jsonObject.put("address", serviceAddressText.getText().toString());
        jsonObject.put("antitax_type", mainBean.getAntitax_type());
        if (!isJtjbzb && mainBean.getAntitax_type() == 2) {
            jsonObject.put("self_addr_problem", mainBean.getSelf_addr_problem());
            jsonObject.put("self_more_businessliz", mainBean.getSelf_more_businessliz());
            jsonObject.put("self_verified", mainBean.getSelf_verified());
            jsonObject.put("self_installation_location", mainBean.getSelf_installation_location());
            jsonObject.put("is_safe_photo", isSafePhoto() ? "1" : "0");
            // 是否照片完整性的判断
            boolean isPhotoComplete = false;
            // Parsing photoJson can throw JSONException, which goes to the caller.
            if (!TextUtils.isEmpty(photoJson)) {
                JSONObject photoJsonObj = new JSONObject(photoJson);
                // Read under "isPhotoComplete"; with no photo JSON the flag stays false and is
                // sent as "0".
                isPhotoComplete = photoJsonObj.optBoolean("isPhotoComplete", false);//照片完整性判断
            }
            jsonObject.put("is_full_photo", !isPhotoComplete ? "0" : "1");
        }
        return jsonObject;
    }

    /**
     * 判断照片中是否有安全照
     */
    public final boolean isSafePhoto() {
        // A substring match on the raw JSON text: any occurrence of "safe_photo" counts, and an
        // empty string gives false.
        return photoJson.contains("safe_photo");
    }

    @Override
    public void scanResult(Activity context, String res) {
        Intent intent = new Intent();
        intent.putExtra("scanRes", res);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    /**
     * 获取数据成功后返回信息
     *
     * @param r
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(SkEditInfoResult r) {
        // 取得服务返回数据 去除加载状态
        workEditAct.crmProgerssDialog.dismiss();
        // Removed at once so the sticky result is not handed over again.
        EventBus.getDefault().removeStickyEvent(r);
        if (r.checked) {
            // On success the device list is replaced and bindData fills the form; on failure only
            // the label text is shown.
            TSkEditInfo.DataBean data = r.skEditInfo.getData();
            detailList = r.skEditInfo.getData().getDetailList();
            // The selection is cleared first, so each delivery replaces the current selection.
            selectedDetails.clear();
            for (TSkEditInfo.DataBean.DetailListBean d : detailList) {
                if (d.getIs_setup() == 1) {
                    selectedDetails.add(d);
                }
            }
            bindData(data);
        } else {
            CommonUtils.showTextToast(getActivity(), r.label);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(IntPairResult result) {
        EventBus.getDefault().removeStickyEvent(result);
        if (result.checked) {
            workEditAct.crmProgerssDialog.setMessage(R.string.crm_save_text);
            mainBean.setSatisfaction(result.second);
            startSave();
        } else {
            workEditAct.crmProgerssDialog.dismiss();
            // On failure first indexes the host's CkArray for the message, so it must be a valid
            // index there.
            CommonUtils.showTextToast(getActivity(), workEditAct.CkArray[result.first]);
        }
    }

    /**
     * 接收已安装设备软件结果
     *
     * @param result
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(CheckInstalledResult result) {
        // An empty list gives a toast rather than an empty dialog; a failed request shows the
        // result's label.
        EventBus.getDefault().removeStickyEvent(result);
        if (result.checked) {
            if (!result.checkInstalledList.isEmpty()) {
                CrmDialogs.showInstalledListDialog(hostContext, result.checkInstalledList);
            } else {
                CommonUtils.showTextToast(hostContext, "没有已安装的设备软件");
            }
        } else {
            CommonUtils.showTextToast(hostContext, result.label);
        }
    }

    /**
     * 数据校验
     *
     * @return
     */
    public boolean validateInput() {
        if (mainBean == null) return true;
        // Besides checking, this copies the code (and for type 1 the signer) into mainBean, so
        // later submission reads them from there.
        if (mainBean.getUser_define01() == 0) {
            if (AppUtils.isEmpty(codeEdit.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "验证码"));
                return true;
            }
            mainBean.setCustomer_signature(codeEdit.getText().toString());
        } else if (mainBean.getUser_define01() == 1) {
            if (AppUtils.isEmpty(codeEdit.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "单据号"));
                return true;
            }
            if (AppUtils.isEmpty(customerSignatureEdit.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "签字人"));
                return true;
            }
            mainBean.setBusiness_bill_no(codeEdit.getText().toString());
            mainBean.setCustomer_signature(customerSignatureEdit.getText().toString());
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(serviceAddressText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "服务地址"));
            return true;
        }
        //地址类型非必填，查看获取到该条件说明地址类型有显示
        if (addressQuestionText.isShown()) {
            if (AppUtils.isEmpty(CommonUtils.nullToEmpty(addressQuestionText.getText().toString()))) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "地址类型"));
                return true;
            }
        }
        //一址多照非必填，查看获取到该条件说明一址多照有显示
        if (oneAddressText.isShown()) {
            if (AppUtils.isEmpty(CommonUtils.nullToEmpty(oneAddressText.getText().toString()))) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "一址多照"));
                return true;
            }
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(contactsEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "联系人"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(phoneEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "手机"));
            return true;
        }
        if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写正确的手机号码");
            return true;
        }
        // An empty landline is allowed; otherwise the limit is 13 characters with a hyphen and 12
        // without, e.g. "010-12345678" passes and "0101234567890" fails.
        String tel = telEdit.getText().toString();
        if (!AppUtils.isEmpty(telEdit.getText().toString())) {
            //校验固定电话长度
            if (tel.contains("-")) {
                if (tel.length() > 13) {
                    CommonUtils.showTextToast(getActivity(), "请填写正确的固定电话");
                    return true;
                }
            } else {
                if (tel.length() > 12) {
                    CommonUtils.showTextToast(getActivity(), "请填写正确的固定电话");
                    return true;
                }
            }

        }
        //查看验证信息有无显示
        if (certificationText.isShown()) {
            if (AppUtils.isEmpty(CommonUtils.nullToEmpty(certificationText.getText().toString()))) {
                CommonUtils.showTextToast(getActivity(), "请填写人员信息");
                return true;
            }
        }
        //查看安装位置有无显示
        if (installationLocationText.isShown()) {
            if (AppUtils.isEmpty(CommonUtils.nullToEmpty(installationLocationText.getText().toString()))) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "安装位置"));
                return true;
            }
        }
        //非必填，查看获取到该条件说明新户照片有显示
        if (newPhotosLayout.isShown()) {
            if (TextUtils.isEmpty(newPhotosText.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), "请上传新户照片");
                return true;
            }
        }
        // Incomplete new photos block saving only when the photo screen supplied tips text.
        if (newPhotosLayout.isShown() && "未完成".equals(newPhotosText.getText().toString())) {
            if (!TextUtils.isEmpty(photoTips)) {
                CommonUtils.showTextToast(getActivity(), photoTips);
                return true;
            }
        }
        if (qyPhotoLayout.isShown()) {
            if (AppUtils.isEmpty(qyPhotoText.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), getResources().getString(R.string.crm_uploading_qy_null));
                return true;
            }
        }
        if (blPhotoLayout.isShown()) {
            if (AppUtils.isEmpty(blPhotoText.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), getResources().getString(R.string.crm_uploading_bl_null));
                return true;
            }
        }
        if (riskRatingLayout.isShown()) {
            if (TextUtils.isEmpty(riskRatingText.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "风险评级"));
                return true;
            }
        }
        //记录计算机配置和打印机型号
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(pcConfigText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "计算机配置"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(printerTypeText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "打印机型号"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(kpVersionText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "开票软件版本"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(installWayText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "安装方式"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(installWorkTypeText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "安装单类型"));
            return true;
        }
        if (AppUtils.isEmpty(billingNoEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "主分机号"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(installTypeText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "安装类型"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(devTypeText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "设备类型"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(canInstallDevText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "本次可安装设备"));
            return true;
        }
        if (AppUtils.isEmpty(canInstallDevText.getText().toString())) {
            if (AppUtils.isEmpty(canInstallDev1Text.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "本次可按装的设备"));
                return true;
            }
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(installTimeText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "安装日期"));
            return true;
        }
        //当安装信息选择失败，不成功原因为必填
        if (installInfoText.getText().toString().equals(installResultNames[0])) {
            if (AppUtils.isEmpty(CommonUtils.nullToEmpty(failureCauseEdit.getText().toString()))) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "不成功原因"));
                return true;
            }
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(remarksEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "备注"));
            return true;
        }
        return false;
    }

    /**
     * 提交数据
     */
    public void submitForm() {
        if (fpTypeText.getText().toString().equals(billTypeNames[0]) && editable) {
            if (!AppUtils.isEmpty(codeEdit.getText().toString())) { //不为空时发送校验请求
                workEditAct.crmProgerssDialog.setMessage(R.string.crm_ck_message);
                // The dialog stays open until the IntPairResult handler either dismisses it or
                // moves on to saving.
                workEditAct.crmProgerssDialog.show();
                CrmController.getInstance().submitAttendance(getActivity(), String.valueOf(dispatchId),
                        codeEdit.getText().toString(), CommonUtils.interleaveStrings(String.valueOf(dispatchId), String.valueOf(mainBean.getCustomer_id())));
            }
        } else {
            startSave();
        }

    }

    /**
     * 判断是否需要定位
     * 异常信息的采集信息
     */
    public void startSave() {
        workEditAct.crmProgerssDialog.show();
        if (mainBean.getIs_collection() == 1) {
            if (mainBean.getAntitax_type() == 2) {
                ((WorkEditAct) getActivity()).starLoc(true);
            } else {
                uploadWithLocation(null);
            }
        } else {
            submitInfo(null);
        }
    }

    /**
     * 提交数据
     */
    public final void submitInfo(AMapLocation amapLocation) {
        workEditAct.crmProgerssDialog.show();
        String mainDataJson = buildSubmitJson(amapLocation);
        // New-photo JSON is sent only for antitax_type 2; the other arguments carry the company
        // photos, licence photo, QR text and deleted ids.
        CrmController.getInstance().uploadWorkPhotoData(getActivity(), 3, workPhotos,
                mainBean.getAntitax_type() == 2 ? photoJson : null,
                licencePhoto, scanRes, deletedPhotoIds,
                CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"), mainDataJson, "",
                mainBean.getComputer_configuration(), mainBean.getPrinter_type());
    }

    /**
     * 新户照片返回结果
     */
    public final void applyNewPhotos(Intent data) {
        // Replaces photoJson with the "photos_new" extra and refreshes the label and tips from it.
        if (data == null) return;
        photoJson = data.getStringExtra("photos_new");
        restorePhotoState();
    }

    /**
     * 上传采集信息
     */
    public final void uploadWithLocation(AMapLocation amapLocation) {
        try {
            JSONObject submitJsonObject = buildRiskJson(false);
            if (amapLocation != null) {
                // Coordinates are stored as numbers here, whereas buildSubmitJson stores them as
                // strings.
                submitJsonObject.put("longitude",amapLocation.getLongitude());
                submitJsonObject.put("latitude",amapLocation.getLatitude());
                // Province, city and district are joined with no separator, e.g. "浙江省", "杭州市" and
                // "西湖区" give "浙江省杭州市西湖区".
                submitJsonObject.put("position_address",String.format("%s%s%s",amapLocation.getProvince(),amapLocation.getCity(),amapLocation.getDistrict()));
            }
            CrmController.getInstance().submitCollectInfo(hostContext,submitJsonObject.toString(),workEditAct.crmProgerssDialog,new SkRiskCallback(this,amapLocation));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建提交的json
     */
    public final String buildSubmitJson(AMapLocation aMapLocation) {
        String mainDataJson = "";
        try {
            mainBean.setAddress(serviceAddressText.getText().toString());
            mainBean.setLinkman(contactsEdit.getText().toString());
            mainBean.setMobile(phoneEdit.getText().toString());
            mainBean.setTel(telEdit.getText().toString());
            mainBean.setComputer_configuration(pcConfigText.getText().toString());
            mainBean.setPrinter_type(printerTypeText.getText().toString());
            mainBean.setBill_software_version(kpVersionText.getText().toString());
            mainBean.setNotes(remarksEdit.getText().toString());
            mainBean.setBilling_machine_no(billingNoEdit.getText().toString());
            //不成功原因
            if (failureCauseLayout.isShown()) {
                mainBean.setSetup_failed_mark(failureCauseEdit.getText().toString());
            }
            TSkEditInfo.DataBean b = new TSkEditInfo.DataBean(mainBean, detailList);
            String dataJson = new Gson().toJson(b);
            // Re-parsed into a JSONObject so keys can be added to or removed from the nested
            // "main" object that Gson produced.
            JSONObject jsonObject = new JSONObject(dataJson);
            JSONObject mainJsonObj = jsonObject.optJSONObject("main");
            // 系统风险评级
            if (systemGrade != null) {
                // Grade ids are sent as strings; the custom grade is added only when it has a
                // description, matching the check in openRiskRating.
                mainJsonObj.put("self_risk_judgment", String.valueOf(systemGrade.getId()));
                mainJsonObj.put("self_risk_judgment_des", systemGrade.getDes());
            }
            // 非必填：主观风险评级
            if (mySystemGrade != null && !TextUtils.isEmpty(mySystemGrade.getDes())) {
                mainJsonObj.put("self_subjective_judgment", String.valueOf(mySystemGrade.getId()));
                mainJsonObj.put("self_subjective_judgment_des", mySystemGrade.getDes());
            }
            // 当前位置保存
            if (aMapLocation != null) {
                mainJsonObj.put("longitude", String.valueOf(aMapLocation.getLongitude()));
                mainJsonObj.put("latitude", String.valueOf(aMapLocation.getLatitude()));
                mainJsonObj.put("position_address", String.format("%s%s%s", aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict()));
            }
            //新户照片相关信息
            if (!TextUtils.isEmpty(photoJson) && newPhotosLayout.isShown()) {
                JSONObject photoJsonObj = new JSONObject(photoJson);
                String eeDes = photoJsonObj.optString("ee_des", "");//外观描述
                if (!TextUtils.isEmpty(eeDes)) {
                    mainJsonObj.put("self_exterior_remark", eeDes);
                }
                String weDes = photoJsonObj.optString("we_des", "");//办公描述
                if (!TextUtils.isEmpty(weDes)) {
                    mainJsonObj.put("self_office_remark", weDes);
                }
                String feDes = photoJsonObj.optString("fe_des", "");//财务描述
                if (!TextUtils.isEmpty(feDes)) {
                    mainJsonObj.put("self_finance_remark", feDes);
                }
            }
            //非新户或者非采集信息情况下去除新户相关信息
            if (mainBean.getAntitax_type() != 2 || mainBean.getIs_collection() != 1) {
                mainJsonObj.remove("self_addr_problem");
                mainJsonObj.remove("self_more_businessliz");
                mainJsonObj.remove("self_verified");
                mainJsonObj.remove("contactMap");
                mainJsonObj.remove("self_installation_location");
            }
            mainDataJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainDataJson;
    }


    /**
     * 获取定位信息时进行地址编码
     */
    public final void geocodeServiceAddress(final AMapLocation aMapLocation) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(hostContext);
        geocoderSearch.setOnGeocodeSearchListener(new SkGeocodeListener(this, aMapLocation));
        String name = serviceAddressText.getText().toString();
        GeocodeQuery query = new GeocodeQuery(name, "");
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Public entry that just forwards to geocodeServiceAddress.
     */
    public void startGeocode(AMapLocation aMapLocation){
        geocodeServiceAddress(aMapLocation);
    }

    /**
     * 下拉框列表选择结果
     *
     * @param data
     */
    public void applySelectedItem(Intent data) {
        // A missing fromType gives -1, which no case matches, so the result is ignored; an
        // unlisted fromType is ignored the same way.
        TEditselectList goFinish = data.getParcelableExtra("goFinish");
        int fromType = data.getIntExtra("fromType", -1);
        switch (fromType) {
            case 6:
                //安装方式
                installWayText.setText(goFinish.getNAME());
                // The install way changes which collection blocks show, and is cached under the
                // same key restoreCachedState reads back.
                mainBean.setAntitax_type(goFinish.getID());
                updateCollectionVisibility(mainBean.getAntitax_type());
                AppDataCache.getInstance().saveToDefault(String.valueOf(dispatchId), AppDataCache.INSTALL_TYPE_KEY, goFinish.toJson());
                break;
            case 7:
                //安装工单类型
                installWorkTypeText.setText(goFinish.getNAME());
                // The check-device link follows the new setup bill type at once.
                updateCheckDevVisibility(goFinish.getID());
                mainBean.setSetup_bill_type(goFinish.getID());
                break;
            case 8:
                //安装类型
                installTypeText.setText(goFinish.getNAME());
                mainBean.setSetup_type(goFinish.getID());
                break;
            case 9:
                //设备类型
                devTypeText.setText(goFinish.getNAME());
                mainBean.setEquipment_type(goFinish.getID());
                break;
            case 5:
                //开票软件版本
                kpVersionText.setText(goFinish.getNAME());
                break;
            case 15://安装信息
                installInfoText.setText(goFinish.getNAME());
                // Setting the result also shows or hides the failure-cause row, which decides
                // whether validateInput requires a cause.
                mainBean.setSetup_result(goFinish.getID());
                updateFailureVisibility(goFinish.getID());
                break;
            case 18://发票类型
                fpTypeText.setText(goFinish.getNAME());
                mainBean.setUser_define01(goFinish.getID());
                // Changing the bill type reruns updateBillTypeUi, which clears the code and signer
                // unless the type is back to the loaded one.
                updateBillTypeUi(mainBean.getUser_define01());
                break;
            case 32://地址类型
                // Address type, one-address-many-licences and install location are each cached per
                // dispatch so restoreCachedState can bring them back after a reload.
                mainBean.setSelf_addr_problem(goFinish.getID());
                addressQuestionText.setText(goFinish.getNAME());
                AppDataCache.getInstance().saveToDefault(String.valueOf(dispatchId), AppDataCache.ADDRESS_TYPE_KEY, goFinish.toJson());
                break;
            case 33://一址多照
                mainBean.setSelf_more_businessliz(goFinish.getID());
                oneAddressText.setText(goFinish.getNAME());
                AppDataCache.getInstance().saveToDefault(String.valueOf(dispatchId), AppDataCache.ONE_ADDRESS_KEY, goFinish.toJson());
                break;
            case 35: // 安装位置
                mainBean.setSelf_installation_location(goFinish.getID());
                installationLocationText.setText(goFinish.getNAME());
                AppDataCache.getInstance().saveToDefault(String.valueOf(dispatchId), AppDataCache.INSTALL_LOCATION_KEY, goFinish.toJson());
                break;
        }
    }

}
