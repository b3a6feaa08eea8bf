package app.home;

import app.crm.service.ServerUrls;

/**
 * Endpoint addresses are built when the class loads, from the base URLs in ServerUrls.
 */
public class ApiUrls {
    public static final String allStationUrl = ServerUrls.commonServerUrl + "app/CAManage/allowSec/getAllStation.action";
    public static final String loginUrl = ServerUrls.commonServerUrl + "app/userManage/allowSec/loginAndroid.action";
    public static final String advertUrl = ServerUrls.commonServerUrl + "app/advertManage/allowSec/getAdvertInfo.action";
    public static final String newsListUrl = ServerUrls.commonServerUrl + "app/NewsManage/allowSec/getNewsList.action";
    /**
     * Use with String.format to fill in the news id in the %s placeholder.
     */
    public static final String taxNewsUrl = ServerUrls.commonServerUrl + "app/NewsManage/allow/showTaxNews.action?newsid=%s";
    public static final String areaIdUrl = ServerUrls.commonServerUrl + "app/CAManage/allowSec/getAreaIdByPosition.action";
    public static final String stationInfoUrl = ServerUrls.commonServerUrl + "app/companyManage/allowSec/getStationInfo.action";
    public static final String orderDetailUrl = ServerUrls.commonServerUrl + "app/appPayRecordManage/allowSec/findRecordOrderDetail.action";
    public static final String addPayRecordUrl = ServerUrls.commonServerUrl + "app/appPayRecordManage/allowSec/addPayRecord.action";
    public static final String addFreePayRecordUrl = ServerUrls.commonServerUrl + "app/appPayRecordManage/allowSec/addFreePayRecord.action";
    /**
     * This one and the two below are built on other base URLs, not commonServerUrl.
     */
    public static final String companyListUrl = ServerUrls.accountUrl + "app/user/allow/getCompanyList.do";
    public static final String businessCardUrl = ServerUrls.weixinUrl + "views/qiYeMingPian3/index.html";
    public static final String equityUrl = ServerUrls.weixinUrl + "qiyeziban/exec.action";
}
