/*
 * Declares the Retrofit endpoints of the CRM back end: contacts, dispatch orders, customers,
 * products, business opportunities, tracks and fee collection. Most methods are form-encoded
 * POSTs. Their @Field values become name=value pairs, and their @FieldMap entries are sent as
 * given. Multipart methods take a list of parts the caller builds in full. Each call returns an
 * Observable that sends nothing until it is subscribed, and every new subscription sends another
 * request. Every method except initAppTax returns the raw ResponseBody for the caller to parse.
 */
package app.crm.service;

import com.jalverix.quarolor.home.struct.TNationalTaxH5;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit generates this interface's implementation. Every path lacks a leading slash, so each
 * one is appended to the single base URL, including the few paths outside crmapp/allow.
 */
public interface ImContactAdapter {

    /**
     * 通讯录
     * @param cemp
     */
    @FormUrlEncoded
    @POST("crmapp/allow/userCtl/queryGroupList.do")
    Observable<ResponseBody> queryGroupList(@Field("cemp") String cemp);

    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryListForDistance.do")
    Observable<ResponseBody> queryListForDistance(@Field("opState") String opState,
                                                  @Field("cemp") String cemp,
                                                  @Field("latitude") String latitude,
                                                  @Field("longitude") String longitude);

    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryTypeGroups.do")
    Observable<ResponseBody> queryTypeGroups(@FieldMap Map<String,String> params);


