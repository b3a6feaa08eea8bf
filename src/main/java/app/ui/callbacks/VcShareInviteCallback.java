/*
 * Fills the video conference invitation screen from the server reply. It stores the guest and
 * other invite codes and links, falls back to the other invite when no guest one exists, draws QR
 * codes sized to their image views, sets the code texts, builds the dialogs and listeners, and
 * finally renders preview QR codes with a logo drawn at their centre. Every size comes from
 * getMeasuredWidth and getMeasuredHeight, so the views must already be measured when this runs.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.net.ApiCallback;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.VcShareInvitationActivity;
import com.jalverix.quarolor.myzxing.QRCodeUtil;

import org.json.JSONObject;

public class VcShareInviteCallback extends ApiCallback<JSONObject> {

    public final VcShareInvitationActivity activity;

    public VcShareInviteCallback(VcShareInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(JSONObject data) throws Exception {
        // optString yields an empty value instead of null for a missing key, which the
        // TextUtils.isEmpty check below handles.
        VcShareInvitationActivity.setShareCode(activity, data.optString("guestCode"));
        VcShareInvitationActivity.setShareLink(activity, data.optString("guestUrl"));
        VcShareInvitationActivity.setOtherShareCode(activity, data.optString("otherCode"));
        VcShareInvitationActivity.setOtherShareLink(activity, data.optString("otherUrl"));

        // Without a guest invitation, fall back to the other one and hide the guest section
        if (TextUtils.isEmpty(VcShareInvitationActivity.getShareCode(activity)) && TextUtils.isEmpty(
                VcShareInvitationActivity.getShareLink(activity))) {
            // The other invite then fills both places and the guest section is hidden.
            VcShareInvitationActivity.setShareCode(activity, VcShareInvitationActivity.getOtherShareCode(activity));
            VcShareInvitationActivity.setShareLink(activity, VcShareInvitationActivity.getOtherShareLink(activity));

            activity.findViewById(R.id.ll_user_root).setVisibility(View.GONE);
        }
        // Each QR code is encoded in black to fill the measured size of the view that shows it.
        Bitmap qrBitMap = new QRCodeUtil().encodeBitmap(VcShareInvitationActivity.getShareLink(activity),
                VcShareInvitationActivity.getQrCodeView(activity).getMeasuredWidth(),
                VcShareInvitationActivity.getQrCodeView(activity).getMeasuredHeight(), false, Color.BLACK);
        Bitmap otherQrBitMap = new QRCodeUtil().encodeBitmap(VcShareInvitationActivity.getOtherShareLink(activity),
                VcShareInvitationActivity.getOtherQrCodeView(activity).getMeasuredWidth(),
                VcShareInvitationActivity.getOtherQrCodeView(activity).getMeasuredHeight(), false, Color.BLACK);
        VcShareInvitationActivity.getConferenceNumberText(activity).setText(VcShareInvitationActivity.getShareCode(activity));
        VcShareInvitationActivity.getOtherConferenceNumberText(activity)
                .setText(VcShareInvitationActivity.getOtherShareCode(activity));
        VcShareInvitationActivity.getQrCodeView(activity).setImageBitmap(qrBitMap);
        VcShareInvitationActivity.getOtherQrCodeView(activity).setImageBitmap(otherQrBitMap);

        // Dialogs and listeners are set up only after the views hold the codes and images.
        activity.createQrDialogs();

        VcShareInvitationActivity.invokeInitListener(activity);

        // Each preview layout has its own iv_preview view, so findViewById is called on the layout
        // rather than the activity to keep the two previews apart.
        ImageView ivPreview = (ImageView) VcShareInvitationActivity.getQrPreviewLayout(activity)
                .findViewById(R.id.iv_preview);
        ImageView ivOtherPreview = (ImageView) VcShareInvitationActivity.getOtherQrPreviewLayout(activity)
                .findViewById(R.id.iv_preview);

        // The preview codes are encoded again at the preview views' sizes, replacing the earlier
        // bitmaps in these variables.
        qrBitMap = new QRCodeUtil().encodeBitmap(VcShareInvitationActivity.getShareLink(activity),
                ivPreview.getMeasuredWidth(), ivPreview.getMeasuredHeight(), false);
        otherQrBitMap = new QRCodeUtil().encodeBitmap(VcShareInvitationActivity.getOtherShareLink(activity),
                ivOtherPreview.getMeasuredWidth(), ivOtherPreview.getMeasuredHeight(), false);
        // Logo side is 4/25 of the QR code height
        int SCALE = (int) (qrBitMap.getHeight() * 1.0f * 4 / 25);
        // The composite has the QR code's size and uses RGB_565, which has no alpha channel.
        Bitmap mbBitmap = Bitmap.createBitmap(qrBitMap.getWidth(), qrBitMap.getHeight(), Bitmap.Config.RGB_565);

        Bitmap logoBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.mipmap.qr_logo);
        // The logo becomes a square of SCALE pixels: for a 250-pixel-high code, SCALE is 250 * 4 /
        // 25 = 40.
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(logoBitmap, SCALE, SCALE, true);

        // Centre the logo over the QR code
        int outputX = 0, outputY = 0;
        // Half the leftover space on each axis centres the logo: with a 250 x 250 code and a
        // 40-pixel logo, both offsets are (250 - 40) / 2 = 105.
        int wh = mbBitmap.getWidth() - resizeBitmap.getWidth();
        int hh = mbBitmap.getHeight() - resizeBitmap.getHeight();
        outputX = wh / 2;
        outputY = hh / 2;

        try {

            // The QR code is drawn first and the logo over it, so the logo covers the middle of
            // the code.
            Canvas cv = new Canvas(mbBitmap);
            cv.drawBitmap(qrBitMap, 0, 0, null);
            cv.drawBitmap(resizeBitmap, outputX, outputY, null);

            cv.save();

            cv.restore();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block hands the bitmap to the preview even if drawing threw.
            ivPreview.setImageBitmap(mbBitmap);
        }
        Bitmap otherBitmap = Bitmap.createBitmap(otherQrBitMap.getWidth(), otherQrBitMap.getHeight(),
                Bitmap.Config.RGB_565);

        // The other preview reuses the already scaled logo and the offsets computed from the first
        // code, so its logo lands at the same position.
        Bitmap otherLogoBitmap = Bitmap.createScaledBitmap(resizeBitmap, SCALE, SCALE, true);
        try {
            Canvas otherCanvas = new Canvas(otherBitmap);
            otherCanvas.drawBitmap(otherQrBitMap, 0, 0, null);
            otherCanvas.drawBitmap(otherLogoBitmap, outputX, outputY, null);

            otherCanvas.save();

            otherCanvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ivOtherPreview.setImageBitmap(otherBitmap);
        }
    }
}
