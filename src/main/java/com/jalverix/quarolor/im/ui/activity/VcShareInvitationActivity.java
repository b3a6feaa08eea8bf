/*
 * Shows two conference share entries, each with a number, a QR image and a share code and link.
 * The user can copy the number, open the QR in a dialog, or save a rendering of it as a PNG.
 * onCreate sets up the views and asks ImActionController for the meeting info, passing a callback
 * that receives this activity; the static accessors and setters at the end let such outside
 * classes fill the codes and links and attach click handlers. createQrDialogs builds both preview
 * dialogs and lays their content out offscreen so saveQrImage can draw it. Saving first goes
 * through a storage permission request, with the chosen code held in pendingSaveCode until the
 * grant arrives.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.crm.ui.AppDialog;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.ui.callbacks.VcShareInviteCallback;
import app.base.core.im.ui.callback.VcShareQrSaveListener;
import app.base.core.im.ui.callback.VcShareOtherQrSaveListener;
import app.call.VideoConferenceManager;
import app.chat.api.ImActionController;
import app.util2.AppUtils;
import app.util.StatusBarUtil;
import app.util2.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 共享会议
 */
public class VcShareInvitationActivity extends BaseActivity implements View.OnClickListener {

    public final int requestCode = 1;

    public TextView conferenceNumberText;
    public ImageView qrCodeView;
    /**
     * Besides naming the saved file, this code decides which preview a call works on: any code
     * equal to it selects the first dialog and layout, and anything else selects the "other" pair.
     */
    public String shareCode;
    public String shareLink;

    public TextView otherConferenceNumberText;
    public ImageView otherQrCodeView;
    public String otherShareCode;
    public String otherShareLink;

    /**
     * Carries the code from requestSavePermission to onWriteSDGrant, because the grant handler
     * takes no argument; only the last requested code is kept, so a second save request before the
     * grant replaces the first.
     */
    public String pendingSaveCode;

