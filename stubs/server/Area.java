/*
 * Stand-in for the app's HTTP servers (see Main): the servers the app addresses, each under its own
 * path prefix on the stand-in's one port. The app reaches a server through the address it reads from
 * LabPreferences under the key given here (app.crm.service.ServerUrls); the CRM server's address
 * comes from the CRM session instead (ApiUrls.setBaseUrl), so CRM has no key.
 */
package standin.server;

public enum Area {
    /** ServerUrls.userCenterUrl: UserCenterApi (usercenter/..., authoritycenter/..., u/v1/...). */
    USER_CENTER("USERCENTER", "uc"),
    /** ServerUrls.commonServerUrl: ServiceApi (api/fuwu/...), ApiUrls' .action addresses. */
    COMMON("COMMONSERVERURL", "common"),
    /** ServerUrls.nuoyanUrl: AppApi, LoginApi (nuoyan/allow/...). */
    NUOYAN("NUOYAN", "ny"),
    /** ServerUrls.oaServerUrl: OaApi (oa/..., oa_new/...). */
    OA("OA_SVR_URL", "oasvr"),
    /** The per-customer CRM server (CrmApiService, crmapp/...): its address comes from the CRM session. */
    CRM(null, "crm"),
    /** ServerUrls.aiUrl: ChatApi of the AI assistant (assistant/service/...). */
    AI("URL_AI", "ai"),
    /** ServerUrls.fenvoRixUrl: CollectApiService (collect/app/...). */
    DOOR_COLLECTION("DOOR_COLLECTION", "door"),
    /** ServerUrls.accountUrl: AppApi through createAppService(boolean, int...), app/user/... */
    ACCOUNT("ACCOUNT", "account"),
    /** ServerUrls.vipUrl: VipLoginApi (service/vip/...). */
    VIP("URL_VIP", "vip"),
    /** ServerUrls.friendUrl: NuoyanAllowApi (nuoyan/allow/..., remark/...). */
    FRIEND("FRIEND", "friend"),
    /** ServerUrls.activityUrl: BindApi (portal/activity/...). */
    ACTIVITY("ACTIVITY", "activity"),
    /** ServerUrls.jskpUrl: InvoiceQueryApi. */
    JSKP("URL_JSKP", "jskp"),
    /** ServerUrls.secretUrl: SecretSwapApi (secret/v1/swap). */
    SECRET("URL_SECRET", "secret"),
    /** ServerUrls.mallUrl (no trailing slash in the app's default). */
    MALL("URL_MALL", "mall"),
    /** ServerUrls.scoreUrl. */
    SCORE("URL_SCORE", "score"),
    /** ServerUrls.weixinUrl. */
    WEIXIN("WEIXIN", "weixin"),
    /** ServerUrls.daiInvoiceUrl. */
    DAI_INVOICE("DAIINVOICE", "daiinvoice"),
    /** ServerUrls.fzTaxAddressUrl. */
    FZ_TAX("FzTaxAddress", "fztax"),
    /** ServerUrls.fuwuXufeiUrl (no trailing slash in the app's default). */
    FUWU_XUFEI("FUWUXUFEI", "fuwuxufei"),
    /** ServerUrls.countlyUrl. */
    COUNTLY("COUNTLY_URL", "countly"),
    /** ServerUrls.crmCenterUrl (ApiUrls.crmBaseUrl; no trailing slash: createCrmService adds it). */
    CRM_CENTER("CRM_CENTER", "crmcenter"),
    /** ServerUrls.payUrl (ApiUrls.payBaseUrl): the payment page. */
    PAY("URL_PAY", "pay"),
    /** ServerUrls.basicDataUrl (invoice titles): the app's paths start with basicData/, served at the root. */
    BASICDATA("URL_BASICDATA", "basicData");

    /** The LabPreferences key ServerUrls reads this server's address from; null for CRM. */
    public final String labKey;
    /** First path segment of this server's requests on the stand-in. */
    public final String prefix;

    Area(String labKey, String prefix) {
        this.labKey = labKey;
        this.prefix = prefix;
    }

    /**
     * The address to store under labKey for a stand-in at root (e.g. "http://127.0.0.1:8765/"):
     * root + prefix + "/", without the slash for the two servers whose app defaults have none.
     */
    public String labUrl(String root) {
        if (this == BASICDATA) {
            return root;
        }
        String url = root + prefix + "/";
        return (this == MALL || this == FUWU_XUFEI || this == CRM_CENTER) ? url.substring(0, url.length() - 1) : url;
    }

    /** The server whose prefix is the given first path segment, or null. */
    public static Area byPrefix(String segment) {
        for (Area area : values()) {
            if (area.prefix.equals(segment)) {
                return area;
            }
        }
        return null;
    }
}
