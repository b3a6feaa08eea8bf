/*
 * Parses a raw JSON response about an attendance error, and on success shows the server message in
 * the fragment's apply-number text and reveals its layout.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.AttendErrorFragment;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AttendErrorCallback extends ApiCallback<ResponseBody> {
    public final AttendErrorFragment fragment;

    public AttendErrorCallback(AttendErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        // Compared as text, so the check passes whether the server sends boolean true or the
        // string "true". Any other result leaves the layout's visibility unchanged.
        if ("true".equals(jsonObject.optString("result"))) {
            AttendErrorFragment.getApplyNumText(fragment).setText(jsonObject.optString("message"));
            AttendErrorFragment.getApplyNumLayout(fragment).setVisibility(View.VISIBLE);
        }
    }
}
