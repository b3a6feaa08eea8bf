/*
 * Mutable holder for a share reply: a boolean result, the shareInfp text, a URL and a message,
 * each with a plain getter and setter and no checks, so any string may be null.
 */
package com.jalverix.quarolor.mine.model;

public class ShareInfo {
	public boolean result;
	public String shareInfp;
	public String url;
	public String message;
	public String getMessage() {
		return message;
	}
	public boolean getResult() {
		return result;
	}
	public String getShareInfp() {
		return shareInfp;
	}
	public String getUrl() {
		return url;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public void setShareInfp(String shareInfp) {
		this.shareInfp = shareInfp;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
