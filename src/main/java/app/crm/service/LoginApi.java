package app.crm.service;

import com.jalverix.quarolor.http.entity.BaseRespone;

import io.reactivex.Single;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

/**
 * Sends the whole login payload as one "c_data" string.
 */
public interface LoginApi {
    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/login.do")
    Single<BaseRespone> loginApp(@Field("c_data") String c_data);
}
