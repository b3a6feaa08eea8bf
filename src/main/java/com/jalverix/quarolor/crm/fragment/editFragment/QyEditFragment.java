/*
 * Loads one dispatch's installation record, shows it in a long editable form, collects the user's
 * changes and submits them. onCreate reads the dispatch id and operation state from the arguments.
 * onCreateView binds the views and calls initData, which asks CrmController for the record. The
 * record arrives later as a sticky QyEditInfoResult event, and bindData fills the form from it.
 * Clicks open picker, photo, scan, address and date activities, and onActivityResult routes each
 * request code back into the matching view and into mainBean. checkInputValid returns true to
 * block submission; saveOrSubmit either sends the verification code first, resuming in the
 * IntPairResult handler, or calls submitInstallInfo directly, which serializes mainBean and
 * uploads it with the photos.
 */
package com.jalverix.quarolor.crm.fragment.editFragment;

import android.app.Activity;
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

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmAddAddressEditAct;
import com.jalverix.quarolor.crm.activity.CrmhistoryLogAct;
import com.jalverix.quarolor.crm.activity.PhotoManageAct;
import com.jalverix.quarolor.crm.activity.ScanResultShowAct;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TQyEditInfo;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.myzxing.ScanImpl.IScanImpl;
import com.jalverix.quarolor.myzxing.activity.CaptureActivity;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;
import com.google.gson.Gson;

import app.crm.CrmController;
import app.event.IntPairResult;
import app.event.QyEditInfoResult;
import app.listener.QySignWatcher;
import app.core.common.crm.form.listener.RefreshJob;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.chat.export.AudioFileNamer;
import app.util2.AppUtils;
import app.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:企业安装
 */
