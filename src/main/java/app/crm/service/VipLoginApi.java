/*
 * Declares one parameterless POST whose raw response body the caller parses itself.
 */
package app.crm.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.POST;

public interface VipLoginApi {

     @POST("service/vip/login/allow/getNuoYanLoginUrl.do")
    Observable<ResponseBody> getNuoYanLoginUrl();
}
