package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class SecurePeerHostVerifier implements HostnameVerifier {

    public final HttpClientFactory client;

    public SecurePeerHostVerifier(HttpClientFactory client) {
        this.client = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        // Same rule as PeerHostVerifier: an exact, case-sensitive match of peer host and requested
        // host name.
        return sslSession.getPeerHost().equals(hostname);
    }
}
