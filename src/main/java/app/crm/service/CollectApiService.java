/*
 * Declares the Retrofit endpoints for collection records. Each method is a POST whose relative
 * path is resolved against the Retrofit base URL, and its request runs only when the returned
 * Observable is subscribed. Eight methods send a raw Map body through the converter registered on
 * the Retrofit instance, two send multipart parts the caller builds, and two send no body. Every
 * reply comes back as an undecoded ResponseBody for the caller to parse.
 */
package app.crm.service;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit's create() builds the implementation at run time. A new method therefore needs only
 * HTTP annotations and a return type that the registered call adapter can produce.
 */
public interface CollectApiService {

    // 检查登录
    @POST("collect/app/api/collect/app/loginCtl/checkLogin.action")
    Observable<ResponseBody> fetchAccountStatus();

    // 保存采集信息
    @Multipart
    @POST("collect/app/api/collect/app/collectCtl/saveCollect.action")
    Observable<ResponseBody> saveCollect(@Part List<MultipartBody.Part> params);

    // 获取列表
    @POST("collect/app/api/collect/app/collectCtl/getCollectList.action")
    Observable<ResponseBody> getCollectList(@Body Map params);

    //获取采集详情
    @POST("collect/app/api/collect/app/collectCtl/getCollectDetail.action")
    Observable<ResponseBody> getCollectDetail(@Body Map params);

    // 派单
    @POST("collect/app/api/collect/app/collectCtl/createDispatch.action")
    Observable<ResponseBody> createDispatch(@Body Map params);

    // 驳回
    @POST("collect/app/api/collect/app/collectCtl/refuseCollect.action")
    Observable<ResponseBody> refuseCollect(@Body Map params);

    // 取消工单
    @POST("collect/app/api/collect/app/collectCtl/cancelCollect.action")
    Observable<ResponseBody> cancelCollect(@Body Map params);

    // 校验统一社会信用代码
    @POST("collect/app/api/collect/app/collectCtl/checkTaxCode.action")
    Observable<ResponseBody> checkTaxCode(@Body Map params);

    // 统一社会信用代码识别
    @Multipart
    @POST("collect/app/api/collect/app/collectCtl/recognizeBizLicense.action")
    Observable<ResponseBody> recognizeBizLicense(@Part List<MultipartBody.Part> params);

    // 查询统一社会信用代码识别结果
    @POST("collect/app/api/collect/app/collectCtl/queryRecognizeBizLicense.action")
    Observable<ResponseBody> queryRecognizeBizLicense(@Body Map params);

    // 获取收集专员列表-客户经理列表
    @POST("collect/app/api/collect/app/collectCtl/getUserList.action")
    Observable<ResponseBody> getUserList();

    /**
     * This is the only Map body typed String to String, so callers can put only string values in
     * it. It still goes through the body converter, not form encoding.
     */
    @POST("collect/app/api/collect/app/collectCtl/getSystemRiskRating.action")
    Observable<ResponseBody> getSystemRiskRating(@Body Map<String, String> params);
}
