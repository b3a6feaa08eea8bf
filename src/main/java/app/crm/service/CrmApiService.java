package app.crm.service;

import com.jalverix.quarolor.home.struct.TNationalTaxH5;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The calls of the CRM server (the per-customer address of the CRM session, ApiUrls.serverUrl).
 * Paths have no leading slash and resolve under the base URL that HttpClientFactory gives it.
 * Every call returns the raw body, which the callbacks parse as JSON.
 */
public interface CrmApiService {

    // ---- 派单 (work orders) ----

    //派单分组统计
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryTypeGroups.do")
    Single<ResponseBody> queryTypeGroups(@FieldMap Map<String, String> params);

    //派单列表
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryListByStatus.do")
    Single<ResponseBody> queryListByStatus(@FieldMap Map<String, String> params);

    //派单详情
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/getInfoById.do")
    Single<ResponseBody> getInfoById(@Field("saleorderid") String saleorderid, @Field("sendtypeid") String sendtypeid);

    //转单
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/updateTransform.do")
    Single<ResponseBody> updateTransform(@Field("dispatchId") String dispatchId, @Field("customerId") String customerId,
                                         @Field("sendtypeid") String sendtypeid, @Field("submitJsonStr") String submitJsonStr);

    //派单签到
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/updateArrive.do")
    Single<ResponseBody> updateArrive(@FieldMap Map<String, String> params);

    //返单获取
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/getBackInfo.do")
    Single<ResponseBody> updateBackInfo(@Field("cemp") String cemp, @Field("dispatchNo") String dispatchNo, @Field("serviceType") String serviceType);

    //派单信息保存
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/saveDispatchInfo.do")
    Single<ResponseBody> saveDispatchInfo(@Field("id") String id, @Field("value") String value);

    //派单备注
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryRemarkInfo.do")
    Single<ResponseBody> queryRemarkInfo(@Field("id") String id);

    //工程签到销单获取 (维护单)
    @FormUrlEncoded
    @POST("crmapp/allow/smMaintainCtl/getInfo.do")
    Single<ResponseBody> resetDispatch(@Field("cemp") String cemp, @Field("dispatchId") String dispatchId);

    //安装单获取工单信息
    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/getSkInfo.do")
    Single<ResponseBody> getSkInfo(@Field("cemp") String cemp, @Field("dispatchId") String dispatchId);

    //风险评级保存
    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/saveRiskRating.do")
    Single<ResponseBody> saveRiskRating(@Field("dataStr") String dataStr);

    //采集信息保存
    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/saveCollectInfo.do")
    Single<ResponseBody> saveCollectInfo(@Field("dataStr") String dataStr);

    //派单重新派发
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/resendMessage.do")
    Single<ResponseBody> resendMessage(@Field("addr_id") String addrId, @Field("customer_id") String customerId);

    //新增拜访派单
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/addSmDispatchForVisit.do")
    Single<ResponseBody> addSmDispatchForVisit(@Field("text") String text, @Field("cemp") String cemp,
                                               @Field("customer_id") String customerId, @Field("typeId") String typeId);

    //派单验证码校验
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/checkDispatchCode.do")
    Single<ResponseBody> checkDispatchCode(@Field("dispatchId") String dispatchId, @Field("code") String code,
                                           @Field("sessionId") String sessionId);

    //抢单列表
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/listRobdispatch.do")
    Single<ResponseBody> listRobdispatch(@Field("userId") String userId, @Field("requestType") String requestType);

    //抢单池
    @FormUrlEncoded
    @POST("crmapp/allow/grabBillCtl/queryList.do")
    Single<ResponseBody> requestGrabBillList(@Field("curPage") String curPage, @Field("serviceId") String serviceId);

    //抢单详情
    @FormUrlEncoded
    @POST("crmapp/allow/grabBillCtl/getInfo.do")
    Single<ResponseBody> requestGrabBillInfo(@Field("bill_id") String billId);

    //抢单
    @FormUrlEncoded
    @POST("crmapp/allow/grabBillCtl/grabOrder.do")
    Single<ResponseBody> grabOrder(@Field("json") String json);

    //附近派单
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryListForDistance.do")
    Single<ResponseBody> queryListForDistance(@Field("opState") String opState, @Field("cemp") String cemp,
                                              @Field("latitude") String latitude, @Field("longitude") String longitude);

