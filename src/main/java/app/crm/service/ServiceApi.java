/*
 * Declares the Retrofit endpoints for the service section of the app. These cover service lookup,
 * suggestions, reservations and their evaluation, news, question lists and feedback, app messages,
 * postal addresses, region data and a staff lookup. Each method maps to one form-encoded POST. All
 * but getCustomerList return the raw ResponseBody, so callers parse the payload themselves, while
 * getCustomerList relies on the configured converter to build a TServiceStaff. Each call goes out
 * only when the returned Observable is subscribed.
 */
package app.crm.service;

import com.jalverix.quarolor.bean.TServiceStaff;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation of this interface from the annotations. No path here
 * starts with a slash, so each one is appended to the base URL's path.
 */
public interface ServiceApi {

    //获取公司所属服务
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/user/getComServceid.action")
    Observable<ResponseBody> getComServiceId(@Field("uid") String uid);

    //提交建议
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/suggest/addSuggest.action")
    Observable<ResponseBody> addSuggest(@Field("mobile") String mobile, @Field("userid") String userId,
                                        @Field("suggest") String suggest);

    //获取公司服务下的产品列表
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/reservation/getProductList.action")
    Observable<ResponseBody> getProductList(@Field("enterId") String enterId, @Field("serviceid") String serviceId);

    //提交预约
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/reservation/addServiceReserve.action")
    Observable<ResponseBody> addServiceReserve(@FieldMap Map<String, String> params);

    /**
     * Paging values travel as strings. The first field is spelled "enterid" in lower case, unlike
     * "enterId" in getProductList, and form field names must match what the server expects
     * exactly.
     */
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/reservation/getServiceReserveList.action")
    Observable<ResponseBody> getServiceReserveList(@Field("enterid") String enterId,
                                                   @Field("serviceid") String serviceId,
                                            @Field("curPage") String curPage,
                                            @Field("countPerPage") String countPerPage);

    /**
     * Every map entry becomes one form field. Retrofit throws if the map holds a null key or value
     * instead of skipping that entry, so callers must filter nulls out first.
     */
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/news/getNewsList.action")
    Observable<ResponseBody> getNewsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/fuwu/wan/app/invioqus/getQuestionListByTypeId.action")
    Observable<ResponseBody> getQuestionListByTypeId(@Field("typeid") String typeId);

    /**
     * This path lies outside the api/fuwu tree, and the reply is converted into a TServiceStaff
     * rather than left raw. A body that fails conversion surfaces as an error on the Observable.
     */
    @FormUrlEncoded
    @POST("portal/allow/index/getCustomerList.action")
    Observable<TServiceStaff> getCustomerList(@Field("crmno") String crmno, @Field("name") String name);

    /**
     * 获取应用授权参数
     */
    @FormUrlEncoded
    @POST("api/fuwu/web/h5/answer/getAppAuthorizeParam.action")
    Observable<ResponseBody> getAppAuthorizeParam(@Field("appid") String appid);


    /**
     * Paging arguments come after taxNum in the order current, then pCount, both as strings.
     * UserCenterApi.getApplyList takes the same two fields in the reverse order.
     */
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/message/findAppMessageList.action")
    Observable<ResponseBody> findAppMessageList(@Field("taxNum") String taxNum, @Field("current") String current,
                                         @Field("pCount") String pCount);

    /**
     * 删除消息
     */
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/message/deleteAppMessage.action")
    Observable<ResponseBody> deleteAppMessage(@Field("cid") String cid);

    /**
     * 消息已读
     */
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/message/updateMessageReadStatus.action")
    Observable<ResponseBody> updateMessageReadStatus(@Field("cid") String cid);

    //获取地址列表
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/address/getUserAddressList.action")
    Observable<ResponseBody> getUserAddressList(@Field("userId") String userId);

    //添加地址
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/address/addAddress.action")
    Observable<ResponseBody> addAddress(@FieldMap Map<String, String> params);

    //设置默认地址
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/address/modAddrDefault.action")
    Observable<ResponseBody> modAddrDefault(@Field("addrid") String addrid,@Field("userId") String userId);

    //删除地址
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/address/delAddress.action")
    Observable<ResponseBody> delAddress(@Field("addrid") String addrid,@Field("userId") String userId);

    /**
     * Loads a single address by its id alone, while modAddress sends the full set of address
     * fields through a map.
     */
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/address/loadUserAddress.action")
    Observable<ResponseBody> loadUserAddress(@Field("addrid") String addrId);

	/**
	 * Edits send every address field through a map, so each key and value must be non-null or
	 * Retrofit throws before any request is made.
	 */
	@FormUrlEncoded
    @POST("api/fuwu/wan/app/address/modAddress.action")
    Observable<ResponseBody> modAddress(@FieldMap Map<String, String> params);

	// 服务评价
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/reservation/serviceEvaluation.action")
    Observable<ResponseBody> serviceEvaluation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/fuwu/wan/app/invioqus/getQuestionTypeList.action")
    Observable<ResponseBody> getQuestionTypeList(@Field("userId") String userId);

    /**
     * The tax number is sent under the field name "texnum" and the enterprise id under "enterId".
     * Only these annotation values reach the server, not the Java parameter names.
     */
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/kp/getKPInfo.action")
    Observable<ResponseBody> getKPInfo(@Field("texnum") String taxnum, @Field("enterId") String enterId);

    @FormUrlEncoded
    @POST("api/fuwu/wan/app/invioqus/feedback.action")
    Observable<ResponseBody> feedback(@Field("questionid") String questionId, @Field("itype") String itype);

    /**
     * The detail lookup is keyed on questionId and orgid, which are passed as the two positional
     * string fields.
     */
    @FormUrlEncoded
    @POST("api/fuwu/wan/app/reservation/getServiceReserveDetail.action")
    Observable<ResponseBody> getServiceReserveDetail(@Field("questionId") String questionId, @Field("orgid") String orgId);


    @FormUrlEncoded
    @POST("api/fuwu/wan/app/cityarea/getAreaData.action")
    Observable<ResponseBody> getAreaData(@Field("areaId") String areaId,@Field("type") String type);

}
