/*
 * Collects the fields of a contract archive entry form and hands submission, attachment opening
 * and the attachment source popup to a ContractSubmitter built around this activity. onCreate
 * inflates the layout, then initView binds every widget and sets input limits, initData defaults
 * both dates to today, and initListener wires clicks, the amount watcher and the scroll touch
 * listener; the bindings must come first because the other two steps dereference those fields.
 * Taps on selector rows start picker screens for a result, each with its own request code, and
 * onActivityResult routes the returned value by that code into ids, label text, the customer id or
 * the two file paths. The ContractView getters read that state and the live widget text back at
 * call time.
 */
package com.jalverix.quarolor.crm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TcustList;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;
import com.zenratec.model.TMediaInfo;

import app.crm.callback.ContractFileTouchListener;
import app.crm.callback.PriceInputWatcher;
import crm.input.InputFilters;
import crm.nearby.view.ContractView;
import app.crm.customer.ContractSubmitter;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.util.DateUtils;
import app.util.FilePathUtils;
import app.image.PickerBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * 合同归档录入
 */
public class CrmContractFileEntryAct extends BaseCrmActivity implements View.OnClickListener, ContractView {

    public ScrollView scrollView;
    public View rootLayout;
    public ClearEditText ceNumberEdit;
    public View ceTypeLayout;
    public TextView ceTypeText;
    public View companyInfoLayout;
    public TextView companyInfoText;
    public View virtualArchiveLayout;
    public TextView virtualArchiveText;
    public ClearEditText scanImagesEdit;
    public View signingDateLayout;
    public TextView signingDateText;
    public View endDateLayout;
    public TextView endDateText;
    public ClearEditText titleEdit;
    public ClearEditText amountEdit;
    public View securityLayout;
    public TextView securityText;
    public ClearEditText fileNumberEdit;
    public View attachmentsLayout;
    public TextView attachmentsText;
    public View scannedLayout;
    public TextView scannedText;
    public ClearEditText notesEdit;
    public TextView submitText;

    /**
     * Rows that replace the "add" text once a file is chosen; tapping the row opens the file,
     * tapping the delete image clears it.
     */
    public View attachmentsContentLayout;
    public TextView attachmentsContentText;
    public ImageView attachmentsDelImage;
    public View scannedContentLayout;
    public TextView scannedContentText;
    public ImageView scannedDelImage;

    /**
     * Created in onCreate before the views are bound.
     */
    public ContractSubmitter helper;

    /**
     * Request codes 1 to 8 are distinct compile-time constants, which lets onActivityResult use
     * them as case labels to tell which picker returned.
     */
    public final int requestCeType = 1;
    public final int requestVirtualArchive = 2;
    public final int requestSecurity = 3;
    public final int requestSigningDate = 4;
    public final int requestEndDate = 5;
    public final int requestAttachment = 6;
    public final int requestScanned = 7;
    public final int requestCustomer = 8;

    /**
     * Paths of the electronic attachment and the scanned copy; an empty string means no file is
     * chosen, and both are reset to empty on delete or when a file is over its size limit.
     */
    public String caPath = "";
    public String csPath = "";

    /**
     * Stays empty until a customer is returned from the search screen.
     */
    public String custId = "";
    /**
     * Ids from the type and security selections; they stay 0 until a selection returns.
     */
    public int ceTypeId;
    public int securityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because findViewById resolves against it.
        setContentView(R.layout.crm_contract_file_entry_edit);
        helper = new ContractSubmitter(this);

