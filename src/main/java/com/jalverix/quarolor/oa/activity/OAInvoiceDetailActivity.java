/*
 * Shows the details of one invoice identified by the "fpqqlsh" extra. onCreate sets up the views
 * and employeeInfo, then loadInvoice queries the invoice detail on an IO thread and hands the
 * answer, on the main thread, to a callback object built around this activity. Within this class,
 * fileUrl, invoiceStatus and invoiceCode change only through the static methods at the end, which
 * also start the image load, the flow-status request, the log request and the watermark merge.
 * Clicks then download the file, open or start an expense entry, or open the image viewer, and any
 * EntryResult event closes the screen.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;

import app.prefs.LoginPrefs;
import app.media.picker.ImageLoader;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.event.EntryResult;
import app.oa.listener.InvoiceDetailLogCallback;
import app.oa.listener.OAInvoiceDetailInfoCallback;
import app.oa.listener.OAInvoiceDetailObserver;
import app.oa.listener.OAInvoiceImageLoadListener;
import ui.picbrowse.BigPicBuilder;
import app.util2.HashUtils;

import com.bumptech.glide.Glide;


import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class OAInvoiceDetailActivity extends BaseEventActivity implements View.OnClickListener {

    public ImageView invoiceImage;
    public TextView flowText;
    public TextView downText;

    public TextView infoText;
    public TextView lineText;



    public Bitmap bitmap;
    public String entryId = "";

    /**
     * Read when the image is tapped: "2" and "1" each pick a watermark, and any other value, null
     * included, picks none.
     */
    public String invoiceStatus;
    public String fileUrl;
    public EmployeeInfoBean employeeInfo;
    public MyNvoiceBean.InvoiceInfoBean invoiceInfo;

    /**
     * Sent with the flow-status request, so it must be set through setInvoiceCode before
     * requestDetail runs.
     */
    public String invoiceCode;

    /**
     * Any EntryResult closes this screen, and onSubmitEvent below takes the same type, so both run
     * for each posted event.
     */
    @Subscribe
    public void FormCancelEvent(EntryResult result) {
        finish();
    }

    @Subscribe
    public void onSubmitEvent(EntryResult result) {
        finish();
    }


    /**
     * Both extras are read back later: "fpqqlsh" in onCreate and "empId" in loadInvoice, where a
     * null or empty empId falls back to the logged-in employee.
     */
    public static Intent createIntent(Context context, String invoiceCode, String empId) {
        Intent intent = new Intent(context, OAInvoiceDetailActivity.class);
        intent.putExtra("fpqqlsh", invoiceCode);
        intent.putExtra("empId", empId);
        return intent;
    }

    // Scales the bitmap proportionally so that its width becomes newWidth
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Height is scaled by the same factor, so the aspect ratio holds: a 400x300 bitmap with
        // newWidth 200 gives scale 0.5 and a 200x150 result.
        float scale = (float) newWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvoice_detail);
        this.setTitle("发票详情");

        invoiceImage = findViewById(R.id.nvoice_img);
        flowText = findViewById(R.id.nvoice_flow);
        downText = findViewById(R.id.nvoice_down);
        infoText = findViewById(R.id.nvoice_tv);
        lineText = findViewById(R.id.nvoice_line);




        String fpqqlsh = getIntent().getStringExtra("fpqqlsh");
        // Gives invoiceInfo a starting value for the flow button's change() call, and
        // setInvoiceInfo can replace it later.
        invoiceInfo = (MyNvoiceBean.InvoiceInfoBean) new MyNvoiceBean().getInvoiceInfo();
        // Must be set before loadInvoice, which reads the company id and the fallback employee id
        // from it.
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));

        flowText.setOnClickListener(this);
        downText.setOnClickListener(this);
        invoiceImage.setOnClickListener(this);

        loadInvoice(fpqqlsh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees Glide's in-memory image cache, which holds the decoded invoice image, when the
        // screen goes away.
        Glide.get(this).clearMemory();
    }

    public final void loadInvoice(String fpqqlsh) {
        // An extra of null or "" uses the logged-in employee's id, while an extra of "E01" is sent
        // as it stands.
        String empId = TextUtils.isEmpty(getIntent().getStringExtra("empId")) ?
                employeeInfo.getEmployeeId(): getIntent().getStringExtra("empId");
        HttpClientFactory.getInstance().createOaService(true)
                .queryInvoiceDetail(employeeInfo.getCompanyId(), empId, fpqqlsh)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(OAInvoiceDetailActivity.this, loddingProgress, new OAInvoiceDetailInfoCallback(OAInvoiceDetailActivity.this)));
    }



    public final void initData() {
        // fileUrl must already be set through setFileUrl, since this is the address the image is
        // loaded from.
        ImageLoader.loadBitmap(invoiceImage, fileUrl, new OAInvoiceImageLoadListener(OAInvoiceDetailActivity.this));
    }

    public final void requestFlowStatus(){
        HttpClientFactory.getInstance().createOaService(true)
                .queryInvoiceFlowStatus(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), invoiceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, new OAInvoiceDetailObserver(this)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nvoice_down:
                // The file name is the text after the last slash of fileUrl. A URL without a slash
                // uses the whole string. A click before the detail has loaded, while fileUrl is
                // still null, does nothing.
                if (fileUrl == null) {
                    break;
                }
                // A fileUrl ending in "/docs/inv.pdf" passes "inv.pdf" as the file name, with the
                // full URL and its hash as the next two arguments.
                startActivity(OADownLoadActivity.OnCreateIntent(this,
                        fileUrl.substring(fileUrl.lastIndexOf("/") + 1),
                        fileUrl, HashUtils.hash(fileUrl), "", ""));
                break;
            case R.id.nvoice_flow:
                // The existing entry opens only when the button shows exactly that label after
                // trimming and entryId is non-empty. Otherwise a new entry of type 2 starts, with
                // this invoice converted by change() as its only linked item.
                if ("查看报销流程".equals(flowText.getText().toString().trim())
                        && !TextUtils.isEmpty(entryId)) {
                    startActivity(EntryDetailActivity.createIntent(this, entryId, employeeInfo, false, true));
                } else {
                    LinkedInvoiceBean item = invoiceInfo.change();
                    ArrayList<LinkedInvoiceBean> selectList = new ArrayList<>();
                    selectList.add(item);
                    startActivity(EntryApplyActivity.createIntent(this, 2, employeeInfo, "", selectList, null));
                }
                break;
            case R.id.nvoice_img:
                int res = 0;

                // Status "2" picks the finished watermark and "1" the in-progress one. Any other
                // status leaves res at 0 for setMergePic.
                if ("2".equals(invoiceStatus) || "1".equals(invoiceStatus)) {
                    res = "2".equals(invoiceStatus) ? R.mipmap.water_declare_end : R.mipmap.water_declare_ing;
                }

                BigPicBuilder bigPicBuilder = BigPicBuilder.with(this, v);
                bigPicBuilder.addUrl(fileUrl);
                bigPicBuilder.setDrag(true);
                bigPicBuilder.setAutoRotation(true);
                bigPicBuilder.setMergePic(res);
                bigPicBuilder.start();
                break;
        }
    }

    // Draws bitmap2 centered on top of a copy of bitmap1
    public final Bitmap overlayBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap overlayBitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(),
                bitmap1.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        // Integer offsets center the overlay: a 1000x800 base with a 200x100 mark draws it at
        // (400, 350). A mark larger than the base gets negative offsets, and the canvas clips it.
        canvas.drawBitmap(bitmap2, (bitmap1.getWidth() - bitmap2.getWidth()) / 2,
                (bitmap1.getHeight() - bitmap2.getHeight()) / 2, null);
        return overlayBitmap;
    }


    public final void queryEntryFlow(String billCode) {
        // Fetches the log of the bill named by billCode for the current employee and company, and
        // delivers it to InvoiceDetailLogCallback on the main thread.
        HttpClientFactory.getInstance().createOaService(true).queryBillLogs(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), billCode)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, new InvoiceDetailLogCallback(this)));
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static MyNvoiceBean.InvoiceInfoBean getInvoiceInfo2(OAInvoiceDetailActivity a) { return a.invoiceInfo; }
    public static void setInvoiceInfo(OAInvoiceDetailActivity a, MyNvoiceBean.InvoiceInfoBean info) { a.invoiceInfo = info; }
    public static void setFileUrl(OAInvoiceDetailActivity a, String url) { a.fileUrl = url; }
    public static String getInvoiceStatus(OAInvoiceDetailActivity a) { return a.invoiceStatus; }
    public static void setInvoiceStatus(OAInvoiceDetailActivity a, String status) { a.invoiceStatus = status; }
    public static void setInvoiceCode(OAInvoiceDetailActivity a, String code) { a.invoiceCode = code; }
    public static TextView getFlowText(OAInvoiceDetailActivity a) { return a.flowText; }
    /**
     * This and the three methods below only forward to the instance methods, so outside objects
     * holding the activity can start the follow-up steps.
     */
    public static void loadEntryFlow(OAInvoiceDetailActivity a, String billCode) { a.queryEntryFlow(billCode); }
    /** Shows the invoice image once its address is known. */
    public static void loadData(OAInvoiceDetailActivity a) { a.initData(); }
    public static void requestDetail(OAInvoiceDetailActivity a) { a.requestFlowStatus(); }
    /**
     * The first bitmap is the base and the second is drawn centered on top of it.
     */
    public static Bitmap mergeBitmaps(OAInvoiceDetailActivity a, Bitmap image, Bitmap waterMark) { return a.overlayBitmap(image, waterMark); }
}
