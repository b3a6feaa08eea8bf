/*
 * Holds the base addresses and page links used across the app. Each value is read once from
 * LabPreferences when the class is first loaded, and the given default is used when the key is
 * absent. Fields without final can be reassigned at runtime, so code reading them later sees the
 * new value. Final fields keep whatever was read at class load, so changing the stored preference
 * afterwards has no effect on them until the process restarts.
 */
package app.crm.service;

import app.labs.LabPreferences;

public class ServerUrls {
    /**
     * Not final, unlike most fields here, so other code may repoint this base address after
     * startup.
     */
    public static String commonServerUrl = LabPreferences.getInstance().getString("COMMONSERVERURL", "https://home.corp.example/");
    public static String oaServerUrl = LabPreferences.getInstance().getString("OA_SVR_URL", "https://office.corp.example/"); // oa服务地址
    /**
     * The default has no trailing slash, unlike most base addresses here, so any path appended to
     * it needs its own leading slash.
     */
    public static final String mallUrl = LabPreferences.getInstance().getString("URL_MALL", "https://shop.market.example"); // 商城
    public static String userCenterUrl = LabPreferences.getInstance().getString("USERCENTER", "https://users.corp.example/"); // 用户中心
    public static final String jskpUrl = LabPreferences.getInstance().getString("URL_JSKP", "https://cards.corp.example/");
    public static final String imHost = LabPreferences.getInstance().getString("IM", "chat.corp.example"); // IM
    /**
     * Also not final, so this address can be changed at runtime.
     */
    public static String nuoyanUrl = LabPreferences.getInstance().getString("NUOYAN", "https://support.corp.example/");
    public static final String friendUrl = LabPreferences.getInstance().getString("FRIEND", "https://friends.corp.example/");
    public static final String activityUrl = LabPreferences.getInstance().getString("ACTIVITY", "https://events.corp.example/"); // 活动中心
    public static final String fzTaxAddressUrl = LabPreferences.getInstance().getString("FzTaxAddress", "https://taxonline.corp.example/");
    /**
     * Unlike most entries, this is a complete page address with an explicit port rather than a
     * base that paths are appended to.
     */
    public static final String guoshuiServiceUrl = LabPreferences.getInstance().getString("GUOSHUI_SERVICE_PT", "https://taxhall.corp.example:8443/Contents/app/allow/gsht/index.html");
    public static final String accountUrl = LabPreferences.getInstance().getString("ACCOUNT", "https://ledger.corp.example/");
    public static final String weixinUrl = LabPreferences.getInstance().getString("WEIXIN", "https://wechat.corp.example/WeiXinServer/"); // 微信地址
    /**
     * A full page address rather than a base, so it is opened as-is.
     */
    public static final String invoiceUrl = LabPreferences.getInstance().getString("INVOICE", "https://invoice.corp.example/Contents/appKp/dzfphint.jsp"); //发票地址
    public static final String daiInvoiceUrl = LabPreferences.getInstance().getString("DAIINVOICE", "https://proxyinvoice.corp.example/"); //代开发票
    public static final String scoreUrl = LabPreferences.getInstance().getString("URL_SCORE", "https://points.platform.example/");
    public static final String vipUrl = LabPreferences.getInstance().getString("URL_VIP", "https://members.corp.example/"); // 会员
    public static final String aiUrl = LabPreferences.getInstance().getString("URL_AI", "https://assistant.platform.example/"); // AI
    public static final String secretUrl = LabPreferences.getInstance().getString("URL_SECRET", "https://keys.corp.example/");
    /**
     * Shares its host with accountUrl but points to a specific page under it.
     */
    public static final String invoiceInspectionUrl = LabPreferences.getInstance().getString("INVOICE_INSPECTION", "https://ledger.corp.example/dzapp/invoiceApp/index.html"); //发票查验
    /**
     * Its default is the same path as weixinUrl's default but without the trailing slash.
     */
    public static final String fuwuXufeiUrl = LabPreferences.getInstance().getString("FUWUXUFEI", "https://wechat.corp.example/WeiXinServer"); //服务续费
    public static final String crmCenterUrl = LabPreferences.getInstance().getString("CRM_CENTER", "http://203.0.113.10:8082/CRM"); // CRM 中心（收费、轨迹、合同）
    public static final String jfoUrl = LabPreferences.getInstance().getString("URL_JFO", "https://order.vendor.example/"); // 订单
    public static final String payUrl = LabPreferences.getInstance().getString("URL_PAY", "https://pay.vendor.example/"); // 支付
    /**
     * The fragment after # is part of the page address and must be kept when the link is opened.
     */
    public static final String crmProtocolUrl = LabPreferences.getInstance().getString("CRM_PROTOCOL", "https://help.vendor.example/protocol.html#/631115093622525952"); // CRM 用户协议
    public static final String basicDataUrl = LabPreferences.getInstance().getString("URL_BASICDATA", "https://basicdata.example/"); // 基础数据（发票抬头）
    public static final String fenvoRixUrl = LabPreferences.getInstance().getString("DOOR_COLLECTION", "https://storefront.platform.example/"); //门头采集
	/**
	 * Read the same way as the others, so it is fixed at class load.
	 */
	public static final String countlyUrl = LabPreferences.getInstance().getString("COUNTLY_URL", "https://metrics.platform.example/statistics/"); //数据统计
}