public class QyEditFragment extends BaseEventFragment implements
        View.OnClickListener, IScanImpl {

    /**
     * Read from the arguments in onCreate and sent to the controller as a decimal string, both
     * when loading the record and when submitting.
     */
    public Long dispatchId;
    /**
     * Compared with "complete" in bindData, so it must be non-null by the time the record arrives.
     */
    public String opState;


    public EditText contactsEdit;
    public EditText telEdit;
    public EditText phoneEdit;
    /**
     * Holds either the verification code or the paper bill number; updateFormByType swaps its
     * label, hint and maximum length to match the selected form type.
     */
    public EditText codeEdit;

    /**
     * Indexed by the record's user_define01 value, 0 or 1, in bindData. saveOrSubmit compares the
     * displayed type text with the first entry to pick its submit path.
     */
    public String[] fpTypeNames = {"电子单", "纸质单"};
    /**
     * Indexed by the four install-result flags after bindData clamps each flag to at most 1.
     */
    public String[] installResultNames = {"不成功", "成功"};

    public TextView titleText;
    public TextView cmpNameText;
    public TextView taxText;
    public TextView fpTypeText;
    public LinearLayout fpTypeLayout;
    public View fpTypeIcon;
    public LinearLayout signatureLayout;
    public EditText signatureEdit;
    public TextView codeLabelText;
    public View dividerLine;

    public LinearLayout qyPhotoLayout;
    public LinearLayout qyPhotoBlLayout;
    public LinearLayout serviceAddressLayout;
    public TextView qyPhotoText;
    public TextView blPhotoText;
    public TextView addressText;

    public TextView title2Text;
    public EditText encryptionCardEdit;
    public EditText softwareVersionEdit;
    public EditText siteNumberEdit;
    public EditText interfaceCodeEdit;

    public TextView title3Text;
    public EditText pcTypeEdit;
    public EditText pcCpuEdit;
    public EditText pcMemoryEdit;
    public EditText pcHdEdit;

    public LinearLayout systemLayout;
    public TextView systemText;
    public EditText systemVersionEdit;
    public LinearLayout databaseLayout;
    public TextView databaseText;
    public EditText databaseVersionEdit;
    public LinearLayout systemOtherLayout;
    public EditText systemOtherEdit;


    public LinearLayout databaseOtherLayout;
    public EditText databaseOtherEdit;

    public TextView title4Text;
    public LinearLayout worknetLayout;
    public TextView worknetNameText;
    public EditText netAdslEdit;
    public LinearLayout worknetOtherLayout;
    public EditText netOtherEdit;

    public TextView title5Text;
    public LinearLayout installResult1Layout;
    public LinearLayout installResult2Layout;
    public LinearLayout installResult3Layout;
    public LinearLayout installResult4Layout;

    public TextView installResult1Text;
    public TextView installResult2Text;
    public TextView installResult3Text;
    public TextView installResult4Text;

    public TextView installTimeText;
    public LinearLayout installTimeLayout;
    public EditText problemEdit;
    public EditText feedbackEdit;
    public TextView pcInfoText;

    public View[] viewCache = new View[5];

    /**
     * Set after a licence scan to either empty or the uploaded label, then copied into
     * blPhotoText.
     */
    public String photoStatus = "";
    /**
     * Work photos. They are handed to PhotoManageAct and to the upload call. handlePhotoResult
     * refills this list, and bindData replaces it with the record's list.
     */
    public List<TEditWorkPhoto> photoList = new ArrayList<>();
    /**
     * Business-licence photo. An empty id together with an empty path means no licence exists yet,
     * which decides whether a click scans or previews.
     */
    public TEditWorkPhoto licencePhoto;
    /**
     * Target file of the camera capture started from the licence preview; requestCameraPhoto reads
     * it back when the camera returns.
     */
    public File photoFile;
    /**
     * QR text from a scan without an image, or the record's stored value; it is sent along with
     * the photo upload.
     */
    public String qrCode;
    /**
     * Null until bindData runs. Every result handler and both submit paths write into it, so no
     * click that edits it is wired before the record arrives.
     */
    public TQyEditInfo.DataBean.MainBean mainBean;
    public WorkEditAct workEditAct;
    /**
     * False only for a completed electronic-form record; in that state saveOrSubmit skips the code
     * submission and goes straight to the upload.
     */
    public boolean editable;
    /**
     * Form type as loaded. updateFormByType compares against it to decide whether to restore the
     * saved code and signature or clear them.
     */
    public int originalUserDefine;
    /**
     * Comma-joined ids of photos removed in PhotoManageAct, passed to uploadPhotoSet.
     */
    public String deletedPhotoIds;


    public QyEditFragment() {
    }

    /**
     * Request codes for activities started by this fragment. The picker and date results use the
     * literal codes 102 to 107 instead.
     */
    public final int requestPhotoManage = 1003;
    public final int requestScanPhoto = 1004;
    public final int requestLicenseCapture = 1005;
    public final int requestCameraPhoto = 1006;
    public final int requestPcInfo = 1009;
    public final int requestAddress = 1011;

    /**
     * Returns the fragment's current record, which is null before the load event has been bound.
     */
    public static TQyEditInfo.DataBean.MainBean getMainBean(QyEditFragment fragment) {
        return fragment.mainBean;
    }

    /**
     * Requires arguments set by newInstance; both keys are read unconditionally.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        dispatchId = args.getLong("dispatch_id");
        opState = args.getString("op_state");

        // The host must be a WorkEditAct, because its progress dialog is used throughout and this
        // cast would otherwise throw.
        workEditAct = (WorkEditAct) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_crm_qy,
                null);

        // initView has to run before the load is started, so that the view fields exist when the
        // result event calls bindData.
        initView(root);
        initData();

        return root;
    }

    /**
     * Looks up every view. Only the work-photo, licence-photo and address rows get click listeners
     * here. The selection rows are wired in initListener after the record is bound, and the
     * form-type row is wired in bindData only when it is editable.
     */
    public final void initView(View root) {
        titleText = (TextView) root.findViewById(R.id.tv_title);

        cmpNameText = (TextView) root.findViewById(R.id.tv_cmp_name);
        taxText = (TextView) root.findViewById(R.id.tv_tax);

        fpTypeText = (TextView) root.findViewById(R.id.tv_fp_type);
        contactsEdit = (EditText) root.findViewById(R.id.et_contacts);
        phoneEdit = (EditText) root.findViewById(R.id.et_phone);
        telEdit = (EditText) root.findViewById(R.id.et_tel);
        codeEdit = (EditText) root.findViewById(R.id.et_code);
        fpTypeLayout = (LinearLayout) root.findViewById(R.id.ll_fp_type);
        fpTypeIcon = root.findViewById(R.id.iv_fp_type);
        signatureLayout = (LinearLayout) root.findViewById(R.id.ll_customer_signature);
        signatureEdit = (EditText) root.findViewById(R.id.et_customer_signature);
        codeLabelText = (TextView) root.findViewById(R.id.tv1);
        dividerLine = root.findViewById(R.id.view_dis_line);

        qyPhotoLayout = (LinearLayout) root.findViewById(R.id.ll_qy_photo);
        qyPhotoBlLayout = (LinearLayout) root.findViewById(R.id.ll_qy_photo_bl);
        qyPhotoText = (TextView) root.findViewById(R.id.tv_photo_center_qy);
        blPhotoText = (TextView) root.findViewById(R.id.tv_photo_center_bl);
        serviceAddressLayout = (LinearLayout) root.findViewById(R.id.ll_service_adddress);
        addressText = (TextView) root.findViewById(R.id.tv_service_adddress);
        qyPhotoLayout.setOnClickListener(this);
        qyPhotoBlLayout.setOnClickListener(this);
        serviceAddressLayout.setOnClickListener(this);

        title2Text = (TextView) root.findViewById(R.id.tv_title2);
        // Section titles are set from string resources here and not in the layout.
        title2Text.setText(R.string.crm_qy_title2);

        encryptionCardEdit = (EditText) root.findViewById(R.id.et_product_join_et1);
        softwareVersionEdit = (EditText) root.findViewById(R.id.et_product_join_et2);
        siteNumberEdit = (EditText) root.findViewById(R.id.et_product_join_et3);
        interfaceCodeEdit = (EditText) root.findViewById(R.id.et_product_join_et4);

        title3Text = (TextView) root.findViewById(R.id.tv_title3);
        title3Text.setText(R.string.crm_qy_title3);

        pcTypeEdit = (EditText) root.findViewById(R.id.et_service_info_et1);
        pcCpuEdit = (EditText) root.findViewById(R.id.et_service_info_et2);
        pcMemoryEdit = (EditText) root.findViewById(R.id.et_service_info_et3);
        pcHdEdit = (EditText) root.findViewById(R.id.et_service_info_et4);

        systemLayout = (LinearLayout) root.findViewById(R.id.ll_system);
        systemText = (TextView) root.findViewById(R.id.tv_system);
        systemVersionEdit = (EditText) root.findViewById(R.id.et_system_version);
        databaseLayout = (LinearLayout) root.findViewById(R.id.ll_database);
        databaseText = (TextView) root.findViewById(R.id.tv_database);
        databaseVersionEdit = (EditText) root.findViewById(R.id.et_database_versino);
        systemOtherLayout = (LinearLayout) root.findViewById(R.id.qy_system_other);
        systemOtherEdit = (EditText) root.findViewById(R.id.et_system_other);
        databaseOtherLayout = (LinearLayout) root.findViewById(R.id.qy_database_other);
        databaseOtherEdit = (EditText) root.findViewById(R.id.et_database_other);

        title4Text = (TextView) root.findViewById(R.id.tv_title4);
        title4Text.setText(R.string.crm_qy_title4);
        worknetLayout = (LinearLayout) root.findViewById(R.id.ll_worknet_con);
        worknetNameText = (TextView) root.findViewById(R.id.tv_worknet_name);
        netAdslEdit = (EditText) root.findViewById(R.id.et_worknet);
        worknetOtherLayout = (LinearLayout) root.findViewById(R.id.qy_worknet_other);
        netOtherEdit = (EditText) root.findViewById(R.id.et_worknet_other);

        title5Text = (TextView) root.findViewById(R.id.tv_title5);
        title5Text.setText(R.string.crm_qy_title5);
        installResult1Layout = (LinearLayout) root.findViewById(R.id.ll_install_result1);
        installResult2Layout = (LinearLayout) root.findViewById(R.id.ll_install_result2);
        installResult3Layout = (LinearLayout) root.findViewById(R.id.ll_install_result3);
        installResult4Layout = (LinearLayout) root.findViewById(R.id.ll_install_result4);
        installResult1Text = (TextView) root.findViewById(R.id.tv_install_result1);
        installResult2Text = (TextView) root.findViewById(R.id.tv_install_result2);
        installResult3Text = (TextView) root.findViewById(R.id.tv_install_result3);
        installResult4Text = (TextView) root.findViewById(R.id.tv_install_result4);

        installTimeText = (TextView) root.findViewById(R.id.tv_install_time);
        installTimeLayout = (LinearLayout) root.findViewById(R.id.ll_install_time);
        problemEdit = (EditText) root.findViewById(R.id.et_problem_off);
        feedbackEdit = (EditText) root.findViewById(R.id.et_cust_feedback);
        pcInfoText = (TextView) root.findViewById(R.id.tv_pc_info);

    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The dialog shown here is dismissed in onEvent(QyEditInfoResult), whether the load
        // succeeded or failed.
        workEditAct.crmProgerssDialog.show();
        // The user id comes from the session map. The result is delivered asynchronously as a
        // sticky QyEditInfoResult.
        CrmController.getInstance().bindDispatchItem(getActivity(),
                CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"),
                String.valueOf(dispatchId));
    }

    @Override
    public void onClick(View v) {
        // The form-type, system, database and network rows all use request code 102 and are told
        // apart on return by their picker type (18, 10, 11, 12). The four install-result rows
        // share picker type 15, so each uses its own request code (103 to 106) to identify the
        // field.
        switch (v.getId()) {

            case R.id.ll_fp_type:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 18, fpTypeText.getText().toString(), 102);
                break;
            case R.id.ll_system:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 10, systemText.getText().toString(), 102);
                break;
            case R.id.ll_database:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 11, databaseText.getText().toString(), 102);
                break;
            case R.id.ll_worknet_con:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 12, worknetNameText.getText().toString(), 102);
                break;
            case R.id.ll_install_result1:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 15, installResult1Text.getText().toString(), 103);
                break;
            case R.id.ll_install_result2:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 15, installResult2Text.getText().toString(), 104);
                break;
            case R.id.ll_install_result3:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 15, installResult3Text.getText().toString(), 105);
                break;
            case R.id.ll_install_result4:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 15, installResult4Text.getText().toString(), 106);
                break;
            case R.id.ll_install_time:
                // Opens the time wheel with mode 7, preset with the current date text; the chosen
                // value returns under code 107.
                startActivityForResult(TimeWheelActivity.createIntent(getActivity(), 7, installTimeText.getText().toString()), 107);
                break;

            case R.id.ll_qy_photo:

                // Passes the current list so existing photos appear in the manager; the edited
                // list comes back through handlePhotoResult.
                Intent intent = PhotoManageAct.newCreateIntent(getActivity(), PhotoManageAct.PHOTO_WORK);
                intent.putParcelableArrayListExtra("photoList", (ArrayList<? extends Parcelable>) photoList);
                startActivityForResult(intent, requestPhotoManage);
                break;
            case R.id.ll_qy_photo_bl:

                // Creates an empty placeholder so the emptiness check below can run before any
                // record or scan has set a licence.
                if (licencePhoto == null) {
                    licencePhoto = new TEditWorkPhoto("", "");
                }

                // With no licence yet, the capture screen opens in type 1 to get an image or QR
                // code. Otherwise the existing licence is previewed, and the preview's result
                // chooses between retaking and rescanning.
                if (TextUtils.isEmpty(licencePhoto.getPath()) && TextUtils.isEmpty(licencePhoto.getId())) {
                    Intent intents = new Intent(getActivity(), CaptureActivity.class);
                    intents.putExtra("type", 1);
                    startActivityForResult(intents, requestScanPhoto);

                } else {

                    CrmNavigator.showPhotoPreview(licencePhoto, "营业执照", getActivity(), requestLicenseCapture);
                }

                break;

            case R.id.ll_service_adddress:
                // The chosen address comes back under requestAddress and replaces the address text
                // only when it is non-empty.
                startActivityForResult(CrmAddAddressEditAct.newCreateIntent(getActivity(), CrmAddAddressEditAct.CRM_SERVICE_ADD_ADDRESS),requestAddress);
                break;
            case R.id.tv_pc_info:
                // Sends the four computer fields joined by semicolons; the edited string comes
                // back under requestPcInfo and is split back into the fields.
                startActivityForResult(CrmhistoryLogAct.newCteateIntent(getActivity(), 2, buildPcInfoString()), requestPcInfo);
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled screens and results without data are ignored, so every branch below can read
        // extras from a non-null intent.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }

        // Read for every request code, but only the picker codes 102 to 106 use this result.
        TEditselectList result = intent.getParcelableExtra("goFinish");
        int type = intent.getIntExtra("fromType", -1);


        switch (requestCode) {
            // All four shared pickers land here. handleSelectResult uses fromType to decide which
            // field the choice belongs to.
            case 102: //4个公共的选择项

                handleSelectResult(result, type);
                break;
            // Each install-result code shows the chosen name and stores the chosen ID in the
            // matching mainBean flag.
            case 103:
                installResult1Text.setText(result.getNAME());
                mainBean.setDatabase_setup_result(result.getID());
                break;
            case 104:
                installResult2Text.setText(result.getNAME());
                mainBean.setSoftware_setup_result(result.getID());
                break;
            case 105:
                installResult3Text.setText(result.getNAME());
                mainBean.setIs_encryption_find(result.getID());
                break;
            case 106:
                installResult4Text.setText(result.getNAME());
                mainBean.setIs_software_in(result.getID());
                break;
            case 107:
                // Shows the date string as returned and stores it parsed with the "ymd" pattern.
                String mTimer = intent.getStringExtra("crmSelect");
                installTimeText.setText(mTimer);
                mainBean.setInstall_date(CommonUtils.parseDate(mTimer,"ymd"));
                break;
            case requestPhotoManage:

                handlePhotoResult(intent);
                break;
            // The capture screen returns either an image path under tempFile or scanned text under
            // scanRes. An image is compressed and becomes the new licence with an empty id.
            // Scanned text with no image is kept as qrCode and shown in ScanResultShowAct, which
            // reports back under this same request code.
            case requestScanPhoto:

                String licence = intent.getStringExtra("tempFile");
                if (!AppUtils.isEmpty(licence)) {

                    ImageUtils.compressImage(licence);

                    licencePhoto = new TEditWorkPhoto("", licence);

                } else {
                    qrCode = intent.getStringExtra("scanRes");
                }
                if (!AppUtils.isEmpty(qrCode) && AppUtils.isEmpty(licence)) {

                    intent = new Intent(getActivity(), ScanResultShowAct.class).putExtra("scanRes", qrCode);
                    startActivityForResult(intent, requestScanPhoto);
                }

                // The label follows the licence itself. For example, a returned image path gives
                // the uploaded label, while a scan that produced only QR text leaves a previously
                // empty licence showing nothing.
                if (TextUtils.isEmpty(licencePhoto.getPath()) && TextUtils.isEmpty(licencePhoto.getId())) {

                    photoStatus = "";
                } else {

                    photoStatus = "已上传";
                }

                blPhotoText.setText(photoStatus);
                break;

            // The preview reports workType 1 to retake with the camera, 2 to rescan, and any other
            // value to leave the licence unchanged.
            case requestLicenseCapture:
                int workType = intent.getIntExtra("workType", 0);
                if (workType == 1) {

                    // Names the new file after the current time in milliseconds, so each capture
                    // gets its own path.
                    photoFile = new File(AudioFileNamer.buildFilePath(getContext(), System.currentTimeMillis() + ".jpg"));

                    Intent in = CrmNavigator.buildCaptureIntent(getActivity(), photoFile);
                    startActivityForResult(in, requestCameraPhoto);

                } else if (workType == 2) {
                    Intent in = new Intent(getActivity(), CaptureActivity.class);
                    in.putExtra("type", 1);
                    startActivityForResult(in, requestScanPhoto);
                    return;

                }

                break;
            case requestCameraPhoto:

                // Trusts the camera result without checking the file and marks the licence as
                // uploaded with an empty id.
                if (photoFile != null) {
                    licencePhoto = new TEditWorkPhoto("", photoFile.getAbsolutePath());
                    blPhotoText.setText("已上传");
                }

                break;

            case requestPcInfo:

                String out = intent.getStringExtra("result");
                // The limit of -1 keeps trailing empty fields. For example, "A;B;;" yields
                // ["A","B","",""] and not two elements, which the four index reads below rely on.
                String[] outs = out.split(";", -1);

                pcTypeEdit.setText(outs[0]);
                pcCpuEdit.setText(outs[1]);
                pcMemoryEdit.setText(outs[2]);
                pcHdEdit.setText(outs[3]);

                break;
            case requestAddress:
                // An empty address leaves the previous text in place instead of blanking it.
                String address = intent.getStringExtra("address");
                if (!TextUtils.isEmpty(address)) {
                    addressText.setText(address);
                }

                break;

        }
    }

    /**
     * Applies a shared picker choice selected by picker type. Choosing a form type re-lays out the
     * code field. For system, database and network, an ID of 0 shows the matching free-text
     * "other" row and any other ID hides it. The database type is stored as a String, while the
     * other ids are stored as ints.
     */
    public void handleSelectResult(TEditselectList result, int type) {
        switch (type) {
            case 18://类型
                fpTypeText.setText(result.getNAME());
                mainBean.setUser_define01(result.getID());

                // If the new type differs from the type loaded from the record, updateFormByType
                // clears both the code and the signature.
                updateFormByType(mainBean.getUser_define01());

                break;
            case 10://操作系统
                systemText.setText(result.getNAME());
                mainBean.setSystem_environments(result.getID());

                setVisibilityByFlag(result.getID(), systemOtherLayout);

                break;
            case 11://数据库
                databaseText.setText(result.getNAME());
                mainBean.setDatabase_type(String.valueOf(result.getID()));

                setVisibilityByFlag(result.getID(), databaseOtherLayout);

                break;
            case 12://联网方式
                worknetNameText.setText(result.getNAME());
                mainBean.setNet(result.getID());

                setVisibilityByFlag(result.getID(), worknetOtherLayout);

                break;
        }
    }

    /**
     * Refills photoList in place from the manager's workPhotos and shows its count. For example, 3
     * photos show as "3张" and none shows nothing. The deleted ids are joined with commas, so
     * ["7","9"] becomes "7,9" and an empty list becomes "". The joined string replaces any earlier
     * value instead of adding to it.
     */
    public final void handlePhotoResult(Intent intent) {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        photoList.clear();
        photoList.addAll(intent
                .<TEditWorkPhoto>getParcelableArrayListExtra("workPhotos"));

        qyPhotoText.setText(photoList.isEmpty() ? "" : String
                .format("%s张", photoList.size()));

        List<String> deletePic = intent
                .getStringArrayListExtra("delPhotos");
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < deletePic.size(); i++) {
            idBuffer.append(deletePic.get(i));
            if (i < deletePic.size() - 1) {
                idBuffer.append(",");
            }
        }
        deletedPhotoIds = idBuffer.toString();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(QyEditInfoResult event) {
        // The dialog shown in initData is closed first, so it goes away on both success and
        // failure.
        workEditAct.crmProgerssDialog.dismiss();

        // The event is sticky, so it reaches this subscriber even if it was posted before
        // registration. Removing it stops the same record from being delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);

        // A failed load shows the event's label as a toast and leaves mainBean null, so the
        // selection rows stay unwired.
        if (event.checked) {
            bindData(event.qyEditInfo.getData());
        } else {
            CommonUtils.showTextToast(getActivity(), event.label);
        }

    }

    /**
     * Fills every view from the loaded record. mainBean is assigned before initListener, so no
     * click handler can write into a null bean.
     */
    public final void bindData(TQyEditInfo.DataBean bean) {

        mainBean = bean.getMain();

        initListener();

        cmpNameText.setText(CommonUtils.emptyToDefault(mainBean.getCustomer_name()));
        taxText.setText(CommonUtils.emptyToDefault(mainBean.getTax_no()));

        // originalUserDefine is recorded before updateFormByType runs, because that method
        // compares the type against it to decide whether to restore saved values.
        fpTypeText.setText(fpTypeNames[mainBean.getUser_define01()]);
        originalUserDefine = mainBean.getUser_define01();

        // A completed record of type 0 is locked. The code field cannot take focus, both texts
        // turn grey, the arrow is hidden, and the type row gets no click listener. Every other
        // case is editable and the type row becomes clickable.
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

        updateFormByType(mainBean.getUser_define01());

        addressText.setText(CommonUtils.emptyToDefault(mainBean.getAddress()));
        contactsEdit.setText(CommonUtils.emptyToDefault(mainBean.getLinkman()));
        // The mobile number is set as stored, without the default-text substitution applied to
        // most other fields.
        phoneEdit.setText(mainBean.getMobile());
        telEdit.setText(AppUtils.isEmpty(mainBean.getTel()) ? "" : mainBean.getTel());
        encryptionCardEdit.setText(CommonUtils.emptyToDefault(mainBean.getEncryption_card()));
        softwareVersionEdit.setText(CommonUtils.emptyToDefault(mainBean.getSoftware_version()));
        siteNumberEdit.setText(CommonUtils.emptyToDefault(mainBean.getSite_number()));
        interfaceCodeEdit.setText(CommonUtils.emptyToDefault(mainBean.getInterface_registration_code()));

        pcTypeEdit.setText(CommonUtils.emptyToDefault(mainBean.getPc_type()));
        pcCpuEdit.setText(CommonUtils.emptyToDefault(mainBean.getPc_cpu()));
        pcMemoryEdit.setText(CommonUtils.emptyToDefault(mainBean.getPc_memory()));
        pcHdEdit.setText(CommonUtils.emptyToDefault(mainBean.getPc_hd()));

        systemText.setText(AppUtils.isEmpty(mainBean.getSystem_environments_name()) ? "" : mainBean
                .getSystem_environments_name());
        systemVersionEdit.setText(CommonUtils.emptyToDefault(mainBean.getSys_verson()));
        databaseText.setText(CommonUtils.emptyToDefault(mainBean.getDatabase_type_name()));
        databaseVersionEdit.setText(CommonUtils.emptyToDefault(mainBean.getDb_verson()));
        worknetNameText.setText(CommonUtils.emptyToDefault(mainBean.getNet_name()));
        netAdslEdit.setText(CommonUtils.emptyToDefault(mainBean.getNet_adsl()));

        // Any flag above 1 is clamped to 1 so it can index the two-entry result names; for
        // example, 2 becomes 1 and shows the second name. The clamped value also stays in mainBean
        // for submission.
        if (mainBean.getDatabase_setup_result() > 1) {
            mainBean.setDatabase_setup_result(1);
        }
        if (mainBean.getSoftware_setup_result() > 1) {
            mainBean.setSoftware_setup_result(1);
        }
        if (mainBean.getIs_encryption_find() > 1) {
            mainBean.setIs_encryption_find(1);
        }
        if (mainBean.getIs_software_in() > 1) {
            mainBean.setIs_software_in(1);
        }

        installResult1Text.setText(CommonUtils.emptyToDefault(installResultNames[mainBean.getDatabase_setup_result()]));
        installResult2Text.setText(CommonUtils.emptyToDefault(installResultNames[mainBean.getSoftware_setup_result()]));
        installResult3Text.setText(CommonUtils.emptyToDefault(installResultNames[mainBean.getIs_encryption_find()]));
        installResult4Text.setText(CommonUtils.emptyToDefault(installResultNames[mainBean.getIs_software_in()]));

        installTimeText.setText(CommonUtils.formatDate(mainBean.getInstall_date()));
        problemEdit.setText(CommonUtils.emptyToDefault(mainBean.getNotes()));
        feedbackEdit.setText(CommonUtils.emptyToDefault(mainBean.getNotes2()));

        // Uses the same rule as handleSelectResult: an ID of 0 shows the free-text row. The
        // database type is held as a String, so it is parsed here.
        setVisibilityByFlag(mainBean.getSystem_environments(), systemOtherLayout);
        setVisibilityByFlag(Integer.parseInt(mainBean.getDatabase_type()), databaseOtherLayout);
        setVisibilityByFlag(mainBean.getNet(), worknetOtherLayout);

        systemOtherEdit.setText(mainBean.getSystem_environments_other());
        databaseOtherEdit.setText(mainBean.getDatabase_type_other());
        netOtherEdit.setText(mainBean.getNet_other());

        // The mobile field accepts up to 11 characters and the landline up to 13, which matches
        // the longest landline checkInputValid accepts with a hyphen.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        telEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11 + 2)});

        // Photo rows are shown only when the record's flag is 1. checkInputValid tests isShown, so
        // a hidden row also drops that photo requirement.
        qyPhotoLayout.setVisibility(mainBean.getIsshow_customer_photo() == 1 ? View.VISIBLE : View.GONE);
        qyPhotoBlLayout.setVisibility(mainBean.getIsshow_business_licence() == 1 ? View.VISIBLE: View.GONE);

        // The photo list and licence are replaced with the record's own. The licence label is
        // driven by its server id only, so a record licence with just a local path shows as empty.
        photoList = bean.getNew_photoList();
        licencePhoto = bean.getNew_licence_photo();
        qrCode = bean.getQr_code();
        qyPhotoText.setText(photoList.size() == 0 ? "" : String.format("%s张", photoList.size()));
        blPhotoText.setText(!AppUtils.isEmpty(licencePhoto.getId()) ? "已上传" : "");
    }

    /**
     * 根据传进来的值判断，若为0，就显示
     */

    public final void setVisibilityByFlag(int flag, LinearLayout view) {

        view.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Type 0 shows the verification-code label and hint, limits the field to 3 characters, and
     * hides the signature row and divider. Type 1 shows the bill-number label, allows 15
     * characters, and shows the signature row. Other values keep the current layout but still run
     * the restore-or-clear step below.
     */
    public final void updateFormByType(int type) {

        if (type == 0) {
            codeLabelText.setText("验证码"); // 如果只是更新回传
            codeEdit.setHint(R.string.crm_edt_hint_updateback);

            codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            signatureLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);

        } else if (type == 1) {
            codeLabelText.setText("单据号"); // 如果只是上传纸质单
            codeEdit.setHint(R.string.crm_edt_hint_num);

            signatureLayout.setVisibility(View.VISIBLE);
            codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            dividerLine.setVisibility(View.VISIBLE);
        }

        // Returning to the loaded type restores the values saved in mainBean, and switching away
        // clears them, so a value typed for one form type is not submitted under the other.
        // org_code is only overwritten by checkInputValid, so switching back and forth still
        // restores the record's values.
        if (originalUserDefine == type) {
            if (originalUserDefine == 1) {
                codeEdit.setText(mainBean.getOrg_code());
                signatureEdit.setText(mainBean.getCustomer_signature());
            } else {
                // For type 0 the field is filled from org_code, where checkInputValid stores it.
                codeEdit.setText(mainBean.getOrg_code());
            }
        } else {
            codeEdit.setText("");
            signatureEdit.setText("");
        }

        // Moves the cursor to the end of whatever text was just set.
        codeEdit.setSelection(codeEdit.getText().length());
    }

    /**
     * Called from bindData, so these rows respond to clicks only once a record is bound. The two
     * text watchers receive this fragment.
     */
    public final void initListener() {

        systemLayout.setOnClickListener(this);
        databaseLayout.setOnClickListener(this);
        worknetLayout.setOnClickListener(this);

        installResult1Layout.setOnClickListener(this);
        installResult2Layout.setOnClickListener(this);
        installResult3Layout.setOnClickListener(this);
        installResult4Layout.setOnClickListener(this);
        installTimeLayout.setOnClickListener(this);

        pcInfoText.setOnClickListener(this);

        signatureEdit.addTextChangedListener(new RefreshJob(this));
        codeEdit.addTextChangedListener(new QySignWatcher(this));
    }

    /**
     * 将扫描结果返回给上一页面
     */
    @Override
    public void scanResult(Activity act, String rawResult) {

        // Returns the raw scan under scanRes with RESULT_OK, the same key onActivityResult reads
        // for requestScanPhoto, and closes the given activity.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("scanRes", rawResult);
        act.setResult(Activity.RESULT_OK, resultIntent);
        act.finish();
    }

    /**
     * The only place that sets the two arguments onCreate reads. putLong unboxes dispatchId, so a
     * null id throws here.
     */
    public static QyEditFragment newInstance(Long dispatchId, String opState) {
        Bundle args = new Bundle();
        args.putLong("dispatch_id", dispatchId);
        args.putString("op_state", opState);
        QyEditFragment fragment = new QyEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 提交按钮点击效验
     *
     * @return false 效验合格，可以提交, true为异常，不能提交
     */

    public boolean checkInputValid() {
        if (mainBean == null) {
            return true;
        }

        // Type 0 requires the code. Type 1 requires both the bill number and the signer. The
        // values are written to mainBean only after all of that type's checks pass.
        if (mainBean.getUser_define01() == 0) {
            if (AppUtils.isEmpty(codeEdit.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "验证码"));
                return true;
            } else {
                mainBean.setOrg_code(codeEdit.getText().toString());
            }
        } else if (mainBean.getUser_define01() == 1) {
            if (AppUtils.isEmpty(codeEdit.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "单据号"));
                return true;
            }
            if (AppUtils.isEmpty(signatureEdit.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "签字人"));
                return true;
            } else {
                mainBean.setOrg_code(codeEdit.getText().toString());
                mainBean.setCustomer_signature(signatureEdit.getText().toString());
            }
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(addressText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "客户地址"));
            return true;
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

        // The landline is optional. With a hyphen it may be up to 13 characters, and without one
        // up to 12. For example, "0755-12345678" (13 characters) passes, while 13 digits with no
        // hyphen fail even though the input filter lets them be typed.
        String tel = telEdit.getText().toString();
        if (!AppUtils.isEmpty(telEdit.getText().toString())) {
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

        // isShown is true only if the row and all its ancestors are visible. An empty photo label
        // means no photo has been added or uploaded.
        if (qyPhotoLayout.isShown()) {
            if (AppUtils.isEmpty(qyPhotoText.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), getResources().getString(R.string.crm_uploading_qy_null));
                return true;
            }
        }
        if (qyPhotoBlLayout.isShown()) {
            if (AppUtils.isEmpty(blPhotoText.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), getResources().getString(R.string.crm_uploading_bl_null));
                return true;
            }
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(encryptionCardEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "加密卡号"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(softwareVersionEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "软件版本"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(siteNumberEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "模块及用户数"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(interfaceCodeEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "接口注册码"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(pcTypeEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "计算机型号"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(pcCpuEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "CPU型号和主机型号"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(pcMemoryEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "内存信息"));
            return true;
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(pcHdEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "硬盘信息"));
            return true;
        }

        // An empty selection or the text "无" counts as not chosen. When the "other" row is
        // showing, its free text is also required.
        if (AppUtils.isEmpty(systemText.getText().toString()) || "无".equals(systemText.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "操作系统"));
            return true;
        } else {
            if (systemOtherLayout.isShown()) {
                if (AppUtils.isEmpty(systemOtherEdit.getText().toString())) {
                    CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "操作系统"));
                    return true;
                }
            }
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(systemVersionEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "版本号"));
            return true;
        }

        // Uses the same rule as the system check, applied to the database selection and its
        // free-text row.
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(databaseText.getText().toString()))
                || "无".equals(databaseText.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "数据库"));
            return true;
        } else {
            if (databaseOtherLayout.isShown()) {
                if (AppUtils.isEmpty(databaseOtherEdit.getText().toString())) {
                    CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "数据库"));
                    return true;
                }
            }
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(databaseVersionEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "版本号"));
            return true;
        }

        // Uses the same rule again, applied to the network selection.
        if (AppUtils.isEmpty(worknetNameText.getText().toString()) || "无".equals(worknetNameText.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "广域网连接"));
            return true;
        } else {
            if (worknetOtherLayout.isShown()) {
                if (AppUtils.isEmpty(netOtherEdit.getText().toString())) {
                    CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "广域网连接"));
                    return true;
                }
            }
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(netAdslEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "带宽"));
            return true;
        }

        // Only checks that a date is displayed; the parsed value was already stored when the date
        // was picked.
        if (AppUtils.isEmpty(installTimeText.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "安装日期"));
            return true;
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(problemEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "问题及解决方案"));
            return true;
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(feedbackEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "客户反馈"));
            return true;
        }
        // Every check passed, so the caller may submit.
        return false;
    }

    /**
     * Decides by the displayed type text. An editable electronic form with a non-empty code first
     * sends the code through submitAttendance, together with a string interleaving the dispatch id
     * and customer id, and the outcome resumes in onEvent(IntPairResult). An editable electronic
     * form with an empty code does nothing. A locked electronic form or a paper form uploads
     * straight away.
     */
    public void saveOrSubmit() {
        // 处理电子单的请求
        if (fpTypeText.getText().toString().equals("电子单")) {
            if (editable) {
                if (!AppUtils.isEmpty(codeEdit.getText().toString())) {
                    workEditAct.crmProgerssDialog.setMessage(R.string.crm_ck_message);
                    workEditAct.crmProgerssDialog.show();
                    CrmController.getInstance().submitAttendance(getActivity(), String.valueOf(dispatchId), codeEdit.getText().toString(),
                            CommonUtils.interleaveStrings(String.valueOf(dispatchId), String.valueOf(mainBean.getCustomer_id())));
                }
            } else {
                submitInstallInfo();
            }
        } else {
            submitInstallInfo();
        }

    }

    /**
     * 拼PC信息
     *
     * @return 拼PC信息
     */
    public String buildPcInfoString() {
        // Builds the form "type;cpu;memory;hd", for example "A;B;C;D". This is the format the
        // requestPcInfo result is split back from.
        return String.format("%s;%s;%s;%s", pcTypeEdit.getText().toString(), pcCpuEdit.getText().toString(), pcMemoryEdit.getText().toString(), pcHdEdit.getText().toString());
    }

    /**
     * Copies the form into mainBean, serializes the whole bean with Gson, and uploads it with
     * photo set type 4 along with the photo list, licence, QR text, deleted ids, user id and the
     * computer-info string.
     */
    public void submitInstallInfo() {

        mainBean.setAddress(addressText.getText().toString());

        mainBean.setLinkman(contactsEdit.getText().toString());
        mainBean.setMobile(phoneEdit.getText().toString());
        mainBean.setTel(CommonUtils.nullToEmpty(telEdit.getText().toString()));
        mainBean.setEncryption_card(CommonUtils.nullToEmpty(encryptionCardEdit.getText().toString()));
        mainBean.setSoftware_version(CommonUtils.nullToEmpty(softwareVersionEdit.getText().toString()));
        mainBean.setSite_number(CommonUtils.nullToEmpty(siteNumberEdit.getText().toString()));
        mainBean.setInterface_registration_code(CommonUtils.nullToEmpty(interfaceCodeEdit.getText().toString()));
        mainBean.setPc_type(CommonUtils.nullToEmpty(pcTypeEdit.getText().toString()));

        mainBean.setPc_cpu(CommonUtils.nullToEmpty(pcCpuEdit.getText().toString()));
        mainBean.setPc_memory(CommonUtils.nullToEmpty(pcMemoryEdit.getText().toString()));
        mainBean.setPc_hd(CommonUtils.nullToEmpty(pcHdEdit.getText().toString()));
        mainBean.setSys_verson(CommonUtils.nullToEmpty(systemVersionEdit.getText().toString()));
        mainBean.setDb_verson(CommonUtils.nullToEmpty(databaseVersionEdit.getText().toString()));

        // A hidden "other" row is stored as empty, so stale free text is not sent after switching
        // to a listed option.
        mainBean.setSystem_environments_other(systemOtherEdit.isShown() ? systemOtherEdit.getText().toString() : "");
        mainBean.setDatabase_type_other(databaseOtherEdit.isShown() ? databaseOtherEdit.getText().toString() : "");
        mainBean.setNet_other(netOtherEdit.isShown() ? netOtherEdit.getText().toString() : "");

        mainBean.setNet_adsl(CommonUtils.nullToEmpty(netAdslEdit.getText().toString()));

        mainBean.setNotes(CommonUtils.nullToEmpty(problemEdit.getText().toString()));
        mainBean.setNotes2(CommonUtils.nullToEmpty(feedbackEdit.getText().toString()));

        Gson gson = new Gson();
        String json = gson.toJson(mainBean);

        workEditAct.crmProgerssDialog.show();
        CrmController.getInstance().uploadPhotoSet(getActivity(), 4, photoList,
                licencePhoto, qrCode, deletedPhotoIds, CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"),
                json, "", buildPcInfoString());
    }

    //企业安装更新
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IntPairResult event) {
        // The event is removed so a later subscriber registration does not trigger a second
        // upload.
        EventBus.getDefault().removeStickyEvent(event);
        // On success, the returned second value becomes the satisfaction score before the upload.
        // On failure, the dialog closes and the message is looked up in the host's CkArray by the
        // first value.
        if (event.checked) {
            workEditAct.crmProgerssDialog.setMessage(R.string.crm_save_text);
            mainBean.setSatisfaction(event.second);
            submitInstallInfo();
        } else {
            workEditAct.crmProgerssDialog.dismiss();
            CommonUtils.showTextToast(getActivity(), workEditAct.CkArray[event.first]);
        }
    }
}