    /**
     * This is a paged list. curPage is text, so the caller formats the page number, and the form
     * field name is the snake_case org_id.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/robdispatchCtl/listRobdispatch.do")
    Observable<ResponseBody> listRobdispatch(@Field("curPage") String curPage,
                                             @Field("org_id") String org_id);


    /**
     * Filters arrive as a map, so the set of fields can change from call to call without touching
     * this interface.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/teldispatchCtl/getTelDispatchList.do")
    Observable<ResponseBody> getTelDispatchList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryMain.do")
    Observable<ResponseBody> queryMain(@FieldMap Map<String,String> params);

    /**
     * queryMain and this method share the smDispatchCtl controller. They differ only in path, and
     * both forward the caller's map unchanged.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryListByStatus.do")
    Observable<ResponseBody> queryListByStatus(@FieldMap Map<String,String> params);


    /**
     * Sends only the cemp field.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryListForDispatchOrder.do")
    Observable<ResponseBody> queryListForDispatchOrder(@Field("cemp") String cemp);


    @Multipart
    @POST("electronicContractAttached/uploadContractAttached.do")
    Observable<ResponseBody> uploadContractAttached(@Part List<MultipartBody.Part> params);

    /**
     * Sends four identifier fields. Any that is null is dropped from the form rather than sent
     * blank.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/teldispatchCtl/getTelDispatchInfo.do")
    Observable<ResponseBody> getTelDispatchInfo(@Field("addrId") String addrId,
                                                @Field("productId") String productId,
                                                @Field("customerId") String customerId,
                                                @Field("sendTypeId") String sendTypeId);

    @FormUrlEncoded
    @POST("crmapp/allow/teldispatchCtl/getDepartment.do")
    Observable<ResponseBody> getDepartment(@Field("orgId") String orgId,
                                           @Field("departmentId") String departmentId,
                                           @Field("type") String type);

    /**
     * The whole payload goes in one dataStr field as a string the caller has already serialized.
     * Form encoding percent-escapes it. The other dataStr methods below follow the same pattern.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/teldispatchCtl/distributeTelDispatch.do")
    Observable<ResponseBody> distributeTelDispatch(@Field("dataStr") String dataStr);

    /**
     * Sends six text fields. Only the non-null ones reach the server, so a caller can narrow the
     * query by leaving fields null.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/getArticle.do")
    Observable<ResponseBody> getArticle(@Field("orgId") String orgId,
                                        @Field("productId") String productId,
                                        @Field("articleTypeId") String articleTypeId,
                                        @Field("articleId") String articleId,
                                        @Field("articleName") String articleName,
                                        @Field("type") String type);

    /**
     * Sends the organisation and customer ids as two form fields.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/getProductList.do")
    Observable<ResponseBody> getProductList(@Field("orgId") String orgId,
                                            @Field("customerId") String customerId);

    /**
     * Sends three fields: cemp, cusid and machineNo.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/queryInstalled.do")
    Observable<ResponseBody> queryInstalled(@Field("cemp") String cemp,
                                            @Field("cusid") String cusid,
                                            @Field("machineNo") String machineNo);

    @FormUrlEncoded
    @POST("crmapp/allow/satisfactionCtl/getSatisfactionInfo.do")
    Observable<ResponseBody> getSatisfactionInfo(@Field("cemp") String cemp);

    /**
     * This is the only method decoded into a model type. A converter on the Retrofit instance must
     * turn the body into TNationalTaxH5, otherwise the method fails when first invoked. Its path
     * sits under a separate root.
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/tax/initAppTax.do")
    Observable<TNationalTaxH5> initAppTax(@Field("userid") String userid,
                                          @Field("taxnum") String taxnum,
                                          @Field("companyname") String companyname,
                                          @Field("type") String type);

    /**
     * 客户详情-客户消费情况
     * @param customerId
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customersalesCtl/queryCustomerSales.do")
    Observable<ResponseBody> queryCustomerSales(@Field("customerId") String customerId);

    /**
     * 客户详情-客户拜访历史
     * @param customerId
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customerdispatchCtl/queryCustomerDispatchList.do")
    Observable<ResponseBody> queryCustomerDispatchList(@Field("customerId") String customerId);

    /**
     * 客户详情-客户电话记录
     * @param customerId
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customerdispatchCtl/queryCustomerTelRecord.do")
    Observable<ResponseBody> queryCustomerTelRecord(@Field("customerId") String customerId);

    /**
     * 客户详情-上门服务记录
     * @param customerId
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customerdispatchCtl/queryCustomerOffSiteService.do")
    Observable<ResponseBody> queryCustomerOffSiteService(@Field("customerId") String customerId);

    /**
     * 客户详情-购机订单
     * @param customerId
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customersalesCtl/queryCustomerShopOrder.do")
    Observable<ResponseBody> queryCustomerShopOrder(@Field("customerId") String customerId);

    /**
     * The Java parameter orgId goes out as org_id. The wire name comes from the annotation, not
     * from the parameter name.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/businessCtl/saveBusOppor.do")
    Observable<ResponseBody> saveBusOppor(@Field("cemp") String cemp,
                                          @Field("org_id") String orgId,
                                          @Field("dataStr") String dataStr
                                          );

    @FormUrlEncoded
    @POST("crmapp/allow/businessCtl/saveBusRecord.do")
    Observable<ResponseBody> saveBusRecord(@Field("cemp") String cemp,
                                           @Field("dataStr") String dataStr);

    @FormUrlEncoded
    @POST("crmapp/allow/businessCtl/saveBusTrackList.do")
    Observable<ResponseBody> saveBusTrackList(@FieldMap Map<String,String> params);

    /**
     * Sends org_id and department_id.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/businessCtl/getTreeData.do")
    Observable<ResponseBody> getTreeData(@Field("org_id") String org_id,
                                         @Field("department_id") String department_id);

    /**
     * Coordinates are sent as strings, as in queryListForDistance, together with cemp.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/businessCtl/getBusOpporListForDistance.do")
    Observable<ResponseBody> getBusOpporListForDistance(@Field("cemp") String cemp,
                                                        @Field("latitude") String latitude,
                                                        @Field("longitude") String longitude);

    /**
     * A paged list filtered by provider_id and state, all three values formatted as text by the
     * caller.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/businessCtl/listBusOppor.do")
    Observable<ResponseBody> listBusOppor(@Field("curPage") String curPage,
                                          @Field("provider_id") String provider_id,
                                          @Field("state") String state);

    /**
     * The employeeId argument is sent under the field name processerId.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/queryMyselfInfo.do")
    Observable<ResponseBody> queryMyselfInfo(@Field("processerId") String employeeId);

    @FormUrlEncoded
    @POST("crmapp/allow/contractCtl/saveContract.do")
    Observable<ResponseBody> saveContract(@Field("cemp") String cemp,
                                          @Field("org_id") String org_id,
                                          @Field("dataStr") String dataStr);

    /**
     * Search criteria travel as a map, so the caller decides which filter fields go out.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/getCustomerInfoList.do")
    Observable<ResponseBody> getCustomerInfoList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/queryCustomerInfo.do")
    Observable<ResponseBody> queryCustomerInfo(@Field("customerId") String customerId,
                                               @Field("cemp") String cemp);

    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/queryCustomerBasicInfo.do")
    Observable<ResponseBody> queryCustomerBasicInfo(@Field("customerId") String customerId);

    /**
     * Multipart upload. The caller assembles every part, including any text fields that belong
     * next to the photo files.
     */
    @Multipart
    @POST("crmapp/allow/customerCtl/uploadCustomerPhotos.do")
    Observable<ResponseBody> uploadCustomerPhotos(@Part List<MultipartBody.Part> params);

    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/queryCustromerAddrInfo.do")
    Observable<ResponseBody> queryCustromerAddrInfo(@Field("customerId") String customerId);