        initView();
        initData();
        initListener();
    }

    public final void initData() {
        setTitle(R.string.crm_contract_entry_title);
        // Both dates start as today in yyyy-MM-dd form, and that text is also passed as the preset
        // value when the date wheel opens.
        signingDateText.setText(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        endDateText.setText(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        ceTypeLayout.setOnClickListener(this);
        companyInfoLayout.setOnClickListener(this);
        virtualArchiveLayout.setOnClickListener(this);
        signingDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        // For the two file rows the click goes on the text, not the whole layout, so once the text
        // is hidden after a pick only the content row and delete image react.
        attachmentsText.setOnClickListener(this);
        scannedText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        attachmentsDelImage.setOnClickListener(this);
        scannedDelImage.setOnClickListener(this);

        attachmentsContentLayout.setOnClickListener(this);
        scannedContentLayout.setOnClickListener(this);
        // The watcher receives the activity, which exposes amountEdit through the static
        // getAmountEdit accessor.
        amountEdit.addTextChangedListener(new PriceInputWatcher(this));
        scrollView.setOnTouchListener(new ContractFileTouchListener(this));
    }

    public final void initView() {
        scrollView = (ScrollView) findViewById(R.id.sv_root);
        rootLayout = findViewById(R.id.ll_sv_root);

        ceNumberEdit     = (ClearEditText) findViewById(R.id.et_ce_number);
        ceTypeLayout     = findViewById(R.id.ll_ce_type);
        ceTypeText       = (TextView) findViewById(R.id.tv_ce_type);
        companyInfoLayout= findViewById(R.id.ll_ce_company_info);
        companyInfoText  = (TextView) findViewById(R.id.tv_ce_company_info);
        virtualArchiveLayout = findViewById(R.id.ll_ce_virtual_archive);
        virtualArchiveText   = (TextView) findViewById(R.id.tv_ce_virtual_archive);
        scanImagesEdit   = (ClearEditText) findViewById(R.id.et_images_number);
        signingDateLayout    = findViewById(R.id.ll_ce_signing_date);
        signingDateText      = (TextView) findViewById(R.id.tv_ce_signing_date);
        endDateLayout    = findViewById(R.id.ll_ce_end_date);
        endDateText      = (TextView) findViewById(R.id.tv_ce_end_date);
        titleEdit        = (ClearEditText) findViewById(R.id.et_ce_title);
        amountEdit       = (ClearEditText) findViewById(R.id.et_ce_amount);
        securityLayout   = findViewById(R.id.ll_ce_security);
        securityText     = (TextView) findViewById(R.id.tv_ce_security);
        fileNumberEdit   = (ClearEditText) findViewById(R.id.et_file_number);
        attachmentsLayout    = findViewById(R.id.ll_contract_attachments);
        attachmentsText      = (TextView) findViewById(R.id.tv_contract_attachments);
        scannedLayout       = findViewById(R.id.ll_contract_scanned);
        scannedText         = (TextView) findViewById(R.id.tv_contract_scanned);
        notesEdit        = (ClearEditText) findViewById(R.id.et_ce_notes);
        submitText       = (TextView) findViewById(R.id.tv_submit);

        attachmentsContentLayout    = findViewById(R.id.ll_contract_attachments_content);
        attachmentsContentText      = (TextView) findViewById(R.id.tv_contract_attachments_content);
        attachmentsDelImage         = (ImageView) findViewById(R.id.iv_contract_attachments_del);
        scannedContentLayout        = findViewById(R.id.ll_contract_scanned_content);
        scannedContentText          = (TextView) findViewById(R.id.tv_contract_scanned_content);
        scannedDelImage             = (ImageView) findViewById(R.id.iv_contract_scanned_del);

        // Each free-text field gets the emoji pattern and a length cap: 30 for the contract
        // number, 40 for the title, 30 for the file number and 100 for notes.
        InputFilters.setFilters(this, ceNumberEdit, InputFilters.emojiPattern, 30, false);
        InputFilters.setFilters(this, titleEdit,    InputFilters.emojiPattern, 40, false);
        InputFilters.setFilters(this, fileNumberEdit, InputFilters.emojiPattern, 30, false);
        InputFilters.setFilters(this, notesEdit,    InputFilters.emojiPattern, 100, false);
    }

    @Override
    public void onActivityResult(int selectMode, int resultCode, Intent data) {
        super.onActivityResult(selectMode, resultCode, data);
        // A cancelled or empty result returns here, leaving every field as it was.
        if(resultCode != RESULT_OK  || data == null)
            return;

        // Read for every result, but dereferenced only in the type, virtual archive and security
        // cases, whose pickers return it under this key.
        TEditselectList returned = data.getParcelableExtra("goFinish");

        switch (selectMode) {
            case requestCeType://合同类型
                ceTypeId = returned.getID();
                ceTypeText.setText(returned.getNAME());
                break;
            case requestVirtualArchive://是否虚拟归档
                virtualArchiveText.setText(returned.getNAME());
                // Only the exact name "是" hides the attachment and scanned rows; any other name
                // shows them. Hiding them leaves caPath and csPath as they are.
                boolean isYes = TextUtils.equals("是", returned.getNAME());
                attachmentsLayout.setVisibility(isYes ? View.GONE : View.VISIBLE);
                scannedLayout.setVisibility(isYes ? View.GONE : View.VISIBLE);
                break;
            case requestSecurity://密级
                securityId = returned.getID();
                securityText.setText(returned.getNAME());
                break;
            case requestSigningDate://签订日期
                signingDateText.setText(data.getStringExtra("crmSelect"));
                break;
            case requestEndDate://失效日期
                endDateText.setText(data.getStringExtra("crmSelect"));
                break;
            case requestAttachment://合同电子版附件
                // The picker result comes in one of three shapes: a TMediaInfo carrying a path, an
                // Intent whose data URI is resolved to a file path, or a string list under the
                // same key.
                Parcelable path = data.getParcelableExtra("com.ns.zenratec.extra.PHOTO_PATHS");
                if (path instanceof TMediaInfo) {
                    caPath = ((TMediaInfo) path).getPath();
                } else if(path instanceof Intent) {
                    caPath =  FilePathUtils.resolvePath(this, Uri.parse(((Intent) path).getDataString()));
                } else {
                    // From the list, only the first path is taken; an empty list leaves caPath
                    // unchanged.
                    ArrayList<String> list = data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS");
                    if(!list.isEmpty())
                        caPath = list.get(0);
                }

                // An empty path after resolution is reported, and the rows are not switched.
                if(TextUtils.isEmpty(caPath)){
                    CommonUtils.showTextToast(CrmContractFileEntryAct.this, "文件获取失败，请重新选择！");
                    return;
                }

                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, so a file of 10,485,761 bytes
                // is rejected while one of exactly 10,485,760 is accepted. File.length returns 0
                // for a path that does not exist, which passes this check.
                if (new File(caPath).length() > 10 * 1024 * 1024L) {
                    caPath = "";
                    CommonUtils.showTextToast(CrmContractFileEntryAct.this, "不能发送大于10M的文件");
                    return;
                }

                // Swaps the "add" text for the content row and shows only the file's name, not its
                // full path.
                attachmentsText.setVisibility(View.GONE);
                attachmentsContentLayout.setVisibility(View.VISIBLE);
                attachmentsContentText.setText(new File(caPath).getName());
                break;
            case requestScanned://合同扫描件
                Parcelable scanPath = data.getParcelableExtra("com.ns.zenratec.extra.PHOTO_PATHS");
                // Only two shapes are handled here; when neither matches, csPath keeps its earlier
                // value.
                if (scanPath instanceof TMediaInfo) {
                    csPath = ((TMediaInfo) scanPath).getPath();
                } else if(scanPath instanceof Intent) {
                    csPath =  FilePathUtils.resolvePath(this, Uri.parse(((Intent) scanPath).getDataString()));
                }

                if (TextUtils.isEmpty(csPath)){
                    CommonUtils.showTextToast(CrmContractFileEntryAct.this, "文件获取失败，请重新选择！");
                    return;
                }

                // Same check with a 50 MB limit (52,428,800 bytes), matching the cap given to the
                // picker in onClick.
                if (new File(csPath).length() > 50 * 1024 * 1024L) {
                    csPath = "";
                    CommonUtils.showTextToast(CrmContractFileEntryAct.this, "不能发送大于50M的文件");
                    return;
                }

                scannedText.setVisibility(View.GONE);
                scannedContentLayout.setVisibility(View.VISIBLE);
                scannedContentText.setText(new File(csPath).getName());
                break;
            case requestCustomer:
                // A missing customer leaves custId and the company text unchanged.
                TcustList custList = data.getParcelableExtra("tcust");
                if(custList != null) {
                    custId = String.valueOf(custList.getOrg_customer_id());

                    // Shows the customer name, a blank line, then the tax code, so a name "N" with
                    // code "C" appears as three lines: N, an empty line, C.
                    companyInfoText.setText(String.format("%s\n\n%s", custList.getCust_name(), custList.getCust_tax_code()));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        PickerBuilder pickerBuilder;
        //清除已上传文件
        switch (v.getId()) {
            // This first switch handles only the two delete images; their ids match no case in the
            // second switch, so a delete tap does nothing more.
            case R.id.iv_contract_attachments_del://合同附件
                // Restores the "add" text and clears the path, so a later submit sees no
                // attachment.
                attachmentsText.setVisibility(View.VISIBLE);
                attachmentsContentLayout.setVisibility(View.GONE);
                attachmentsContentText.setText("");
                caPath = "";
                break;
            case R.id.iv_contract_scanned_del://合同扫描件
                scannedText.setVisibility(View.VISIBLE);
                scannedContentLayout.setVisibility(View.GONE);
                scannedContentText.setText("");
                csPath = "";
                break;
        }

        switch (v.getId()) {
            case R.id.ll_ce_type://合同类型
                // The current label text is passed as the preset choice, so the picker can open on
                // the existing selection.
                CrmNavigator.startWorkEditWithDefault(this, 42, ceTypeText.getText().toString(), requestCeType);
                break;

            case R.id.ll_ce_virtual_archive://是否虚拟归档
                WorkEditSelectList.intentCreate(this, 16, virtualArchiveText.getText().toString(), "", requestVirtualArchive, -1, "虚拟归档", "");
                break;

            case R.id.ll_ce_company_info://公司信息
                // The result returns under requestCustomer, and onActivityResult reads the
                // TcustList from it.
                startActivityForResult(CrmSearchAct.intentCreate(mContext, "cust_contract"), requestCustomer);
                break;

            case R.id.ll_ce_signing_date://签订日期
                // Passes the current date text so the wheel opens on the date already shown.
                startActivityForResult(TimeWheelActivity.createIntent(mContext, 7, signingDateText.getText().toString()), requestSigningDate);
                break;

            case R.id.ll_ce_end_date://失效日期
                startActivityForResult(TimeWheelActivity.createIntent(mContext, 7, endDateText.getText().toString()), requestEndDate);
                break;

            case R.id.ll_ce_security://密级
                CrmNavigator.startWorkEditWithDefault(this, 43, securityText.getText().toString(), requestSecurity);
                break;

            case R.id.tv_contract_attachments://合同附件
                helper.showAttachmentPopup(requestAttachment);
                break;

            case R.id.tv_contract_scanned://合同扫描件
                // The scanned copy goes through PickerBuilder directly, with mode 4, a zip file
                // type, a 50 MB cap and the IM id of the logged-in user; the id is empty when
                // there is no login info.
                pickerBuilder = PickerBuilder.createFromActivity(this, requestScanned);
                pickerBuilder.setMode(4);
                pickerBuilder.setPdfImId(IMLoginManager.instance().getLoginInfo() != null
                        ? String.valueOf(IMLoginManager.instance().getLoginInfo().getImId()) : "");
                pickerBuilder.setFileType("application/zip");
                pickerBuilder.setMaxSize(50 * 1024 * 1024);
                pickerBuilder.setTitleName("合同扫描件");
                pickerBuilder.start();
                break;

            case R.id.ll_contract_attachments_content:
                // Opens whatever path is stored; the content row is only visible after a file
                // passed the empty and size checks.
                helper.openAttachment(caPath);
                break;

            case R.id.ll_contract_scanned_content:
                helper.openAttachment(csPath);
                break;

            case R.id.tv_submit:
                // Submission is handed to the helper, which was built with this activity and its
                // ContractView getters.
                helper.submit();
                break;
        }
    }

    @Override
    public String getCeNum() {
        return ceNumberEdit.getText().toString();
    }

    @Override
    public int getCeTypeId() {
        // Returns the id from the last type selection, or 0 if none was made, even when the label
        // text has been preset.
        return ceTypeId;
    }

    @Override
    public String getCeType() {
        return ceTypeText.getText().toString();
    }

    @Override
    public String getCompanyInfo() {
        return companyInfoText.getText().toString();
    }

    @Override
    public String getCeVa() {
        return virtualArchiveText.getText().toString();
    }

    @Override
    public String getScanImages() {
        return scanImagesEdit.getText().toString();
    }

    @Override
    public String getSigningDate() {
        return signingDateText.getText().toString();
    }

    @Override
    public String getEndDate() {
        return endDateText.getText().toString();
    }

    @Override
    public String getCeName() {
        return titleEdit.getText().toString();
    }

    @Override
    public String getCeamount() {
        return amountEdit.getText().toString();
    }

    @Override
    public int getCeCsId() {
       // The security id from the last security selection, or 0 if none was made.
       return securityId;
    }

    public String getCeSecurity() {
        return securityText.getText().toString();
    }

    @Override
    public String getFileNumber() {
        return fileNumberEdit.getText().toString();
    }

    @Override
    public String getCeNotes() {
        return notesEdit.getText().toString();
    }

    @Override
    public String getCaPath() {
        return caPath;
    }

    @Override
    public String getCsPath() {
        // An empty string means no scanned copy; a path set through the picker has passed the 50
        // MB check.
        return csPath;
    }

    @Override
    public String getCustId() {
        // Customer id as a string of getOrg_customer_id, or empty if no customer was chosen.
        return custId;
    }

    /**
     * Static accessors give code that holds an activity reference, such as the listeners created
     * in initListener, access to the amount field and the scroll content root.
     */
    public static ClearEditText getAmountEdit(CrmContractFileEntryAct activity) {
        return activity.amountEdit;
    }

    public static View getRootLayout(CrmContractFileEntryAct activity) {
        return activity.rootLayout;
    }
}
