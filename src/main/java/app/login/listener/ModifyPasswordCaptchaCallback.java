/*
 * Loads a new graphic captcha for ModifyPasswordCheckAct. A successful reply carries the image as
 * Base64 text, which is decoded to bytes and turned into a bitmap by the activity. The bitmap is
 * then shown and both code fields are cleared. A failed reply shows the server's message instead.
 */
package app.login.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.ModifyPasswordCheckAct;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ModifyPasswordCaptchaCallback extends ApiCallback<ResponseBody> {
    public final ModifyPasswordCheckAct activity;

    public ModifyPasswordCaptchaCallback(ModifyPasswordCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody object) throws Exception {
        JSONObject jsonObject = new JSONObject(object.string());
        if (jsonObject.optBoolean("result", false)) {
            String vcode = jsonObject.optString("vcode");
            // An empty or missing vcode leaves the old image and both fields as they were and
            // shows nothing.
            if (!TextUtils.isEmpty(vcode)) {
                // Base64.decode throws IllegalArgumentException on malformed input, which leaves
                // success through its throws clause.
                byte[] bytes = Base64.decode(vcode, Base64.DEFAULT);
                Bitmap captchaBitmap = activity.bytesToBimap(bytes);
                // The fields are cleared only after a new image is set, so codes typed for the old
                // image are not left behind.
                if (captchaBitmap != null) {
                    ModifyPasswordCheckAct.getIvGraphicCode(activity).setImageBitmap(captchaBitmap);
                    ModifyPasswordCheckAct.getEtGraphicCode(activity).setText("");
                    ModifyPasswordCheckAct.getEtMessageCode(activity).setText("");
                }
            }
        } else {
            String message = jsonObject.optString("message", "");
            BaseActivity.show(activity.mContext, message);
        }
    }
}