    /**
     * Paged by curPage, as listRobdispatch is.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/queryProductByCustomerId.do")
    Observable<ResponseBody> queryProductByCustomerId(@Field("customerId") String customerId,
                                                      @Field("curPage") String curPage);

    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/getEquipmentList.do")
    Observable<ResponseBody> getEquipmentList(@Field("customerId") String customerId,
                                              @Field("productId") String productId);

    /**
     * Sends org_id and user_id.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/getDynamicConfig.do")
    Observable<ResponseBody> getDynamicConfig(@Field("org_id") String orgId,
                                              @Field("user_id") String userId);

    /**
     * query and time are passed through as strings the caller formats.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/listTracks.do")
    Observable<ResponseBody> listTracks(@Field("org_id") String orgId,
                                              @Field("query") String query,
                                              @Field("time") String time);

    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/listEntityByOrgin.do")
    Observable<ResponseBody> listEntityByOrgin(@Field("org_id") String orgId);

    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/getTreeOrganize.do")
    Observable<ResponseBody> getTreeOrganize(@Field("org_id") String orgId);

    /**
     * Sends the same org_id and user_id pair as getDynamicConfig.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/getDispatchNum.do")
    Observable<ResponseBody> getDispatchNum(@Field("org_id") String orgId,
                                              @Field("user_id") String userId);

    /**
     * A paged list of remarks for one customer.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customerremarkCtl/getCustomerRemarkList.do")
    Observable<ResponseBody> getCustomerRemarkList(@Field("customerId") String customerId,
                                            @Field("curPage") String curPage);

    /**
     * All four values are text fields, and a null one is left out of the request.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customerremarkCtl/saveCustomerRemark.do")
    Observable<ResponseBody> saveCustomerRemark(@Field("customerId") String customerId,
                                                   @Field("remark") String remark,
                                                @Field("createId") String createId,
                                                   @Field("annotations") String annotations);

    /**
     * The Java name differs from the getSystemRating path. Callers use the Java name, and the
     * single dataStr field carries the request.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/getSystemRating.do")
    Observable<ResponseBody> getDataInstallRating(@Field("dataStr") String dataStr);

    /**
     * The orgId argument is sent under the field name processerId.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/queryDepartment.do")
    Observable<ResponseBody> queryDepartment(@Field("processerId") String orgId);

    /**
     * Sends four fields: processerId, advice, mobile and org_id.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/addAdvise.do")
    Observable<ResponseBody> addAdvise(@Field("processerId") String processerId,
                                       @Field("advice") String advice,
                                       @Field("mobile") String mobile,
                                       @Field("org_id") String org_id);

    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/getBackInfo.do")
    Observable<ResponseBody> getBackInfo(@Field("cemp") String cemp,
                                         @Field("dispatchId") String dispatchId,
                                         @Field("typeId") String typeId);

    /**
     * Three controllers expose getInfoById.do: smDispatchCtl here, robdispatchCtl and businessCtl.
     * Each path is a distinct endpoint.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/getInfoById.do")
    Observable<ResponseBody> getMaintenanceReportInfoById(@Field("cemp") String cemp,
                                                          @Field("dispatchId") String dispatchId);

    /**
     * Sends cemp, dispatchId, newEmpId and reason as four separate fields.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/updateTransform.do")
    Observable<ResponseBody> updateTransform(@Field("cemp") String cemp,
                                             @Field("dispatchId") String dispatchId,
                                             @Field("newEmpId") String newEmpId,
                                             @Field("reason") String reason);

    /**
     * Sends cemp, customer_id, addr_id and tel.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/addSmDispatchForVisit.do")
    Observable<ResponseBody> addSmDispatchForVisit(@Field("cemp") String cemp,
                                                   @Field("customer_id") String customer_id,
                                                   @Field("addr_id") String addr_id,
                                                   @Field("tel") String tel);

    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/resendMessage.do")
    Observable<ResponseBody> resendMessage(@Field("dispatchId") String dispatchId,
                                           @Field("moblie") String mobile);

    /**
     * @param dispatchId
     * @param code
     * @param verifyCode
     */
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/checkDispatchCode.do")
    Observable<ResponseBody> checkDispatchCode(@Field("dispatchId") String dispatchId,
                                               @Field("code") String code,
                                               @Field("verifyCode") String verifyCode);

