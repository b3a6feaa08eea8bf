/*
 * Fragment for the customer section of a work form. initView wires the views from the inflated
 * layout, bindData fills them and decides whether the bill type may change, and checkInput
 * validates the fields before submission. Taps on the photo, license and option rows open other
 * screens, and onActivityResult folds their results back into shared state: workPhotos and
 * delPhotos hold the company photos, and workPhoto and scanResult hold the business license. The
 * license row cycles through scanner, preview and camera screens, and each reports back under its
 * own request code. Every view field is null until onCreateView runs initView, so bindData and
 * checkInput must come after it.
 */
package com.jalverix.quarolor.crm.fragment.editFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.PhotoManageAct;
import com.jalverix.quarolor.crm.activity.ScanResultShowAct;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.myzxing.ScanImpl.IScanImpl;
import com.jalverix.quarolor.myzxing.activity.CaptureActivity;

import app.chat.export.AudioFileNamer;
import app.crm.util.CrmNavigator;
import app.crm.util.CommonUtils;
import app.util.ImageUtils;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户信息
 */

public class CustInfoRwFragment extends BaseFragment implements View.OnClickListener, IScanImpl {
    /**
     * Null until initView runs from onCreateView, so no method that reads these views may be
     * called before the view exists.
     */
    public TextView tvTitle, tvFpType, tvLabel, tvEditName;
    public TextView tvCmpName, tvServiceType;
    public TextView tvQyPhotoCount, tvBlPhotoCount;
    public EditText etAddress, etContacts, etPhone, etTel, etCode, etCustomerSignature;
    public View ivFpType;
    //单据类型，电子单需要控制是否可编辑
    public String[] fpTypeOptions = {"电子单", "纸质单"};
    //开关
    public String[] yesNoOptions = {"否", "是"};
    //编辑标识
    public boolean inputEnabled = false;
    public LinearLayout llFpType, llCustomerSignature, llEditQyname, llServiceType, llQyPhoto, llQyPhotoBl;
    public View viewDisLine, lineView;
    /**
     * Business license photo; an empty path together with an empty id means none is attached, the
     * test used by bindData, onClick and the scan branch.
     */
    public TEditWorkPhoto workPhoto;
    /**
     * File the camera is told to write to; the requestCamera branch reads it back, so it must be
     * set before that launch.
     */
    public File photoFile;
    /**
     * Text from the last QR scan, stored by bindData or by the requestScan branch.
     */
    public String scanResult;

    //企业照片管理
    public final int requestPhotoManage = 1003;
    //二维码扫描
    public final int requestScan = 1004;
    //营业执照预览
    public final int requestLicense = 1005;
    //营业执照拍照
    public final int requestCamera = 1006;
    //删除的照片id
    public String delPhotos;
    /**
     * Either empty or the uploaded marker, mirroring the license row text after a scan result.
     */
    public String uploadStatus = "";
    /**
     * Company photos; bindData replaces this with the caller's list, so later in-place changes by
     * handlePhotoResult show up in that same list.
     */
    public List<TEditWorkPhoto> workPhotos = new ArrayList<>();

    public CustInfoRwFragment() {

    }

