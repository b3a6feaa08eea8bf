/*
 * Shows one invoice's details and lets the user view, download or upload its voucher image, and
 * start or view its reimbursement. onCreate binds the views, wires the picture fragment's result
 * callback and calls loadInvoiceDetail. That method fetches the detail on an IO thread and hands
 * the response to a callback on the main thread. initView then fills the fields and, through
 * updateButtons, chooses which action rows are visible and how the reimburse row is labelled.
 * Picked pictures go through uploadImages and then uploadFiles, and two EventBus events trigger a
 * reload. invoiceDetail must be set, for example through setInvoiceDetail, before initView,
 * onClick or uploadFiles run, since each of them dereferences it.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.InvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.fragment.PicOneFragment;

import app.util2.HashUtils;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.event.EntryResult;
import app.oa.event.FlagResult;
import app.oa.listener.InvoiceDetailCallback;
import app.oa.listener.InvoiceDetailJsonCallback;
import app.oa.listener.InvoiceDetailPicCallback;
import app.oa.listener.InvoiceFileCallback;
import app.oa.listener.InvoiceUploadCallback;
import ui.picbrowse.BigPicBuilder;
import app.util2.AppUtils;
import app.analytics.CountlyBuilder;
import logging.Logger;
import app.prefs.LoginPrefs;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceDetailActivity extends BaseEventActivity {

    /**
     * 同时上传多张图片.
     */
    public PicOneFragment picOneFragment;
    /**
     * 日志.
     */
    public static Logger logger = Logger.getLogger(InvoiceDetailActivity.class);
    /**
     * 发票名称.
     */
    @Bind(R.id.invoice_type_name)
    public TextView invoiceTypeName;
    /**
     * 发票来源.
     */
    @Bind(R.id.source_tv)
    public TextView sourceTv;

    /**
     * 销售方.
     */
    @Bind(R.id.seller_name)
    public TextView sellerName;
    /**
     * 购买方.
     */
    @Bind(R.id.buyer_name)
    public TextView buyerName;
    /**
     * 发票金额.
     */
    @Bind(R.id.invoice_amt)
    public TextView invoiceAmt;
    /**
     * 开票日期.
     */
    @Bind(R.id.invoice_date)
    public TextView invoiceDate;
    /**
     * 发票代码.
     */
    @Bind(R.id.invoice_code)
    public TextView invoiceCode;
    /**
     * 发票号码.
     */
    @Bind(R.id.invoice_num)
    public TextView invoiceNum;
    /**
     * 此发票的报销状态.
     */
    @Bind(R.id.invoice_state)
    public ImageView invoiceState;

    @Bind(R.id.textView2)
    public TextView textView2;

    /**
     * Shown only when the invoice has an image URL, as decided in initView.
     */
    @Bind(R.id.iv4)
    public ImageView iv4;
    /**
     * 凭证张数.
     */
    @Bind(R.id.cred_num)
    public TextView credNum;
    /**
     * 查看凭证.
     */
    @Bind(R.id.check_cred_rl)
    public RelativeLayout checkCredRl;
    /**
     * 下载.
     */
    @Bind(R.id.download)
    public TextView download;
    /**
     * 下载凭证.
     */
    @Bind(R.id.download_ll)
    public LinearLayout downloadLl;
    /**
     * 上传凭证.
     */
    @Bind(R.id.upload_cred_rl)
    public LinearLayout uploadCredRl;
    /**
     * 去报销.
     */
    @Bind(R.id.to_reim)
    public TextView toReim;
    /**
     * 去报销.
     */
    @Bind(R.id.to_reim_ll)
    public LinearLayout toReimLl;
    /**
     * 适用OA此发票的状态.
     */
    @Bind(R.id.invoice_oa_states)
    public TextView invoiceOaStates;

    /**
     * Bottom bar holding the action rows. initView shows it and hides it only for entrance 1 when
     * the download row is hidden too.
     */
    @Bind(R.id.buttom_ll)
    public LinearLayout buttomLl;

    /**
     * Read from the "formEntrance" extra with default 0. Only the value 1 changes anything, in
     * initView.
     */
    public int formEntrance;

    /**
     * 跳转到此界面的intent.
     *
     * @param context 开启此Activity的Context
     * @return 返回此Activity的intent
     */
    public static Intent createIntent(Context context, String billId, String empId, int formEntrance) {
        // The extra keys must match what onCreate and loadInvoiceDetail read back, including the
        // lowercase "billid". empId may be null or empty, in which case the logged-in employee is
        // used.
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("billid", billId);
        intent.putExtra("empId", empId);
        intent.putExtra("formEntrance", formEntrance);
        return intent;
    }

    /**
     * 当前登录用户的信息.
     */
    public EmployeeInfoBean employeeInfo;
    /**
     * 传入此界面的发票标识.
     */
    public String billId;
    /**
     * 发票详情.
     */
    public InvoiceDetailBean invoiceDetail;
    public String state;
    public boolean submitted = false;
    /** Form id of the reimbursement the invoice was claimed in, opened from the flow button. */
    public String empId = "";

    /**
     * Sticky, so a FlagResult posted before this activity registered is still delivered on
     * registration. POSTING runs the handler on the poster's thread, and priority 1 puts it ahead
     * of default-priority subscribers. Only an event with flag set and code 2 reloads the detail.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1)
    public void onCancleEvent(FlagResult event) {
        logger.error("baoxiaodan", "submit");
        if (event.flag && event.code == 2)
            loadInvoiceDetail(billId);
    }

    /**
     * The default thread mode applies. Every EntryResult reloads the detail, whatever its
     * contents.
     */
    @Subscribe
    public void onSubmitEvent(EntryResult event) {
        logger.error("baoxiaodan", "submit");
        loadInvoiceDetail(billId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because every binding is a required
        // lookup.
        setContentView(R.layout.activity_invoice_detail);
        ButterKnife.bind(this);
        // The fragment comes from the inflated layout by id, so it is available right after
        // setContentView.
        picOneFragment = (PicOneFragment) getSupportFragmentManager().findFragmentById(R.id.upload_cred);
        // employeeInfo has to be set before loadInvoiceDetail, which reads its company and
        // employee ids.
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));
        picOneFragment.setOnResultListener(new InvoiceDetailPicCallback(this)
        );
        setTitle(R.string.invoice_detail_title);
        // billId is null if the extra is missing. It is passed to the request unchanged.
        billId = getIntent().getStringExtra("billid");
        formEntrance = getIntent().getIntExtra("formEntrance", 0);
        loadInvoiceDetail(billId);
    }

    /**
     * 请求服务器发票详情
     *
     * @param billId 标识
     */
    public final void loadInvoiceDetail(String billId) {
        // A non-empty "empId" intent extra overrides the logged-in employee id. The empId field is
        // not consulted here.
        String tempEmpId = employeeInfo.getEmployeeId();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("empId")))
            tempEmpId = getIntent().getStringExtra("empId");
        // The request runs on an IO thread and is observed on the main thread. BaseObserver
        // receives the inherited loddingProgress dialog and InvoiceDetailCallback, which gets the
        // response.
        HttpClientFactory.getInstance()
                .createOaService(true, this)
                .getInvoiceDetail(employeeInfo.getCompanyId(), tempEmpId, billId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new InvoiceDetailCallback(this)));

    }

    /**
     * 上传凭证
     *
     * @param paths 图片的path列表
     */
    public final void uploadImages(ArrayList<String> paths) {
        // Forwards the paths to the fragment together with 200 and InvoiceFileCallback as the
        // result listener.
        picOneFragment.uploadImages(200,
                paths,
                new InvoiceFileCallback(this));
    }

    /**
     * 上传图片到服务器.
     *
     * @param filePathsMap 图片列表
     */
    public final void uploadFiles(Map<String, File> filePathsMap) {
        Map<String, String> params = new HashMap<String, String>();
        // The "billid" parameter comes from the loaded bean's getFpqqlsh, not from the billId
        // field. This is why invoiceDetail must already be loaded.
        params.put("billid", invoiceDetail.getFpqqlsh());
        params.put("companyId", employeeInfo.getCompanyId());
        params.put("employeeId", employeeInfo.getEmployeeId());
        params.put("source", invoiceDetail.getSource());
        params.put("invoiceCode", invoiceDetail.getInvoiceCode());
        params.put("invoiceNum", invoiceDetail.getInvoiceNum());
        params.put("userId", invoiceDetail.getUserId());

        // Builds one part per map entry, each under the form field "files", using the map key and
        // its File.
        List<FileInput> fileParts = new ArrayList<>(filePathsMap.size());
        for (String filePath : filePathsMap.keySet()) {
            fileParts.add(new FileInput("files", filePath, filePathsMap.get(filePath)));
        }
        // Remembers the first part's local path so the voucher view can show the new image. It is
        // set before the request is sent. The map must not be empty, because get(0) on an empty
        // list throws IndexOutOfBoundsException. "First" follows the given map's iteration order.
        uploadFilePath = fileParts.get(0).file.getPath();
        // Unlike the detail request, this one creates its own progress dialog with the text 上传中...
        // and passes InvoiceUploadCallback.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .uploadFiles(HttpClientFactory.buildMultipartParts(params, fileParts, ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, AppUtils.createProgressDialog(InvoiceDetailActivity.this, R.layout.view_mprogressbar, "上传中..."), new InvoiceUploadCallback(this)));
    }

    /**
     * Local path of the latest uploaded image. It stays null until uploadFiles runs, and while it
     * is null, viewing falls back to the server URL.
     */
    public String uploadFilePath;

    /**
     * These three ids also receive listeners in the generated binder.
     */
    @OnClick({R.id.check_cred_rl, R.id.download_ll, R.id.to_reim_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_cred_rl:
                // A local path from this session takes precedence over the server image URL. With
                // neither available the click does nothing.
                String filePath = uploadFilePath;
                if (TextUtils.isEmpty(filePath)) {
                    filePath = invoiceDetail.getImageUrl();
                }
                if (TextUtils.isEmpty(filePath))
                    break;
                // Opens the single path in the picture viewer with dragging and auto-rotation
                // enabled.
                BigPicBuilder picBuilder = BigPicBuilder.with(this);
                picBuilder.addUrl(filePath);
                picBuilder.setDrag(true);
                picBuilder.setAutoRotation(true);
                picBuilder.start();
                break;
            case R.id.download_ll:
                String imageUrl = invoiceDetail.getImageUrl();
                // Acts only while the trimmed label is exactly 下载 and a URL exists. The file name
                // is the last path segment: for ".../a/inv.pdf", lastIndexOf finds the final '/'
                // and substring yields "inv.pdf". A URL with no '/' gives -1 + 1 = 0, so the whole
                // string is used.
                if ("下载".equals(download.getText().toString().trim()) && !TextUtils.isEmpty(imageUrl)) {
                    startActivity(OADownLoadActivity.OnCreateIntent(InvoiceDetailActivity.this,
                            imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length()), imageUrl, HashUtils.hash(imageUrl), "", ""));
                }
                break;
            case R.id.to_reim_ll:
                // The label set by updateButtons chooses the action. 查看报销流程 fetches the existing
                // flow. Any other label, such as the default 去报销 from initView, records an
                // analytics event and opens the entry screen with this invoice as a one-item list.
                if ("查看报销流程".equals(toReim.getText().toString().trim())) {
                    submitReimbursement();
                } else {
                    CountlyBuilder countlyBuilder = CountlyBuilder.Companion.getInstance();
                    countlyBuilder.withUserParams();
                    countlyBuilder.recordEventByResId(R.string.billing_reimbursed);
                    LinkedInvoiceBean invoice = invoiceDetail.change();
                    ArrayList<LinkedInvoiceBean> invoiceList = new ArrayList<LinkedInvoiceBean>();
                    invoiceList.add(invoice);
                    startActivity(EntryApplyActivity.createIntent(this, 2, employeeInfo, "", invoiceList, null));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求此发票的报销流程.
     */
    public final void submitReimbursement() {
        // Fetches the flow of the billId field for the logged-in employee; the empId extra is
        // never used here. The response reaches InvoiceDetailJsonCallback on the main thread, and
        // this BaseObserver gets mContext but no progress dialog.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .getReimbursementFlow(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), billId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        mContext,
                        new InvoiceDetailJsonCallback(this)));
    }

    public final boolean isElectronicInvoice(InvoiceDetailBean invoiceDetail) {
        // Types "p" and "e" count as electronic. Any other code, including null, does not, since
        // equals is called on the literal.
        return "p".equals(invoiceDetail.getInvoiceType())
                || "e".equals(invoiceDetail.getInvoiceType());
    }

    public final void updateButtons() {
        // Runs after initView has shown the download and reimburse rows and hidden the upload row,
        // so it only hides, shows upload or relabels. With status "0", the upload row replaces the
        // download row when the source is "90" or the invoice is not electronic. An electronic
        // invoice from another source falls through every branch and keeps its download row.
        if (!"90".equals(invoiceDetail.getSource()) && !isElectronicInvoice(invoiceDetail)
                && "0".equals(invoiceDetail.getReimbursementStatus())) {
            uploadCredRl.setVisibility(View.VISIBLE);
            downloadLl.setVisibility(View.GONE);
        } else if ("90".equals(invoiceDetail.getSource()) && "0".equals(invoiceDetail.getReimbursementStatus())) {
            uploadCredRl.setVisibility(View.VISIBLE);
            downloadLl.setVisibility(View.GONE);
        } else if (!isElectronicInvoice(invoiceDetail)
                && !"0".equals(invoiceDetail.getReimbursementStatus())) {
            downloadLl.setVisibility(View.GONE);
            toReim.setText("查看报销流程");
        } else if (isElectronicInvoice(invoiceDetail)
                && !"0".equals(invoiceDetail.getReimbursementStatus())) {
            toReim.setText("查看报销流程");
        }
        // Invoice state "1" or "2" hides the reimburse row whatever the status is.
        if ("1".equals(invoiceDetail.getInvoiceState()) || "2".equals(invoiceDetail.getInvoiceState())) {
            toReimLl.setVisibility(View.GONE);
        }
        // Checked last, so a missing image URL hides the download row even where a branch above
        // left it visible.
        if (TextUtils.isEmpty(invoiceDetail.getImageUrl()))
            downloadLl.setVisibility(View.GONE);
    }

    public final void initView() {
        // Resets these rows and the label to their defaults first, so a reload does not keep their
        // state from the previous detail.
        checkCredRl.setVisibility(View.VISIBLE);
        buttomLl.setVisibility(View.VISIBLE);
        toReimLl.setVisibility(View.VISIBLE);
        downloadLl.setVisibility(View.VISIBLE);
        uploadCredRl.setVisibility(View.GONE);
        toReim.setText("去报销");
        sellerName.setText(invoiceDetail.getSaleName());
        buyerName.setText(invoiceDetail.getBuyerName());
        invoiceAmt.setText(invoiceDetail.getOrderAmount());
        invoiceDate.setText(invoiceDetail.getInvoiceTime());
        invoiceCode.setText(invoiceDetail.getInvoiceCode());
        invoiceNum.setText(invoiceDetail.getInvoiceNum());

        // For a status other than "0", "1" or "2", the stamp is hidden here but made visible again
        // further down, keeping whatever image it had before.
        if ("1".equals(invoiceDetail.getReimbursementStatus())) {
            invoiceState.setImageResource(R.mipmap.invoice_state_ing);
        } else if ("2".equals(invoiceDetail.getReimbursementStatus())) {
            invoiceState.setImageResource(R.mipmap.invoice_state_end);
        } else {
            invoiceState.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(invoiceDetail.getImageUrl())) {
            // The voucher count depends only on whether an image URL exists: 1 + "张" gives "1张",
            // otherwise "0张".
            credNum.setText(1 + "张");
            iv4.setVisibility(View.VISIBLE);
        } else {
            credNum.setText(0 + "张");
            iv4.setVisibility(View.GONE);
        }
        // The tables are rebuilt on each call. An unknown code gets null from get, so the source
        // line reads 发票来源：null, and setText(null) leaves the type name empty.
        Map<String, String> invoiceTypeNames = new HashMap<>();
        invoiceTypeNames.put("p", "电子增值税普通发票");
        invoiceTypeNames.put("c", "增值税普通发票(纸票)");
        invoiceTypeNames.put("s", "增值税专用发票");
        invoiceTypeNames.put("e", "收购发票(电子)");
        invoiceTypeNames.put("f", "收购发票(纸质)");

        Map<String, String> sourceNames = new HashMap<>();
        sourceNames.put("1", "电子发票");
        sourceNames.put("2", "财税助手采集发票");
        sourceNames.put("3", "极速开票客户端采集发票");
        sourceNames.put("4", "微信归集");
        sourceNames.put("5", "支付宝归集");
        sourceNames.put("90", "用户手工上传");
        sourceTv.setText("发票来源：" + sourceNames.get(invoiceDetail.getSource()));
        invoiceTypeName.setText(invoiceTypeNames.get(invoiceDetail.getInvoiceType()));
        // The OA state badge appears only for status "0", with its background chosen by invoice
        // state "1", "2" or "0". Any other state hides it.
        if ("0".equals(invoiceDetail.getReimbursementStatus())) {
            invoiceOaStates.setVisibility(View.VISIBLE);
            if ("1".equals(invoiceDetail.getInvoiceState())) {
                invoiceOaStates.setBackgroundResource(R.mipmap.invoice_detail_red_bg);
            } else if ("2".equals(invoiceDetail.getInvoiceState())) {
                invoiceOaStates.setBackgroundResource(R.mipmap.invoice_detail_grey_bg);
            } else if ("0".equals(invoiceDetail.getInvoiceState())) {
                invoiceOaStates.setBackgroundResource(R.mipmap.invoice_detail_green_bg);
            } else {
                invoiceOaStates.setVisibility(View.GONE);
            }
        } else {
            invoiceState.setVisibility(View.VISIBLE);
        }
        // Must follow the defaults set above, because updateButtons only overrides them.
        updateButtons();
        // Entrance 1 removes the upload and reimburse rows after updateButtons has run. It hides
        // the bottom bar when the download row is already gone. The final check restores the bar
        // and download row for an electronic invoice with an image URL, even if updateButtons had
        // hidden that row.
        if (formEntrance == 1) {
            uploadCredRl.setVisibility(View.GONE);
            toReimLl.setVisibility(View.GONE);
            if (downloadLl.getVisibility() == View.GONE) {
                buttomLl.setVisibility(View.GONE);
            }
            // 从此入口进入时只保留电子发票的下载区域
            if (isElectronicInvoice(invoiceDetail) && !TextUtils.isEmpty(invoiceDetail.getImageUrl())) {
                buttomLl.setVisibility(View.VISIBLE);
                downloadLl.setVisibility(View.VISIBLE);
            }
        }
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static Logger getLogger() { return logger; }
    /**
     * Each static helper takes the activity as an argument and reads or writes its fields
     * directly. setInvoiceDetail must be called before refreshView, since initView dereferences
     * the bean.
     */
    public static EmployeeInfoBean getEmployeeInfo(InvoiceDetailActivity a) { return a.employeeInfo; }
    public static String getEmpId(InvoiceDetailActivity a) { return a.empId; }
    public static void setEmpId(InvoiceDetailActivity a, String id) { a.empId = id; }
    public static PicOneFragment getPicOneFragment(InvoiceDetailActivity a) { return a.picOneFragment; }
    public static void setSubmitted(InvoiceDetailActivity a, boolean submitted) { a.submitted = submitted; }
    public static void setInvoiceDetail(InvoiceDetailActivity a, InvoiceDetailBean detail) { a.invoiceDetail = detail; }
    /** Fills the screen from the loaded invoice and picks the offered actions. */
    public static void refreshView(InvoiceDetailActivity a) {
        a.initView();
    }
    /**
     * Forwards unchanged to the instance upload methods, as does uploadFilesFor.
     */
    public static void uploadImagesFor(InvoiceDetailActivity a, ArrayList<String> paths) { a.uploadImages(paths); }
    public static void uploadFilesFor(InvoiceDetailActivity a, Map<String, File> files) { a.uploadFiles(files); }
}