    //电话派单列表
    @FormUrlEncoded
    @POST("crmapp/allow/telDispatchCtl/queryList.do")
    Single<ResponseBody> getTelDispatchList(@FieldMap Map<String, String> params);

    //电话派单详情
    @FormUrlEncoded
    @POST("crmapp/allow/telDispatchCtl/getInfo.do")
    Single<ResponseBody> getTelDispatchInfo(@Field("addr_id") String addrId, @Field("product_id") String productId,
                                            @Field("customer_id") String customerId, @Field("send_type_id") String sendTypeId);

    //电话派单分配
    @FormUrlEncoded
    @POST("crmapp/allow/telDispatchCtl/distribute.do")
    Single<ResponseBody> distributeTelDispatch(@Field("told_id") String toldId);

    //工单综合查询
    @FormUrlEncoded
    @POST("crmapp/allow/smDispatchCtl/queryWorkInfo.do")
    Single<ResponseBody> queryWorkInfo(@FieldMap Map<String, String> params);

    //工单保存 (type 1)
    @Multipart
    @POST("crmapp/allow/smMaintainCtl/update.do")
    Single<ResponseBody> updateWorkInfo(@Part List<MultipartBody.Part> parts);

    //工单编辑保存 (type 2)
    @Multipart
    @POST("crmapp/allow/setupBillCtl/updateWork.do")
    Single<ResponseBody> updateWorkEdit(@Part List<MultipartBody.Part> parts);

    //返单保存 (type 3)
    @Multipart
    @POST("crmapp/allow/smDispatchCtl/newupdateBack.do")
    Single<ResponseBody> updateWorkReturn(@Part List<MultipartBody.Part> parts);

    //拜访保存 (type 4)
    @Multipart
    @POST("crmapp/allow/pvVisitbillCtl/update.do")
    Single<ResponseBody> updateWorkVisit(@Part List<MultipartBody.Part> parts);

    //拜访工单获取
    @FormUrlEncoded
    @POST("crmapp/allow/pvVisitbillCtl/getInfo.do")
    Single<ResponseBody> getPvVisitbillInfo(@Field("cemp") String cemp, @Field("customer_id") String customerId);

    //终端设置工单获取
    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/getQyInfo.do")
    Single<ResponseBody> getQyInfo(@Field("cemp") String cemp, @Field("dispatchId") String dispatchId);

    //安装单编辑保存
    @Multipart
    @POST("crmapp/allow/setupBillCtl/updateSk.do")
    Single<ResponseBody> updateSk(@Part List<MultipartBody.Part> parts);

    //是否装机
    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/queryInstalled.do")
    Single<ResponseBody> queryInstalled(@Field("cemp") String cemp, @Field("saleorderId") String saleorderId,
                                        @Field("time") String time);

    //下拉框
    @FormUrlEncoded
    @POST("crmapp/allow/ComboxCtl/getComboxBaseInfo.do")
    Single<ResponseBody> getComboxBaseInfo(@FieldMap Map<String, String> params);

    //下拉框数据
    @FormUrlEncoded
    @POST("crmapp/allow/ComboxCtl/getComboxData.do")
    Single<ResponseBody> getComboxData(@Field("org_id") String orgId, @Field("customerId") String customerId);

    //产品类型树
    @FormUrlEncoded
    @POST("crmapp/allow/ComboxCtl/getTypeTree.do")
    Single<ResponseBody> getTypeTree(@Field("typeId") String typeId, @Field("customerId") String customerId);

    //物品编码
    @FormUrlEncoded
    @POST("crmapp/allow/ComboxCtl/queryItemCodeList.do")
    Single<ResponseBody> requestItemCodeList(@Field("org_id") String orgId, @Field("product_id") String productId,
                                             @Field("code") String code, @Field("key") String key,
                                             @Field("orderby") String orderby, @Field("type") String type);

    // ---- 个人 (me, team) ----

    //设置处理人设备
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/setProcesserAppUid.do")
    Single<ResponseBody> setProcesserAppUid(@Field("cemp") String cemp, @Field("latlong") String latlong);

