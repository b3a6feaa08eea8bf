package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SecurePeerHostVerifier implements HostnameVerifier {

    public final HttpClientFactory client;

    public SecurePeerHostVerifier(HttpClientFactory client) {
        this.client = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        // An exact, case-sensitive match of peer host and requested host name, and the platform's
        // default check that the peer certificate was issued for the requested host name.
        return sslSession.getPeerHost().equals(hostname)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