    /**
     * Reads with form fields. The matching update below writes back as multipart.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/smMaintainCtl/getInfo.do")
    Observable<ResponseBody> getSmMaintainInfo(@Field("cemp") String cemp,
                                               @Field("dispatchId") String dispatchId);

    /**
     * Multipart, so one request can mix files with text parts. getPvVisitbillInfo, getQyInfo and
     * getSkInfo pair with their update methods the same way.
     */
    @Multipart
    @POST("crmapp/allow/smMaintainCtl/update.do")
    Observable<ResponseBody> updateSmMaintain(@Part List<MultipartBody.Part> params);

    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/getCustormerBasicInfo.do")
    Observable<ResponseBody> getCustormerBasicInfo(@Field("customerId") String customerId);

    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/getProductInfo.do")
    Observable<ResponseBody> getProductInfo(@Field("customer_id") String customerId);

    /**
     * Both values are strings the caller prepares.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/saveCustormerBasicInfo.do")
    Observable<ResponseBody> saveCustormerBasicInfo(@Field("productIds") String productIds,
                                                    @Field("customerStr") String customerStr);

    /**
     * Address data is sent as a map, subject to Retrofit's rule that rejects null keys and values.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/saveCustormerAddrInfo.do")
    Observable<ResponseBody> saveCustormerAddrInfo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/getChgChargeAttr.do")
    Observable<ResponseBody> getChgChargeAttr(@Field("orgId") String customerId,
                                              @Field("productId") String data);

    /**
     * Sends productId, customerId and addrId.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/newqueryProductChargeList.do")
    Observable<ResponseBody> newqueryProductChargeList(@Field("productId") String productId,
                                                       @Field("customerId") String customerId,
                                                       @Field("addrId") String addrId);


    /**
     * Arrival data goes out as a map of string fields.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/updateArrive.do")
    Observable<ResponseBody> updateArrive(@FieldMap Map<String,String> params);

    /**
     * Sends employee_id and org_id.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/distancestatisticsCtl/getDistanceStatisticsList.do")
    Observable<ResponseBody> getDistanceStatisticsList(@Field("employee_id") String customerId,
                                                       @Field("org_id") String data);
    @FormUrlEncoded
    @POST("crmapp/allow/distancestatisticsCtl/getCommonAddressList.do")
    Observable<ResponseBody> getCommonAddressList(@Field("employee_id") String customerId,
                                                       @Field("org_id") String data);
    /**
     * Sends employee_id, org_id and common_addr.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/distancestatisticsCtl/saveCommonAddress.do")
    Observable<ResponseBody> saveCommonAddress(@Field("employee_id") String employee_id,
                                               @Field("org_id") String org_id,
                                               @Field("common_addr") String common_addr);

    /**
     * cleanAppUid sends only employee_id. setProcesserAppUid, which follows, sends processerId
     * with the new appUid.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/locationCtl/cleanAppUid.do")
    Observable<ResponseBody> cleanAppUid(@Field("employee_id") String employee_id);

    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/setProcesserAppUid.do")
    Observable<ResponseBody> setProcesserAppUid(@Field("processerId") String processerId,
                                               @Field("appUid") String appUid);


    // 公司信息校验
    @FormUrlEncoded
    @POST("crmapp/allow/nearcustomerCtl/isExistCustomerName.do")
    Observable<ResponseBody> isExistCustomerName(@Field("org_id") String org_id,
                                               @Field("customer_name") String customer_name,
                                               @Field("customer_tax_code") String customer_tax_code);

    /**
     * Sends product_id and org_id.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/collectfeeCtl/listProductPrice.do")
    Observable<ResponseBody> listProductPrice(@Field("product_id") String product_id,
                                              @Field("org_id") String org_id);

    /**
     * Invoice data is sent as a caller-built map of string fields.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/collectfeeCtl/automaticInvoice.do")
    Observable<ResponseBody> automaticInvoice(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("crmapp/allow/pvVisitbillCtl/getInfo.do")
    Observable<ResponseBody> getPvVisitbillInfo(@Field("cemp") String cemp,
                                                                    @Field("dispatchId") String dispatchId);

    @Multipart
    @POST("crmapp/allow/pvVisitbillCtl/update.do")
    Observable<ResponseBody> updatePvVisitbill(@Part List<MultipartBody.Part> params);

    /**
     * Sends a single bill_id field.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/robdispatchCtl/getInfoById.do")
    Observable<ResponseBody> getRobdispatchInfo(@Field("bill_id") String bill_id);

    /**
     * The request body is one serialized dataStr string.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/robdispatchCtl/robdispatch.do")
    Observable<ResponseBody> robdispatch(@Field("dataStr") String dataStr);

    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/getQyInfo.do")
    Observable<ResponseBody> getQyInfo(@Field("cemp") String cemp,
                                         @Field("dispatchId") String dispatchId);

    @Multipart
    @POST("crmapp/allow/setupBillCtl/updateQy.do")
    Observable<ResponseBody> updateQy(@Part List<MultipartBody.Part> params);

    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/getSkInfo.do")
    Observable<ResponseBody> getSkInfo(@Field("cemp") String cemp,
                                       @Field("dispatchId") String dispatchId);

    @Multipart
    @POST("crmapp/allow/setupBillCtl/updateSk.do")
    Observable<ResponseBody> updateSk(@Part List<MultipartBody.Part> params);


    /**
     * Also a single dataStr field, as in distributeTelDispatch.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/refuseInstall.do")
    Observable<ResponseBody> refuseInstall(@Field("dataStr") String dataStr);


    /**
     * Sends bus_opp_id, bus_state and cemp.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/businessCtl/getInfoById.do")
    Observable<ResponseBody> getBusOpportunityInfo(@Field("bus_opp_id") String bus_opp_id,
                                             @Field("bus_state") String bus_state,
                                             @Field("cemp") String cemp);


    /**
     * Sends cemp, addr and bus_opp_id.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/businessCtl/updateBusOppor.do")
    Observable<ResponseBody> updateBusOppor(@Field("cemp") String cemp,
                                                   @Field("addr") String addr,
                                                   @Field("bus_opp_id") String bus_opp_id);

    /**
     * Calls nearcustomerCtl/getTreeData.do, which is separate from the businessCtl/getTreeData.do
     * used by getTreeData.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/nearcustomerCtl/getTreeData.do")
    Observable<ResponseBody> getTypeTree(@Field("type_id") String type_id,
                                         @Field("type") String type
    );

    /**
     * Unlike the multipart method of the same name in CollectApiService, this one sends only a
     * fileId form field and no file bytes.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/nearcustomerCtl/recognizeBizLicense.do")
    Observable<ResponseBody> recognizeBizLicense(@Field("fileId") String fileId);

    /**
     * The caller builds every part, including the part name for the file.
     */
    @Multipart
    @POST("crmapp/allow/nearcustomerCtl/uploadFile.do")
    Observable<ResponseBody> uploadFile(@Part List<MultipartBody.Part> params);

