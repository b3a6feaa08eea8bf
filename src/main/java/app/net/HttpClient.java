package app.net;

import app.crm.service.CrmApiService;
import app.crm.service.OaApi;
import app.crm.service.UserCenterApi;

/**
 * The HTTP client factory under the name some screens use: the same services and the same
 * subscription bookkeeping as {@link HttpClientFactory}, plus the short forms below.
 */
public class HttpClient extends HttpClientFactory {

    public static volatile HttpClient client;

    public static HttpClient getInstance() {
        if (client == null) {
            synchronized (HttpClient.class) {
                if (client == null) {
                    client = new HttpClient();
                }
            }
        }
        return client;
    }

    /** The OA server's API. */
    public OaApi getApi(boolean isAsync) {
        return createOaService(isAsync);
    }

    /** The CRM API at the given server; timeouts in seconds as in createCrmService. */
    public CrmApiService createApi(String server, int... timeout) {
        return createCrmService(server, timeout);
    }

    /** The user centre API, with the user token in the request headers. */
    public UserCenterApi withToken(boolean isAsync) {
        return createTokenUserCenterService(isAsync);
    }
}
