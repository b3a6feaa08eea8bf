package app.crm.service;

import io.reactivex.Single;

import okhttp3.ResponseBody;
import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * The string is passed through p.a.a_2, with no p.a.c_2 key and no p.a.e_2. This differs from
 * every other method in these interfaces.
 */
public interface SecretSwapApi {

    /**
     * 交换密钥
     */
    @POST("secret/v1/swap")
    Single<ResponseBody> swapSecret(@Body String secret);
}