    /**
     * Sends only taskId, under the queryRecognizeBizLicense path.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/nearcustomerCtl/queryRecognizeBizLicense.do")
    Observable<ResponseBody> queryFileParseResult(@Field("taskId") String taskId);

    /**
     * The whole customer record travels as one dataStr string.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/nearcustomerCtl/saveCustomer.do")
    Observable<ResponseBody> saveCustomer2(@Field("dataStr") String dataStr);

    /**
     * Sends org_id and type.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/nearcustomerCtl/getComboxData.do")
    Observable<ResponseBody> getComboxData(@Field("org_id") String org_id,
                                           @Field("type") String type);

    /**
     * Parameters arrive as a map, unlike getComboxData's two fixed fields.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/ComboxCtl/getComboxBaseInfo.do")
    Observable<ResponseBody> getComboxBaseInfo(@FieldMap Map<String,String> params);

    /**
     * The order query is a single serialized dataStr field.
     */
    @FormUrlEncoded
    @POST("crmapp/allow/collectfeeCtl/getOrderInfo.do")
    Observable<ResponseBody> getOrderInfo(@Field("dataStr") String dataStr);


    /**
     * Multipart, so the caller sends text fields and files together as prebuilt parts.
     */
    @Multipart
    @POST("crmapp/allow/smDispatchCtl/newupdateBack.do")
    Observable<ResponseBody> newupdateBack(@Part List<MultipartBody.Part> params);

}
