/*
 * Turns a raw HTTP body into a user entity for related-company data and passes it to the wrapped
 * callback. The body is decoded with the platform default charset and parsed as JSON, and its
 * "data" object goes to UserEntity.fromRelatedCompany. optJSONObject yields null when "data" is
 * missing or not an object. Read and parse errors are thrown out of success.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.CompanyInfoActivity;
import com.quarolor.data.entity.UserEntity;

import app.net.ApiCallback;

import org.json.JSONObject;

public class RelatedCompanyCallback2 extends ApiCallback<okhttp3.ResponseBody> {

    public final CompanyInfoActivity activity;
    public final ApiCallback callback;

    public RelatedCompanyCallback2(CompanyInfoActivity activity, ApiCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void success(okhttp3.ResponseBody body) throws Exception {
        String info = new String(body.bytes());
        JSONObject object = new JSONObject(info);
        callback.success(UserEntity.fromRelatedCompany(object.optJSONObject("data")));
    }
}
