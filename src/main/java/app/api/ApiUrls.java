/*
 * Holds the HTTP endpoint addresses the CRM client calls, as public static strings that any part
 * of the app can read. Four base addresses are copied from ServerUrls when the class is first
 * initialized. Every endpoint field below starts as null and is filled only by setBaseUrl, which
 * joins one server address with a fixed "/crmapp/allow/..." path per endpoint. Callers must call
 * setBaseUrl before reading any endpoint field, and calling it again rebuilds all of them from the
 * new address.
 */
package app.api;

public class ApiUrls {
    /**
     * The last address passed to setBaseUrl, and the prefix of every endpoint field; null until
     * that first call.
     */
    public static String serverUrl;
    /**
     * Copied once from ServerUrls at class initialization, so reassigning the ServerUrls field
     * later does not change this value. setBaseUrl does not touch these four copied fields (this
     * one, the next two and protocolUrl).
     */
    public static String jfoBaseUrl = app.crm.service.ServerUrls.jfoUrl;
    public static String payBaseUrl = app.crm.service.ServerUrls.payUrl;
    public static String crmBaseUrl = app.crm.service.ServerUrls.crmCenterUrl;

    public static String protocolUrl = app.crm.service.ServerUrls.crmProtocolUrl;


    public static int appCode = 140092;

    /**
     * Stores url and rebuilds each endpoint field as url followed by its path, with no separator
     * handling. For a base B, queryMainUrl becomes B + "/crmapp/allow/smDispatchCtl/queryMain.do",
     * so a B ending in "/" yields a double slash. A null B yields strings starting with the text
     * "null", because Java string concatenation prints null that way. Fields change only here, so
     * a value read before this call stays null.
     */
    public static void setBaseUrl(String url) {
        serverUrl = url;
        // Each assignment depends only on serverUrl set just above, so their order among
        // themselves does not matter.
        resendMessageUrl = serverUrl + "/crmapp/allow/smDispatchCtl/resendMessage.do";
        addDispatchForVisitUrl = serverUrl + "/crmapp/allow/smDispatchCtl/addSmDispatchForVisit.do";
        saveCustomerBasicInfoUrl = serverUrl + "/crmapp/allow/customerCtl/saveCustormerBasicInfo.do";
        getCustomerBasicInfoUrl = serverUrl + "/crmapp/allow/customerCtl/getCustormerBasicInfo.do";
        saveBackInfoUrl = serverUrl + "/crmapp/allow/smDispatchCtl/saveBackInfo.do";
        getBackInfoUrl = serverUrl + "/crmapp/allow/smDispatchCtl/getBackInfo.do";
        updateMaintainUrl = serverUrl + "/crmapp/allow/smMaintainCtl/update.do";
        updateVisitBillUrl = serverUrl + "/crmapp/allow/pvVisitbillCtl/update.do";
        getMaintainInfoUrl = serverUrl + "/crmapp/allow/smMaintainCtl/getInfo.do";
        getVisitBillInfoUrl = serverUrl + "/crmapp/allow/pvVisitbillCtl/getInfo.do";
        updateQyUrl = serverUrl + "/crmapp/allow/setupBillCtl/updateQy.do";
        getQyInfoUrl = serverUrl + "/crmapp/allow/setupBillCtl/getQyInfo.do";
        updateSkUrl = serverUrl + "/crmapp/allow/setupBillCtl/updateSk.do";
        queryInstalledUrl = serverUrl + "/crmapp/allow/setupBillCtl/queryInstalled.do";
        getComboxBaseInfoUrl = serverUrl + "/crmapp/allow/ComboxCtl/getComboxBaseInfo.do";


        setProcesserUidUrl = serverUrl + "/crmapp/allow/myselfCtl/setProcesserAppUid.do";
        queryMainUrl = serverUrl + "/crmapp/allow/smDispatchCtl/queryMain.do";
        queryListByStatusUrl = serverUrl + "/crmapp/allow/smDispatchCtl/queryListByStatus.do";
        queryTypeGroupsUrl = serverUrl + "/crmapp/allow/smDispatchCtl/queryTypeGroups.do";
        getCustomerInfoListUrl = serverUrl + "/crmapp/allow/customerCtl/getCustomerInfoList.do";
        getInfoByIdUrl = serverUrl + "/crmapp/allow/smDispatchCtl/getInfoById.do";
        queryMyselfInfoUrl = serverUrl + "/crmapp/allow/myselfCtl/queryMyselfInfo.do";
        addAdviseUrl = serverUrl + "/crmapp/allow/myselfCtl/addAdvise.do";
        queryGroupListUrl = serverUrl + "/crmapp/allow/userCtl/queryGroupList.do";
        updateTransformUrl = serverUrl + "/crmapp/allow/smDispatchCtl/updateTransform.do";
        queryDepartmentUrl = serverUrl + "/crmapp/allow/myselfCtl/queryDepartment.do";
        updateArriveUrl = serverUrl + "/crmapp/allow/smDispatchCtl/updateArrive.do";
        newUpdateBackUrl = serverUrl + "/crmapp/allow/smDispatchCtl/newupdateBack.do";
        getSkInfoUrl = serverUrl + "/crmapp/allow/setupBillCtl/getSkInfo.do";
        queryCustomerInfoUrl = serverUrl + "/crmapp/allow/customerCtl/queryCustomerInfo.do";
        queryCustomerBasicInfoUrl = serverUrl + "/crmapp/allow/customerCtl/queryCustomerBasicInfo.do";
        queryProductByCustomerIdUrl = serverUrl + "/crmapp/allow/productCtl/queryProductByCustomerId.do";
        queryCustomerDispatchListUrl = serverUrl + "/crmapp/allow/customerdispatchCtl/queryCustomerDispatchList.do";
        queryCustomerTelRecordUrl = serverUrl + "/crmapp/allow/customerdispatchCtl/queryCustomerTelRecord.do";
        queryCustomerOffSiteServiceUrl = serverUrl + "/crmapp/allow/customerdispatchCtl/queryCustomerOffSiteService.do";
        queryCustomerSalesUrl = serverUrl + "/crmapp/allow/customersalesCtl/queryCustomerSales.do";
        queryCustomerShopOrderUrl = serverUrl + "/crmapp/allow/customersalesCtl/queryCustomerShopOrder.do";
        saveCustomerAddrInfoUrl = serverUrl + "/crmapp/allow/customerCtl/saveCustormerAddrInfo.do";
        uploadCustomerPhotosUrl = serverUrl + "/crmapp/allow/customerCtl/uploadCustomerPhotos.do";

    }