    //退出时清除设备
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/cleanAppUid.do")
    Single<ResponseBody> cleanAppUid(@Field("cemp") String cemp);

    //获取个人信息
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/queryMyselfInfo.do")
    Single<ResponseBody> setUserId(@Field("cemp") String cemp);

    //我的反馈
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/addAdvise.do")
    Single<ResponseBody> addAdvise(@Field("cemp") String cemp, @Field("customer_id") String customerId,
                                   @Field("customer_visible") String customerVisible, @Field("dispatchId") String dispatchId);

    //查询部门
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/queryDepartment.do")
    Single<ResponseBody> queryDepartment(@Field("customer_id") String customerId);

    //部门人员
    @FormUrlEncoded
    @POST("crmapp/allow/userCtl/getDepartment.do")
    Single<ResponseBody> getDepartment(@Field("org_id") String orgId, @Field("departmentId") String departmentId,
                                       @Field("customerId") String customerId);

    //服务人员
    @FormUrlEncoded
    @POST("crmapp/allow/userCtl/getServicePersonnel.do")
    Single<ResponseBody> getServicePersonnel(@Field("org_id") String orgId, @Field("departmentId") String departmentId,
                                             @Field("type") String type);

    //转单人员
    @FormUrlEncoded
    @POST("crmapp/allow/userCtl/queryGroupList.do")
    Single<ResponseBody> queryGroupList(@Field("dispatchId") String dispatchId);

    //系统风险评级
    @FormUrlEncoded
    @POST("crmapp/allow/setupBillCtl/getSystemRating.do")
    Single<ResponseBody> getSystemRating(@Field("dataStr") String dataStr);

    //满意度
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/getSatisfaction.do")
    Single<ResponseBody> getSatisfaction(@Field("cemp") String cemp);

    //排行榜
    @FormUrlEncoded
    @POST("crmapp/allow/myselfCtl/getRankingList.do")
    Single<ResponseBody> getRankingList(@Field("cemp") String cemp);

    //组织结构
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/queryOrganizeTree.do")
    Single<ResponseBody> queryOrganizeTree(@Field("org_id") String orgId);

    //组织下在线人员
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/queryOrgEntities.do")
    Single<ResponseBody> queryOrgEntities(@Field("org_id") String orgId);

    //轨迹列表
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/getTrackList.do")
    Single<ResponseBody> getTrackList(@Field("userId") String userId, @Field("startTime") String startTime,
                                      @Field("endTime") String endTime);

    //轨迹工作统计
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/getWorkStatistics.do")
    Single<ResponseBody> getGjWorkStatistics(@Field("org_id") String orgId, @Field("entity_name") String entityName);

    //行程距离
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/getUserDistance.do")
    Single<ResponseBody> getUserDistance(@Field("userId") String userId, @Field("org_id") String orgId);

    //日历地址
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/getCalendarAddresses.do")
    Single<ResponseBody> getCalendarAddresses(@Field("userId") String userId, @Field("org_id") String orgId);

    //新增常用地址
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/addAddress.do")
    Single<ResponseBody> addAddress(@Field("userId") String userId, @Field("org_id") String orgId, @Field("addr") String addr);

    // ---- 客户 (customers) ----

    //客户编辑获取
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/getCustormerBasicInfo.do")
    Single<ResponseBody> getCustormerBasicInfo(@Field("customerId") String customerId);

    //客户编辑保存
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/saveCustormerBasicInfo.do")
    Single<ResponseBody> saveCustormerBasicInfo(@Field("productIds") String productIds, @Field("businessWork") String businessWork);

    //客户信息列表
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/getCustomerInfoList.do")
    Single<ResponseBody> getCustomerInfoList(@FieldMap Map<String, String> params);

    //客户整理-客户基本信息
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/queryCustomerBasicInfo.do")
    Single<ResponseBody> queryCustomerBasicInfo(@Field("customerId") String customerId);

    //客户联系人
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/queryCustomerContactInfo.do")
    Single<ResponseBody> queryCustomerContactInfo(@Field("customerId") String customerId);

    //客户地址
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/queryCustomerAddress.do")
    Single<ResponseBody> queryCustomerAddress(@Field("customerId") String customerId);

    //客户整理-客户信息保存
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/saveCustormerAddrInfo.do")
    Single<ResponseBody> saveCustormerAddrInfo(@FieldMap Map<String, String> params);

