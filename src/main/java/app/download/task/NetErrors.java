/*
 * Classifies exceptions by type with instanceof, so subclasses match too, and maps them to short
 * Chinese messages for display.
 */
package app.download.task;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetErrors {


	public static boolean isFileNotFound(Throwable e){
		return e instanceof FileNotFoundException;
	}

	public static boolean isMalformedUrl(Throwable e){
		return e instanceof MalformedURLException;
	}

	/**
	 * Both refused connections and failed host lookups count as the network being unavailable.
	 */
	public static boolean isConnectionError(Throwable e){
		return e instanceof ConnectException 
			|| e instanceof UnknownHostException;
	}
	
	public static boolean isBusinessError(Throwable e){
		return e instanceof BusinessException;
	}
	
	public static boolean isProtocolError(Throwable e){
		return e instanceof ProtocolException;
	}
	
	public static boolean isTimeout(Throwable e){
		return e instanceof SocketTimeoutException;
	}

	/**
	 * The checks run in order and the first match wins. A BusinessException returns its own
	 * message, and any unmatched type returns an empty string. Causes are not examined, so a
	 * wrapped ConnectException yields an empty string. FileNotFoundException, which a 404 response
	 * raises, gets the message that the remote service is not running.
	 */
	public static String describeError(Throwable e){
		if(isConnectionError(e)){
            return "网络不可用";
        }else if(isTimeout(e)){
            return "网络不是太好";
        }else if(isProtocolError(e)){
        	return "协议不可用";
        }else if(isFileNotFound(e)){
        	return "远程服务未开启";
        }else if (isMalformedUrl(e)) {
        	return "无效的URL";
		}else if(isBusinessError(e)){
            return e.getMessage();
        }else if(e instanceof NullPointerException){
            return "存在无效引用";
        }else{
        	return "";
        }
	}
}