    //校验必填数据
    public Boolean checkInput() {
        // Compares the shown bill-type text with the fpTypeOptions entries; if it matches neither,
        // both the code and signature checks are skipped. Checks run in order, and the first
        // failure shows a toast and returns false.
        if (tvFpType.getText().toString().equals("电子单")) {
            // 电子单
            if (AppUtils.isEmpty(etCode.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "验证码"));
                return false;
            }
        } else if (tvFpType.getText().toString().equals("纸质单")) {
            // 纸质单
            if (AppUtils.isEmpty(etCode.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "单据号"));
                return false;
            }
            if (AppUtils.isEmpty(etCustomerSignature.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "签字"));
                return false;
            }
        }
        //客户地址
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etAddress.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "客户地址"));
            return false;
        }
        //联 系 人
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etContacts.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "联系人"));
            return false;
        }
        //手机号码
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etPhone.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "手机"));
            return false;
        }
        // The format check comes after the emptiness check, so an empty phone gets the
        // missing-field message rather than the format one.
        if (!CommonUtils.isPhoneNumber(etPhone.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写正确的手机号码");
            return false;
        }
        //固定电话
        String tel = etTel.getText().toString();
        // The landline is optional. When given, a dash allows one more character: "010-12345678"
        // (12 characters with a dash) passes against the limit of 13, while "0101234567890" (13
        // characters, no dash) fails against the limit of 12.
        if (!AppUtils.isEmpty(etTel.getText().toString())) {
            if (tel.contains("-")) {
                if (tel.length() > 13) {
                    CommonUtils.showTextToast(getActivity(), "请填写正确的固话");
                    return false;
                }
            } else {
                if (tel.length() > 12) {
                    CommonUtils.showTextToast(getActivity(), "请填写正确的固话");
                    return false;
                }
            }
        }
        //企业照片
        if (llQyPhoto.isShown() && AppUtils.isEmpty(tvQyPhotoCount.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), getResources().getString(R.string.crm_uploading_qy_null));
            return false;
        }
        //营业执照
        if (llQyPhotoBl.isShown() && AppUtils.isEmpty(tvBlPhotoCount.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), getResources().getString(R.string.crm_uploading_bl_null));
            return false;
        }
        return true;
    }

    //附值
    public void bindData(int qyPhotoFlag, int qyFlag, List<TEditWorkPhoto> workPhotos, TEditWorkPhoto workPhoto, String scanResult,
                         String cmpName, int fpType,
                         String address, String contacts, String phone, String tel,
                         int qyName, String serviceType, String status
    ) {
        this.tvCmpName.setText(CommonUtils.emptyToDefault(cmpName));
        // fpType and qyName index two-element arrays, so each must be 0 or 1 or the lookup throws;
        // status must be non-null because equals is called on it.
        this.tvFpType.setText(fpTypeOptions[fpType]);
        // A completed bill of type 0 is locked: the code field stops taking focus, both texts are
        // greyed, the arrow is hidden and no click listener is set on the bill-type row. In every
        // other case inputEnabled becomes true, except for status arrive, where it keeps its prior
        // value.
        if (status.equals("complete") && fpType == 0) {
            //已完成的情况下判断票单类型是否为电子单
            inputEnabled = false;
            this.etCode.setFocusable(false);
            this.etCode.setFocusableInTouchMode(false);
            this.tvFpType.setTextColor(getResources().getColor(R.color.crm_textbg1));
            this.etCode.setTextColor(getResources().getColor(R.color.crm_textbg1));
            ivFpType.setVisibility(View.GONE);
        } else {
            if (!status.equals("arrive")) {
                inputEnabled = true;
            }
            this.tvFpType.setTextColor(getResources().getColor(R.color.crm_textbg));
            this.etCode.setTextColor(getResources().getColor(R.color.crm_textbg));
            ivFpType.setVisibility(View.VISIBLE);
            llFpType.setOnClickListener(this);
        }
        // Runs after the type text is set, so the label, hint, code length and signature row all
        // match fpType.
        applyFpType(fpType);
        this.etAddress.setText(CommonUtils.emptyToDefault(address));
        this.etContacts.setText(CommonUtils.emptyToDefault(contacts));
        this.etPhone.setText(AppUtils.isEmpty(phone) ? "" : phone);
        this.etTel.setText(AppUtils.isEmpty(tel) ? "" : tel);
        this.tvEditName.setText(yesNoOptions[qyName]);
        this.tvServiceType.setText(CommonUtils.emptyToDefault(serviceType));
        this.llEditQyname.setOnClickListener(this);
        this.llServiceType.setOnClickListener(this);
        // Phone input is capped at 11 characters and landline input at 13, the dashed limit that
        // checkInput allows.
        this.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        this.etTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        this.llQyPhoto.setVisibility(qyPhotoFlag == 1 ? View.VISIBLE : View.GONE);//企业照片
        this.llQyPhotoBl.setVisibility(qyFlag == 1 ? View.VISIBLE : View.GONE);//营业执照
        // The list and workPhoto are kept by reference and must be non-null, since size and
        // getPath are called on them just below.
        this.workPhotos = workPhotos;
        this.workPhoto = workPhoto;
        this.scanResult = scanResult;
        this.tvQyPhotoCount.setText(this.workPhotos.size() == 0 ? "" : String.format("%s张", this.workPhotos.size()));
        this.tvBlPhotoCount.setText(TextUtils.isEmpty(workPhoto.getPath()) && TextUtils.isEmpty(workPhoto.getId()) ? "" : "已上传");
    }

    public void setLineVisibility(int visibility) {
        llServiceType.setVisibility(visibility);
        lineView.setVisibility(visibility);
    }

    /**
     * Also registers the two photo rows as click targets; the option rows are registered in
     * bindData instead.
     */
    public final void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvCmpName = (TextView) view.findViewById(R.id.tv_cmp_name);
        tvFpType = (TextView) view.findViewById(R.id.tv_fp_type);
        etAddress = (EditText) view.findViewById(R.id.et_address);
        etContacts = (EditText) view.findViewById(R.id.et_contacts);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etTel = (EditText) view.findViewById(R.id.et_tel);
        etCode = (EditText) view.findViewById(R.id.et_code);
        llFpType = (LinearLayout) view.findViewById(R.id.ll_fp_type);
        ivFpType = view.findViewById(R.id.iv_fp_type);
        llCustomerSignature = (LinearLayout) view.findViewById(R.id.ll_customer_signature);
        etCustomerSignature = (EditText) view.findViewById(R.id.et_customer_signature);

        tvLabel = (TextView) view.findViewById(R.id.tv1);
        llEditQyname = (LinearLayout) view.findViewById(R.id.ll_edit_qyname);
        tvEditName = (TextView) view.findViewById(R.id.tv_isEdit_name);
        llServiceType = (LinearLayout) view.findViewById(R.id.ll_service_type);
        tvServiceType = (TextView) view.findViewById(R.id.tv_service_type);

        lineView = view.findViewById(R.id.line);
        viewDisLine = view.findViewById(R.id.view_dis_line);

        llQyPhoto = (LinearLayout) view.findViewById(R.id.ll_qy_photo);
        llQyPhotoBl = (LinearLayout) view.findViewById(R.id.ll_qy_photo_bl);
        tvQyPhotoCount = (TextView) view.findViewById(R.id.tv_photo_center_qy);
        tvBlPhotoCount = (TextView) view.findViewById(R.id.tv_photo_center_bl);
        llQyPhoto.setOnClickListener(this);
        llQyPhotoBl.setOnClickListener(this);
    }

    /**
     * Sets the edit-name row text directly; onActivityResult here has no branch for code 102,
     * which the option rows launch with.
     */
    public void setQyName(String qyName) {
        this.tvEditName.setText(qyName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cancelled or failed result is dropped, including a cancelled camera shot, so
        // workPhoto and the counts stay as they were.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case requestPhotoManage:
                if (data == null) return;
                handlePhotoResult(data);
                break;
            case requestScan:
                if (data == null) return;
                // The scanner returns either a captured image path under tempFile or decoded text
                // under scanRes. A path is compressed and becomes the new license photo; otherwise
                // the text is stored.
                String tempFile = data.getStringExtra("tempFile");
                if (!AppUtils.isEmpty(tempFile)) {
                    ImageUtils.compressImage(tempFile);
                    this.workPhoto = new TEditWorkPhoto("", tempFile);
                } else {
                    this.scanResult = data.getStringExtra("scanRes");
                }
                // Decoded text is shown in ScanResultShowAct, launched under the same request
                // code, so its result comes back into this branch.
                if (!AppUtils.isEmpty(this.scanResult) && AppUtils.isEmpty(tempFile)) {
                    Intent intent = new Intent(getActivity(), ScanResultShowAct.class);
                    intent.putExtra("scanRes", this.scanResult);
                    startActivityForResult(intent, requestScan);
                }
                this.uploadStatus = TextUtils.isEmpty(workPhoto.getPath()) && TextUtils.isEmpty(workPhoto.getId()) ? "" : "已上传";
                this.tvBlPhotoCount.setText(this.uploadStatus);
                break;
            case requestLicense:
                if (data == null) return;
                // The preview reports a follow-up action: 1 opens the camera, writing to a new
                // file named by the current time in milliseconds; 2 reopens the scanner; any other
                // value does nothing.
                int workType = data.getIntExtra("workType", 0);
                if (workType == 1) {
                    photoFile = new File(AudioFileNamer.getFilePath(getContext(), System.currentTimeMillis() + ".jpg"));
                    Intent photoIntent = CrmNavigator.buildCaptureIntent(getActivity(), photoFile);
                    startActivityForResult(photoIntent, requestCamera);
                } else if (workType == 2) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, requestScan);
                }
                break;
            case requestCamera:
                // data is not read here; the branch relies on photoFile having been set when the
                // camera was launched, and marks the row uploaded as soon as the shot returns.
                if (photoFile != null) {
                    workPhoto = new TEditWorkPhoto("", photoFile.getAbsolutePath());
                    this.tvBlPhotoCount.setText("已上传");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qy_photo:
                Intent intent = PhotoManageAct.newCreateIntent(getActivity(), 0);
                // The raw cast needs workPhotos to actually be an ArrayList. That holds for the
                // field's initial value, but after bindData it depends on the list the caller
                // passed.
                intent.putParcelableArrayListExtra("photoList", (ArrayList) workPhotos);
                startActivityForResult(intent, requestPhotoManage);
                break;
            case R.id.ll_qy_photo_bl://营业执照
                // With no license photo yet, the row opens the scanner in type 1 mode; once one
                // exists, it opens a preview whose result arrives as requestLicense.
                if (TextUtils.isEmpty(workPhoto.getPath()) && TextUtils.isEmpty(workPhoto.getId())) {
                    Intent iLic = new Intent(getActivity(), CaptureActivity.class);
                    iLic.putExtra("type", 1);
                    startActivityForResult(iLic, requestScan);
                } else {
                    CrmNavigator.showPhotoPreview(this.workPhoto, "营业执照", getActivity(), requestLicense);
                }
                break;
            case R.id.ll_edit_qyname:
                // These three rows open the option editor with the current text as the default,
                // differing only in the editor code; all use request code 102.
                CrmNavigator.startWorkEditWithDefault(getActivity(), 16, tvEditName.getText().toString(), 102);
                break;
            case R.id.ll_service_type:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 13, tvServiceType.getText().toString(), 102);
                break;
            case R.id.ll_fp_type:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 18, tvFpType.getText().toString(), 102);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the layout params declared on the layout root are
        // ignored.
        View view = inflater.inflate(R.layout.fragment_crm_custrw, null);
        initView(view);
        return view;
    }

    @Override
    public void scanResult(Activity activity, String result) {
        // Scanner callback: the result goes back under the scanRes key that the requestScan branch
        // reads, and the scanning activity closes with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("scanRes", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void applyFpType(int fpTypeIndex) {
        // Each branch replaces etCode's filters, so switching type also drops the other type's
        // limit: 3 characters for index 0, 15 for index 1. Any other index leaves the views
        // unchanged.
        if (fpTypeIndex == 0) {
            tvLabel.setText("验证码");
            etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etCode.setHint(R.string.crm_edt_hint_updateback);
            viewDisLine.setVisibility(View.GONE);
            llCustomerSignature.setVisibility(View.GONE);
        } else if (fpTypeIndex == 1) {
            tvLabel.setText("单据号");
            etCode.setHint(R.string.crm_edt_hint_num);
            etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            viewDisLine.setVisibility(View.VISIBLE);
            llCustomerSignature.setVisibility(View.VISIBLE);
        }
    }

    public final void handlePhotoResult(Intent data) {
        if (workPhotos == null) {
            workPhotos = new ArrayList<>();
        }
        // The list is cleared and refilled in place rather than replaced, so any reference held
        // elsewhere sees the new photos. Both the workPhotos and delPhotos extras must be present,
        // or this throws.
        workPhotos.clear();
        workPhotos.addAll(data.getParcelableArrayListExtra("workPhotos"));
        this.tvQyPhotoCount.setText(workPhotos.size() == 0 ? "" : String.format("%s张", workPhotos.size()));
        List<String> delPhotoIds = data.getStringArrayListExtra("delPhotos");
        // Example: with delPhotos already "7" and new ids [3, 5], the buffer builds "3,5", then a
        // comma, then "7", giving "3,5,7". With no new ids it stays "7", and starting from null it
        // is just "3,5".
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < delPhotoIds.size(); i++) {
            buf.append(delPhotoIds.get(i));
            if (i < delPhotoIds.size() - 1) {
                buf.append(",");
            }
        }
        // The newly deleted ids are joined with commas and placed first, and whatever delPhotos
        // held before is appended after them, separated by a comma, so ids deleted over several
        // visits to the photo screen pile up here.
        if (buf.length() > 0 && !TextUtils.isEmpty(this.delPhotos)) {
            buf.append(",");
        }
        this.delPhotos = buf.append(this.delPhotos == null ? "" : this.delPhotos).toString();
    }
}