    //客户基本信息--图片信息的上传
    @Multipart
    @POST("crmapp/allow/customerCtl/uploadCustomerPhotos.do")
    Single<ResponseBody> uploadCustomerPhotos(@Part List<MultipartBody.Part> parts);

    //客户名称是否存在
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/isExistCustomerName.do")
    Single<ResponseBody> isExistCustomerName(@Field("org_id") String orgId, @Field("customerName") String customerName,
                                             @Field("taxCode") String taxCode);

    //客户备注列表
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/getCustomerRemarkList.do")
    Single<ResponseBody> getCustomerRemarkList(@Field("customerId") String customerId, @Field("curPage") String curPage);

    //新增客户备注
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/addCustRemark.do")
    Single<ResponseBody> addCustRemark(@Field("customerId") String customerId, @Field("remark") String remark,
                                       @Field("cemp") String cemp, @Field("annotations") String annotations);

    //客户整理-客户已有产品信息
    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/queryProductByCustomerId.do")
    Single<ResponseBody> queryProductByCustomerId(@Field("customer_id") String customerId, @Field("con") String con);

    //客户整理-客户整理列表
    @FormUrlEncoded
    @POST("crmapp/allow/customerdispatchCtl/queryCustomerDispatchList.do")
    Single<ResponseBody> queryCustomerDispatchList(@Field("customer_id") String customerId, @Field("cemp") String cemp);

    //客户工单列表
    @FormUrlEncoded
    @POST("crmapp/allow/customerdispatchCtl/queryCustomerWorkOrders.do")
    Single<ResponseBody> queryCustomerWorkOrders(@Field("customer_id") String customerId);

    //客户整理-客户电话记录列表
    @FormUrlEncoded
    @POST("crmapp/allow/customerdispatchCtl/queryCustomerTelRecord.do")
    Single<ResponseBody> queryCustomerTelRecord(@Field("customer_id") String customerId);

    //客户整理-客户外勤记录列表
    @FormUrlEncoded
    @POST("crmapp/allow/customerdispatchCtl/queryCustomerOffSiteService.do")
    Single<ResponseBody> queryCustomerOffSiteService(@Field("customer_id") String customerId);

    //客户整理-客户售后记录列表
    @FormUrlEncoded
    @POST("crmapp/allow/customersalesCtl/queryCustomerSales.do")
    Single<ResponseBody> queryCustomerSales(@Field("customer_id") String customerId);

    //客户整理-客户商城记录列表
    @FormUrlEncoded
    @POST("crmapp/allow/customersalesCtl/queryCustomerShopOrder.do")
    Single<ResponseBody> queryCustomerShopOrder(@Field("customer_id") String customerId);

    //营业执照识别
    @FormUrlEncoded
    @POST("crmapp/allow/ocrCtl/recognizeImage.do")
    Single<ResponseBody> recognizeImage(@Field("num") String num);

    //识别结果
    @FormUrlEncoded
    @POST("crmapp/allow/ocrCtl/queryRecognizeResult.do")
    Single<ResponseBody> queryRecognizeResult(@Field("num") String num);

    //识别照片上传
    @Multipart
    @POST("crmapp/allow/ocrCtl/uploadPhoto.do")
    Single<ResponseBody> uploadPhotoParts(@Part List<MultipartBody.Part> parts);

    //新增客户保存
    @FormUrlEncoded
    @POST("crmapp/allow/customerCtl/saveUserJson.do")
    Single<ResponseBody> saveUserJson(@Field("userJson") String userJson);

    // ---- 产品 收费 开票 (products, fees, invoices) ----

    //服务产品列表
    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/getProductList.do")
    Single<ResponseBody> getProductList(@Field("org_id") String orgId, @Field("uid") String uid);

    //产品信息
    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/getProductInfo.do")
    Single<ResponseBody> getProductInfo(@Field("customerId") String customerId);

    //收费属性
    @FormUrlEncoded
    @POST("crmapp/allow/chargeCtl/getChgChargeAttr.do")
    Single<ResponseBody> getChgChargeAttr(@Field("org_id") String orgId, @Field("list_id") String listId);

