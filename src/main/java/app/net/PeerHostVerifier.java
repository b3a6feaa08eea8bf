package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname验证：校验服务器证书与请求主机名是否匹配
 */
public class PeerHostVerifier implements HostnameVerifier {

    public final HttpClientFactory client;

    public PeerHostVerifier(HttpClientFactory client) {
        this.client = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        // Accepts only when the server certificate presented in the session is valid for the
        // requested host name, as checked by the platform's default hostname verifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
