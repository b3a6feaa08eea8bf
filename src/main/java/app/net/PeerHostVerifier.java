package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Hostname验证：比较会话对端主机与请求主机名
 */
public class PeerHostVerifier implements HostnameVerifier {

    public final HttpClientFactory client;

    public PeerHostVerifier(HttpClientFactory client) {
        this.client = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        // Accepts only when the session's peer host equals the requested host name exactly. The
        // comparison is case-sensitive.
        return sslSession.getPeerHost().equals(hostname);
    }
}
