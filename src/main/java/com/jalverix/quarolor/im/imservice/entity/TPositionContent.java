/*
 * Holds a location message payload (coordinates, place text, a map image url and zoom) that
 * round-trips through JSON: getTPositionContent parses with Gson, and toString rebuilds the object
 * with the type number 17. getUrl(boolean) implements UrlSource: when a key is wanted, it picks a
 * signing scheme from isEncoded and the AppUtils url checks, falling back to the plain url. src_id
 * ties these together, since a non-empty src_id both selects RC4 wrapping and is emitted in the
 * JSON.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.crypto.SignedUrl;
import app.crypto.UrlSource;
import app.chat.export.AudioFileNamer;
import app.util2.AppUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TPositionContent implements Serializable,UrlSource {

	public String name;
	public String locName;
	public String locInfo;
	public double latitude;
	public double longitude;
	public String url;
	public String zoom;
	
	/**
	 * Starts empty, and setSrc_id maps null to empty; the TextUtils.isEmpty checks below treat
	 * null and empty alike.
	 */
	public String src_id = "";

	public final String content = "[您有一个位置消息，请用新版APP查看]";
	public final int exttyp = 17;
 	
 	public static TPositionContent getTPositionContent(String content){
		TPositionContent tPositionContent = null;
		try{
			tPositionContent = new Gson().fromJson(content, TPositionContent.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return tPositionContent;
	}
	
 	public String getName() {
		return name;
	}
	public String getLocName() {
		return locName;
	}
	public String getLocInfo() {
		return locInfo;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getUrl() {
		return url;
	}
	public String getZoom() {
		return zoom;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLocName(String locName) {
		this.locName = locName;
	}
	public void setLocInfo(String locInfo) {
		this.locInfo = locInfo;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setZoom(String zoom) {
		this.zoom = zoom;
	}
	
	/**
	 * Order matters: an encoded url (non-empty src_id on an Svms url) gets RC4 wrapping keyed from
	 * src_id before the Kfms check is tried. Without needKey, or when neither case matches, the
	 * raw url is returned.
	 */
	@Override
	public String getUrl(boolean needKey) {
		if (needKey) {
			if (isEncoded()) {
				return SignedUrl.wrapRc4(url, AudioFileNamer.keyOf(src_id));
			} else if (AppUtils.isKfmsUrl(url)) {
				return SignedUrl.wrapKey(url, "YOUR_STORE_SECRET");
			}
		}

		return getUrl();
	}

	public String getSrc_id() {
		return src_id;
	}

	public void setSrc_id(String src_id) {
		this.src_id = src_id == null ? "" : src_id;
	}

	/**
	 * Needs both a source id and an Svms-style url; an Svms url with an empty src_id counts as not
	 * encoded.
	 */
	public boolean isEncoded() {
		return !TextUtils.isEmpty(src_id) && AppUtils.isSvmsUrl(getUrl());
	}
	
	public String getContent(){
		return content;
	}
 	
 	public int getExttyp() {
		return 17;
	}
 	
 	@Override
 	public String toString(){
 		JSONObject json = new JSONObject();
	  	try {
	  		json.put("content", content);
	  		json.put("name", name);
			json.put("exttyp", Integer.toString(exttyp));
	  		json.put("locName", locName);
	  		json.put("locInfo", locInfo);
	  		// Coordinates go out as decimal strings, e.g. 31.2 becomes "31.2", the same way exttyp
	  		// is stored.
	  		json.put("latitude", Double.toString(latitude));
	  		json.put("longitude", Double.toString(longitude));
	  		json.put("url", url);
	  		json.put("zoom", zoom);
			// src_id is emitted only when present, so payloads without it keep the shorter form.
			if (!TextUtils.isEmpty(src_id)) {
				json.put("src_id", src_id);
			}
	  	} catch (JSONException e) {
			e.printStackTrace();
		}
	  	return json.toString();
 	}
}