    /**
     * Both dialogs stay null until createQrDialogs runs, and showQrDialog calls show() on them
     * without a null check.
     */
    public AppDialog qrDialog;
    public AppDialog otherQrDialog;
    /**
     * These layouts are inflated without a parent and serve both as dialog content and as the
     * source drawn into the saved image.
     */
    public RelativeLayout qrPreviewLayout;
    public RelativeLayout otherQrPreviewLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this);
        setContentView(R.layout.act_vc_share_invitation);
        initView();
        initData();
    }

    public final void initView() {
        conferenceNumberText = (TextView) findViewById(R.id.tv_conference_number_value);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);

        otherConferenceNumberText = (TextView) findViewById(R.id.tv_conference_other_number_value);
        otherQrCodeView = (ImageView) findViewById(R.id.iv_other_qr_code);
    }

    public final void initData() {
        setTitle("会议分享");
        // The meeting id comes from VideoConferenceManager, and the reply is handled by
        // VcShareInviteCallback, which is handed this activity.
        ImActionController.getInstance().queryMeetingInfo(this, VideoConferenceManager.getInstance().getMeetingId(), new VcShareInviteCallback(this));
    }

    /**
     * onCreate does not call this; the copy, save and QR views get their click handler only once
     * invokeInitListener runs it.
     */
    public final void initListener() {
        findViewById(R.id.tv_copy).setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        findViewById(R.id.tv_other_copy).setOnClickListener(this);
        otherQrCodeView.setOnClickListener(this);
        findViewById(R.id.tv_other_save).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy://复制会议号
                copy(conferenceNumberText.getText().toString());
                break;

            case R.id.iv_qr_code://点开大图
                showQrDialog(shareCode);
                break;

            case R.id.tv_save://保存
                requestSavePermission(shareCode);
                break;


            case R.id.tv_other_copy://复制另一个会议号
                copy(otherConferenceNumberText.getText().toString());
                break;

            case R.id.iv_other_qr_code://点开大图(另一个)
                showQrDialog(otherShareCode);
                break;

            case R.id.tv_other_save://保存(另一个)
                requestSavePermission(otherShareCode);
                break;
        }
    }

    /**
     * Puts the text on the system clipboard as plain text with no label and confirms with a short
     * message; the text is whatever the number view shows, even when it is empty.
     */
    public void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        AppUtils.showShortMessage(this, "复制成功");
    }


    /**
     * The code is stored before the request so the grant handler can find it. Read and write
     * storage are requested with request code 1, with the rationale skipped and no settings
     * dialog, so a denial ends the flow with nothing saved.
     */
    public final void requestSavePermission(String shareCode) {
        this.pendingSaveCode = shareCode;
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setRequestCode(requestCode);
        requester.setShowSettingsDialog(false);
        requester.setSkipRationale(true);
        requester.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
        requester.request();
    }

    @PermissionGranted(requestCode = requestCode)
    public void onWriteSDGrant() {
        // A null or empty pending code means no entry has a code yet, so nothing is drawn or
        // written.
        if (!TextUtils.isEmpty(pendingSaveCode)) {
            saveQrImage(pendingSaveCode);
        }
    }

    /**
     * A code that differs from shareCode, null included, opens otherQrDialog; if both are null,
     * TextUtils.equals treats them as equal and qrDialog opens.
     */
    public final void showQrDialog(String shareCode) {
        if (TextUtils.equals(shareCode, this.shareCode))
            qrDialog.show();
        else
            otherQrDialog.show();
    }

    /**
     * Each dialog is built only while its field is null, so repeated calls reuse the existing
     * dialogs and layouts.
     */
    public final void createQrDialogs() {
        if (qrDialog == null) {
            qrPreviewLayout = (RelativeLayout) View.inflate(mContext, R.layout.popwindow_vc_share_qr_preview, null);

            AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(mContext, R.style.dialogStyle_radius8dp);
            builder.setContentView(qrPreviewLayout);
            // Tapping the root view acts as the positive button and hands this activity to the
            // save listener.
            builder.setPositiveButton(R.id.ll_root, new VcShareQrSaveListener(this));//保存
            qrDialog = builder.create();
            qrDialog.setCanceledOnTouchOutside(true);

            // Title and host lines are filled from the conference manager's meeting name and the
            // current user's main name, formatted into string resources.
            qrDialog.setText2(R.id.tv_title, String.format(getString(R.string.vc_share_title), VideoConferenceManager.getInstance().getMeetingName()));
            qrDialog.setText2(R.id.tv_host, String.format(getString(R.string.vc_share_host), VideoConferenceManager.getInstance().getSelfUserInfo().getMainName()));

            // Measuring with UNSPECIFIED lets the layout take its natural size, and laying it out
            // at (0,0) fixes that size before the dialog is ever shown; saveQrImage relies on this
            // size to draw the view offscreen.
            qrPreviewLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            qrPreviewLayout.layout(0, 0, qrPreviewLayout.getMeasuredWidth(), qrPreviewLayout.getMeasuredHeight());
        }

        // This block mirrors the first one for the second entry but wires the second save
        // listener.
        if (otherQrDialog == null) {
            otherQrPreviewLayout = (RelativeLayout) View.inflate(mContext, R.layout.popwindow_vc_share_qr_preview, null);

            AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(mContext, R.style.dialogStyle_radius8dp);
            builder.setContentView(otherQrPreviewLayout);
            builder.setPositiveButton(R.id.ll_root, new VcShareOtherQrSaveListener(this));//保存
            otherQrDialog = builder.create();
            otherQrDialog.setCanceledOnTouchOutside(true);

            otherQrDialog.setText2(R.id.tv_title, String.format(getString(R.string.vc_share_title), VideoConferenceManager.getInstance().getMeetingName()));
            otherQrDialog.setText2(R.id.tv_host, String.format(getString(R.string.vc_share_host), VideoConferenceManager.getInstance().getSelfUserInfo().getMainName()));

            otherQrPreviewLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            otherQrPreviewLayout.layout(0, 0, otherQrPreviewLayout.getMeasuredWidth(), otherQrPreviewLayout.getMeasuredHeight());
        }
    }

    public final void saveQrImage(String shareCode) {
        // The file name is the code plus ".png", so code 123456 gives 123456.png and saving the
        // same code again overwrites the earlier file.
        File image = new File(FileUtils.getCacheDirectory(this, "QuaroLorImage"), String.format("%s.png", shareCode));
        // Uses the same selection rule as showQrDialog, so the image saved matches the dialog that
        // code opens.
        View qrImageLayout = TextUtils.equals(shareCode, this.shareCode) ? qrPreviewLayout : otherQrPreviewLayout;
        // Bitmap.createBitmap rejects a zero width or height, so the layout must already have been
        // measured and laid out by createQrDialogs.
        Bitmap bitmap = Bitmap.createBitmap(qrImageLayout.getMeasuredWidth(),
                qrImageLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        qrImageLayout.draw(canvas);
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(image);
            // PNG is lossless, so the quality value 80 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOut);
            fileOut.close();
            fileOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.showToast(this, "保存失败");
            return;
        } finally {
            // Runs on both the success and failure paths, freeing the bitmap's pixels once the
            // write has finished or failed.
            bitmap.recycle();
        }

        // Runs only when writing the file did not throw.
        AppUtils.scanMediaFile(image.getAbsolutePath(), getApplicationContext());
        AppUtils.showInfoToast(this, "已保存到相册");
    }

    // ---- accessors used by the listener and callback classes

    public static TextView getConferenceNumberText(VcShareInvitationActivity activity) {
        return activity.conferenceNumberText;
    }

    public static TextView getOtherConferenceNumberText(VcShareInvitationActivity activity) {
        return activity.otherConferenceNumberText;
    }

    public static ImageView getOtherQrCodeView(VcShareInvitationActivity activity) {
        return activity.otherQrCodeView;
    }

    public static RelativeLayout getOtherQrPreviewLayout(VcShareInvitationActivity activity) {
        return activity.otherQrPreviewLayout;
    }

    public static String getOtherShareCode(VcShareInvitationActivity activity) {
        return activity.otherShareCode;
    }

    public static String getOtherShareLink(VcShareInvitationActivity activity) {
        return activity.otherShareLink;
    }

    public static ImageView getQrCodeView(VcShareInvitationActivity activity) {
        return activity.qrCodeView;
    }

    public static RelativeLayout getQrPreviewLayout(VcShareInvitationActivity activity) {
        return activity.qrPreviewLayout;
    }

    public static String getShareCode(VcShareInvitationActivity activity) {
        return activity.shareCode;
    }

    public static String getShareLink(VcShareInvitationActivity activity) {
        return activity.shareLink;
    }

    public static void setOtherShareCode(VcShareInvitationActivity activity, String arg0) {
        activity.otherShareCode = arg0;
    }

    public static void setOtherShareLink(VcShareInvitationActivity activity, String arg0) {
        activity.otherShareLink = arg0;
    }

    public static void setShareCode(VcShareInvitationActivity activity, String arg0) {
        activity.shareCode = arg0;
    }

    public static void setShareLink(VcShareInvitationActivity activity, String arg0) {
        activity.shareLink = arg0;
    }

    public static void invokeInitListener(VcShareInvitationActivity activity) {
        activity.initListener();
    }
}
