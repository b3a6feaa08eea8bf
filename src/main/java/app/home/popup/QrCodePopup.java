/*
 * Full-screen popup that shows the signed-in user's avatar, name, gender icon and a QR code whose
 * payload embeds the user id. bindUserInfo reads the user from LoginPrefs at construction and
 * fills the views and qrUrl. show() posts QrBitmapTask to render the code, saves and then
 * overrides the window brightness, and dims the activity window. A tap anywhere on the root view
 * dismisses the popup, and the dismiss listener is given both the popup and the activity.
 */
package app.home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.chat.export.ImageUtils;
import app.prefs.LoginPrefs;

import com.jalverix.quarolor.R;
import com.jalverix.ui.frame.view.CircleImageView;
import com.quarolor.data.bean.UserInfo;

public class QrCodePopup extends PopupWindow {
    public CircleImageView avatarView;
    public TextView nameView;
    public ImageView genderView;
    public ImageView qrView;
    public Activity activity;
    public String qrUrl;
    /**
     * Window brightness saved just before show() overrides it. It holds no meaningful value until
     * show() runs.
     */
    public float originalBrightness;
    public View anchorView;

    public QrCodePopup(Activity activity, View view) {
        super(activity);
        this.activity = activity;
        this.anchorView = view;
        View rootView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_qrcode, null);
        setContentView(rootView);
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.QRCodePopupAnimation);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setOnDismissListener(new QrPopupDismissListener(this, activity));
        rootView.setOnClickListener(new QrDismissClickListener(this));
        this.bindUserInfo(rootView);
    }

    public final void bindUserInfo(View root) {
        this.avatarView = (CircleImageView) root.findViewById(R.id.avatar);
        this.nameView = (TextView) root.findViewById(R.id.name);
        this.genderView = (ImageView) root.findViewById(R.id.sex);
        this.qrView = (ImageView) root.findViewById(R.id.qr_code);
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(activity);
        ImageUtils.loadImage(user.getCPhoto(), this.avatarView, R.mipmap.default_head);
        // Prefers the employee name and falls back to the real name when the employee name is null
        // or empty.
        this.nameView.setText(TextUtils.isEmpty(user.getEmpName()) ? user.getcRealName() : user.getEmpName());
        // Gender values 0 and 1 select an icon; any other value hides the gender view.
        switch (user.getGender()) {
            case 0:
                this.genderView.setImageResource(R.mipmap.sex_boy);
                break;
            case 1:
                this.genderView.setImageResource(R.mipmap.sex_girl);
                break;
            default:
                this.genderView.setVisibility(View.GONE);
        }
        // The user id is substituted into a fixed profile address to form the QR payload.
        this.qrUrl = String.format("https://profile.example/userinfo/%s", new Object[]{user.getCUserId()});
    }

    public void show() {
        // The bitmap is rendered later on the UI thread by QrBitmapTask, which reads the view's
        // measured size when it runs.
        this.qrView.post(new QrBitmapTask(this));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Saves the current brightness before forcing 1.0 (full brightness) and halving the window
        // alpha.
        this.originalBrightness = params.screenBrightness;
        params.screenBrightness = 1.0f;
        params.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
    }

    public static float getOriginalBrightness(QrCodePopup popup) {
        return popup.originalBrightness;
    }

    public static String getQrUrl(QrCodePopup popup) {
        return popup.qrUrl;
    }

    public static ImageView getQrView(QrCodePopup popup) {
        return popup.qrView;
    }
}
