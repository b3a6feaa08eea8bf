package app.crm.service;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CollectApiService {

    // 检查登录
    @POST("collect/app/api/collect/app/loginCtl/checkLogin.action")
    Single<ResponseBody> fetchAccountStatus();

    // 保存采集信息
    @Multipart
    @POST("collect/app/api/collect/app/collectCtl/saveCollect.action")
    Single<ResponseBody> saveCollect(@Part List<MultipartBody.Part> params);

    // 获取列表
    @POST("collect/app/api/collect/app/collectCtl/getCollectList.action")
    Single<ResponseBody> getCollectList(@Body Map params);

    //获取采集详情
    @POST("collect/app/api/collect/app/collectCtl/getCollectDetail.action")
    Single<ResponseBody> getCollectDetail(@Body Map params);

    // 派单
    @POST("collect/app/api/collect/app/collectCtl/createDispatch.action")
    Single<ResponseBody> createDispatch(@Body Map params);

    // 驳回
    @POST("collect/app/api/collect/app/collectCtl/refuseCollect.action")
    Single<ResponseBody> refuseCollect(@Body Map params);

    // 取消工单
    @POST("collect/app/api/collect/app/collectCtl/cancelCollect.action")
    Single<ResponseBody> cancelCollect(@Body Map params);

    // 校验统一社会信用代码
    @POST("collect/app/api/collect/app/collectCtl/checkTaxCode.action")
    Single<ResponseBody> checkTaxCode(@Body Map params);

    // 统一社会信用代码识别
    @Multipart
    @POST("collect/app/api/collect/app/collectCtl/recognizeBizLicense.action")
    Single<ResponseBody> recognizeBizLicense(@Part List<MultipartBody.Part> params);

    // 查询统一社会信用代码识别结果
    @POST("collect/app/api/collect/app/collectCtl/queryRecognizeBizLicense.action")
    Single<ResponseBody> queryRecognizeBizLicense(@Body Map params);

    // 获取收集专员列表-客户经理列表
    @POST("collect/app/api/collect/app/collectCtl/getUserList.action")
    Single<ResponseBody> getUserList();

    @POST("collect/app/api/collect/app/collectCtl/getSystemRiskRating.action")
    Single<ResponseBody> getSystemRiskRating(@Body Map<String, String> params);
}
