/*
 * Holds the fixed server endpoints and web page addresses the app uses. Each one is built once,
 * when the class initializes, by appending a path to a base address from ServerUrls. Most use the
 * common server base. The company list uses the account base, the business card and equity pages
 * use the weixin base, and the OA pages use the OA base. Because the values are fixed at class
 * initialization, a base address that changes later is not reflected here. Only buildGuidePageUrl
 * builds its address at call time.
 */
package app.home;

import app.crm.service.ServerUrls;

public class ApiUrls {
    public static final String allStationUrl = ServerUrls.commonServerUrl + "app/CAManage/allowSec/getAllStation.action";
    public static final String loginUrl = ServerUrls.commonServerUrl + "app/userManage/allowSec/loginAndroid.action";
    public static final String advertUrl = ServerUrls.commonServerUrl + "app/advertManage/allowSec/getAdvertInfo.action";
    public static final String newsListUrl = ServerUrls.commonServerUrl + "app/NewsManage/allowSec/getNewsList.action";
    /**
     * The %s placeholder must be filled with the news id, for example through String.format,
     * before this address is requested.
     */
    public static final String taxNewsUrl = ServerUrls.commonServerUrl + "app/NewsManage/allow/showTaxNews.action?newsid=%s";
    public static final String areaIdUrl = ServerUrls.commonServerUrl + "app/CAManage/allowSec/getAreaIdByPosition.action";
    public static final String stationInfoUrl = ServerUrls.commonServerUrl + "app/companyManage/allowSec/getStationInfo.action";
    public static final String orderDetailUrl = ServerUrls.commonServerUrl + "app/appPayRecordManage/allowSec/findRecordOrderDetail.action";
    public static final String addPayRecordUrl = ServerUrls.commonServerUrl + "app/appPayRecordManage/allowSec/addPayRecord.action";
    public static final String addFreePayRecordUrl = ServerUrls.commonServerUrl + "app/appPayRecordManage/allowSec/addFreePayRecord.action";
    /**
     * Built on the account server base rather than the common one, unlike the entries above.
     */
    public static final String companyListUrl = ServerUrls.accountUrl + "app/user/allow/getCompanyList.do";
    /**
     * This entry and equityUrl are built on the weixin base.
     */
    public static final String businessCardUrl = ServerUrls.weixinUrl + "views/qiYeMingPian3/index.html";
    public static final String equityUrl = ServerUrls.weixinUrl + "qiyeziban/exec.action";
    /**
     * Pages of the app's own H5 site: policies, help, product introduction and feature guides.
     */
    public static final String privacyPolicyUrl = ServerUrls.commonServerUrl + "h5/agreement/privacy.html";
    public static final String userProtocolUrl = ServerUrls.commonServerUrl + "h5/agreement/user.html";
    public static final String serviceAgreementUrl = ServerUrls.commonServerUrl + "h5/agreement/service.html";
    public static final String helpCenterUrl = ServerUrls.commonServerUrl + "h5/help/index.html";
    public static final String introUrl = ServerUrls.commonServerUrl + "h5/intro/index.html";
    /**
     * OA pages and lists: the notice detail takes noticeId and employeeId as query parameters.
     */
    public static final String noticeDetailUrl = ServerUrls.oaServerUrl + "oa_new/allow/app/notice/noticeDetail.html";
    public static final String toApproveUrl = ServerUrls.oaServerUrl + "oa_new/allow/app/approval/toApproveList.do";
    public static final String myApplicationUrl = ServerUrls.oaServerUrl + "oa_new/allow/app/approval/myApplicationList.do";
    public static final String approvalPushUrl = ServerUrls.oaServerUrl + "oa_new/allow/app/approval/approvalPushList.do";

    /**
     * The guide page of one feature (index, e.g. attendance) for the given app version.
     */
    public static String buildGuidePageUrl(String version, int index) {
        // The version is inserted as a path segment exactly as given, without encoding. For
        // example, version "2.1" and index 3 give the common base, then h5/guide/2.1/index.html
        // with the query index=3.
        return ServerUrls.commonServerUrl + "h5/guide/" + version + "/index.html?index=" + index;
    }
}