    //收费记录
    @FormUrlEncoded
    @POST("crmapp/allow/chargeCtl/getChargeRecords.do")
    Single<ResponseBody> getChargeRecords(@Field("product_id") String productId, @Field("customerId") String customerId,
                                          @Field("addr_id") String addrId);

    //设备列表
    @FormUrlEncoded
    @POST("crmapp/allow/productCtl/getEquipmentList.do")
    Single<ResponseBody> getEquipmentList(@Field("cid") String cid, @Field("customerId") String customerId);

    //订单信息
    @FormUrlEncoded
    @POST("crmapp/allow/orderCtl/getOrderInfo.do")
    Single<ResponseBody> getOrderInfo(@Field("customer_id") String customerId);

    //开具电子发票
    @FormUrlEncoded
    @POST("crmapp/allow/invoiceCtl/openInvoice.do")
    Single<ResponseBody> openInvoice(@FieldMap Map<String, String> params);

    // ---- 商机 合同 (opportunities, contracts) ----

    //商机列表
    @FormUrlEncoded
    @POST("crmapp/allow/busOpportunityCtl/queryList.do")
    Single<ResponseBody> getOpportunityList(@Field("type") String type, @Field("cemp") String cemp,
                                            @Field("busState") String busState);

    //商机详情
    @FormUrlEncoded
    @POST("crmapp/allow/busOpportunityCtl/getInfo.do")
    Single<ResponseBody> queryBusOpportunityInfo(@Field("bus_opp_id") String busOppId, @Field("state") String state,
                                                 @Field("cemp") String cemp);

    //商机保存
    @FormUrlEncoded
    @POST("crmapp/allow/busOpportunityCtl/save.do")
    Single<ResponseBody> saveBusOpportunity(@Field("cemp") String cemp, @Field("org_id") String orgId,
                                            @Field("json") String json);

    //商机跟进
    @FormUrlEncoded
    @POST("crmapp/allow/busOpportunityCtl/submitFollowProgress.do")
    Single<ResponseBody> submitFollowProgress(@Field("cemp") String cemp, @Field("json") String json);

    //商机跟进人保存
    @FormUrlEncoded
    @POST("crmapp/allow/busOpportunityCtl/saveBusTrackList.do")
    Single<ResponseBody> saveBusTrackList(@FieldMap Map<String, String> params);

    //跟进人列表
    @FormUrlEncoded
    @POST("crmapp/allow/busOpportunityCtl/queryTrackPersons.do")
    Single<ResponseBody> queryTrackPersons(@Field("org_id") String orgId, @Field("departmentId") String departmentId);

    //切换商机地址
    @FormUrlEncoded
    @POST("crmapp/allow/busOpportunityCtl/updateAddress.do")
    Single<ResponseBody> updateBusOppAddress(@Field("cemp") String cemp, @Field("address") String address,
                                             @Field("bus_opp_id") String busOppId);

    //附近商机
    @FormUrlEncoded
    @POST("crmapp/allow/busOpportunityCtl/queryListForDistance.do")
    Single<ResponseBody> getBusOpporListForDistance(@Field("cemp") String cemp, @Field("latitude") String latitude,
                                                    @Field("longitude") String longitude);

    //合同保存
    @FormUrlEncoded
    @POST("crmapp/allow/contractCtl/save.do")
    Single<ResponseBody> saveContract(@Field("cemp") String cemp, @Field("org_id") String orgId, @Field("json") String json);

    //合同附件上传
    @Multipart
    @POST("crmapp/allow/contractCtl/uploadFile.do")
    Single<ResponseBody> uploadFile(@Part List<MultipartBody.Part> parts);

    // ---- 其他 ----

    //国税地址
    @FormUrlEncoded
    @POST("api/fzTax/getNationalTaxUrl.action")
    Single<TNationalTaxH5> getNationalTaxUrl(@Field("userId") String userId, @Field("taxNum") String taxNum,
                                            @Field("companyName") String companyName, @Field("type") String type);

    //动态配置（data.invoice 为开票开关）；同 ImContactAdapter.getDynamicConfig 的地址
    @FormUrlEncoded
    @POST("crmapp/allow/trackCtl/getDynamicConfig.do")
    Single<ResponseBody> getDynamicConfig(@Field("org_id") String orgId, @Field("user_id") String userId);
}
