package app.crm.service;

import io.reactivex.Single;

import okhttp3.ResponseBody;
import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * The string is passed through @Body, with no @Field key and no @FormUrlEncoded. This differs from
 * every other method in these interfaces.
 */
public interface SecretSwapApi {

    /**
     * 交换密钥
     */
    @POST("secret/v1/swap")
    Single<ResponseBody> swapSecret(@Body String secret);
}
