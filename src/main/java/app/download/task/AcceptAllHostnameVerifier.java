/*
 * HostnameVerifier that keeps the request it was built with; verify returns true for any hostname
 * and session and never reads that request.
 */
package app.download.task;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class AcceptAllHostnameVerifier implements HostnameVerifier{

	public final HttpUploadRequest request;
	public AcceptAllHostnameVerifier(HttpUploadRequest request){
		this.request=request;
	}
	
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}

}
