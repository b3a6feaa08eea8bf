/*
 * Modal dialog that asks for an image verification code tied to a phone number and reports success
 * through a ValueCallback2<String>. The constructor inflates the layout, wires the refresh, cancel
 * and confirm listeners, and at once requests the first code image through LoginFlow. The confirm
 * path calls verifyCode, which submits through LoginFlow and hands the outcome to
 * VerifyCodeCallback. The static accessors let those separate listener and callback classes reach
 * the dialog's views and callback.
 */
package app.home.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;

import app.auth.user.LoginFlow;
import app.net.ValueCallback2;
import app.util.Validator;

public class VerifyCodeDialog extends Dialog {
    public Activity activity;

    public String phone;
    public String sessionToken;
    public String deviceId;
    public String imageUrl;
    public String bizType;
    public ValueCallback2<String> callback;
    public ImageView codeImage;
    public EditText codeInput;
    public TextView tipsText;

    public VerifyCodeDialog(Activity activity, String phone, String sessionToken, String deviceId, String imageUrl, String bizType, ValueCallback2<String> callback) {
        super(activity);
        this.activity = activity;

        this.phone = phone;
        this.sessionToken = sessionToken;
        this.deviceId = deviceId;
        this.imageUrl = imageUrl;
        this.bizType = bizType;
        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.dialog_v_code, null);

        setContentView(layout);
        // Back presses and outside touches do not close it; only the cancel button or an accepted
        // code does.
        setCancelable(false);

        codeImage = layout.findViewById(R.id.iv_v_code);
        codeInput = layout.findViewById(R.id.et_code);
        tipsText = layout.findViewById(R.id.tv_tips);

        layout.findViewById(R.id.change_rect).setOnClickListener(new ImageRefreshClickListener(VerifyCodeDialog.this));
        layout.findViewById(R.id.negativeButton).setOnClickListener(new CancelClickListener(VerifyCodeDialog.this));
        layout.findViewById(R.id.positiveButton).setOnClickListener(new ConfirmClickListener(VerifyCodeDialog.this));

        // On Android 10 and later, lifecycle callbacks bound to this dialog are registered on the
        // host activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(new VerifyCodeLifecycleCallbacks(VerifyCodeDialog.this));
        }
        // The image is requested at construction, before show checks the phone, so it loads even
        // if the dialog is never shown.
        loadImage();
    }

    public static void reloadCode(VerifyCodeDialog dialog) {
        dialog.loadImage();
    }

    public static void submitCode(VerifyCodeDialog dialog) {
        dialog.verifyCode();
    }

    public static ImageView getCodeImage(VerifyCodeDialog dialog) {
        return dialog.codeImage;
    }

    public static ValueCallback2<String> getCallback(VerifyCodeDialog dialog) {
        return dialog.callback;
    }

    public static TextView getTipsText(VerifyCodeDialog dialog) {
        return dialog.tipsText;
    }

    public static EditText getCodeInput(VerifyCodeDialog dialog) {
        return dialog.codeInput;
    }

    @Override
    public void show() {
        // An invalid phone number gets a short toast asking for a correct number, and the dialog
        // stays hidden.
        if (!Validator.isPhoneNumber(phone)) {
            Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        super.show();
    }

    public final void verifyCode() {
        String code = codeInput.getText().toString();
        // Empty input only shows a prompt to enter the code first, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            tipsText.setText("请先输入验证码");
        } else {
            LoginFlow.submitForm(activity, phone, sessionToken, deviceId, imageUrl, code, bizType, new VerifyCodeCallback(VerifyCodeDialog.this));
        }
    }

    public final void loadImage() {
        LoginFlow.fetchAvatarBitmap(activity, phone, imageUrl, new VerifyCodeImageCallback(VerifyCodeDialog.this));
    }
}
