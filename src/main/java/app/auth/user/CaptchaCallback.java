/*
 * Reads a JSON response and, when its "result" flag is true and its "vcode" field is non-empty,
 * Base64-decodes that field and turns the bytes into a Bitmap for the wrapped callback. In every
 * other case the callback is not called.
 */
package app.auth.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import app.net.ApiCallback;
import app.net.ValueCallback2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Extracts captcha image from HTTP response.
 *
 */
public final class CaptchaCallback extends ApiCallback<ResponseBody> {
    public final ValueCallback2 callback;

    public CaptchaCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void success(ResponseBody body) throws Exception {

        JSONObject object = new JSONObject(body.string());
        boolean result = object.optBoolean("result", false);
        if (result) {
            String vcode = object.optString("vcode");
            if (!TextUtils.isEmpty(vcode)) {
                byte[] decodedString = Base64.decode(vcode, Base64.DEFAULT);
                // An empty decode gives null without calling the decoder, and BitmapFactory
                // returns null for bytes it cannot decode, so the callback can receive null.
                Bitmap bitmap = decodedString.length == 0 ? null :
                        BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                callback.onValue(bitmap);
            }
        }
    }
}