    /**
     * Every endpoint field from here down is assigned only inside setBaseUrl. A new endpoint needs
     * both a field and a line there, or it stays null.
     */
    public static String setProcesserUidUrl;
    public static String queryMainUrl;//派单
    public static String queryListByStatusUrl;//派单列表
    public static String queryTypeGroupsUrl;
    public static String getCustomerInfoListUrl;
    public static String getInfoByIdUrl;//派单详情
    public static String queryMyselfInfoUrl;//获取个人信息
    public static String addAdviseUrl;//我的反馈
    public static String queryGroupListUrl;
    public static String updateTransformUrl;//转单
    public static String queryDepartmentUrl;//查询部门
    public static String updateArriveUrl;//派单签到
    public static String newUpdateBackUrl;//派单签退
    public static String getSkInfoUrl;//安装单获取工单信息
    public static String queryCustomerInfoUrl;//客户信息列表
    public static String queryCustomerBasicInfoUrl;//客户整理-客户基本信息
    public static String queryProductByCustomerIdUrl;//客户整理-客户已有产品信息
    public static String queryCustomerDispatchListUrl;//客户整理-客户整理列表
    public static String queryCustomerTelRecordUrl;//客户整理-客户电话记录列表
    public static String queryCustomerOffSiteServiceUrl;//客户整理-客户外勤记录列表
    public static String queryCustomerSalesUrl;//客户整理-客户售后记录列表
    public static String queryCustomerShopOrderUrl;//客户整理-客户商城记录列表
    public static String saveCustomerAddrInfoUrl;//客户整理-客户信息保存
    public static String uploadCustomerPhotosUrl;//客户基本信息--图片信息的上传
    public static String getQyInfoUrl;//终端设置工单获取
    public static String updateQyUrl;//终端设置工单编辑保存


    public static String getVisitBillInfoUrl;//拜访工单获取
    public static String getMaintainInfoUrl;//工程签到销单获取
    public static String updateVisitBillUrl;//拜访保存
    public static String updateMaintainUrl;//工程保存，销单保存

    public static String getBackInfoUrl;//返单获取
    public static String saveBackInfoUrl;//返单保存

    public static String getCustomerBasicInfoUrl;//客户编辑获取
    public static String saveCustomerBasicInfoUrl;//客户编辑保存

    public static String addDispatchForVisitUrl;//新增拜访派单
    public static String resendMessageUrl;//派单重新派发

    public static String getComboxBaseInfoUrl;//下拉框

    public static String queryInstalledUrl;//是否装机

    public static String updateSkUrl;//安装单编辑保存
}
