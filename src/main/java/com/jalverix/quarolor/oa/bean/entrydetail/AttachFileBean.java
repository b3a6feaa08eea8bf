/*
 * Describes one attachment (ids, display name, relative and full URLs, size, local marker, source)
 * and carries it across Android components as a Parcelable. Most constructors set isImage by
 * passing the name to AppUtils.isImageFile, so the flag follows the name given at construction and
 * is not recomputed when setName is called later. JSON arrives in three key layouts: a type of 1
 * selects c-prefixed keys, any other type selects lowercase keys, and the boolean constructor
 * selects camelCase keys that include size and source. The Parcel constructor restores isImage
 * from the stream instead of checking the name again.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util2.AppUtils;
import logging.Logger;

import org.json.JSONObject;

public class AttachFileBean implements Parcelable{
	public String id;
	public String formid;
	public String name;
	public String url;
	public String fullurl;
	public String cSize;
	public String islocal;
	/**
	 * Stays false for the empty and url-only constructors, which never inspect a name.
	 */
	public boolean isImage = false;
	public String source;
	public static String[] suffix = { "jpg", "png", "jpeg", "gif", "bmp" };
	/**
	 * Shared by all instances; each name-taking constructor logs its name and url fields at that
	 * point.
	 */
	public static Logger logger = Logger.getLogger(AttachFileBean.class);

	public AttachFileBean(){
		
	}
	
	public AttachFileBean(String url) {
		this.url = url;
	}

	/**
	 * Only name and fullurl are set here; url, id and cSize stay null.
	 */
	public AttachFileBean(String name, String fullurl) {
		this.name = name;
		this.fullurl = fullurl;
		logger.debug("%s | %s", this.name, this.url);
		if(AppUtils.isImageFile(this.name)){
			this.isImage = true;
		}
	}

	public AttachFileBean(String name, String fullurl, String url, String cSize) {
		this.name = name;
		this.url = url;
		this.cSize = cSize;
		this.fullurl = fullurl;
		logger.debug("%s | %s", this.name, this.url);
		if(AppUtils.isImageFile(this.name)){
			this.isImage = true;
		}
	}
	
	public AttachFileBean(String id, String name, String fullurl, String url, String cSize) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.cSize = cSize;
		this.fullurl = fullurl;
		logger.debug("%s | %s", this.name, this.url);
		if(AppUtils.isImageFile(this.name)){
			this.isImage = true;
		}
	}

	
	/**
	 * org.json optString returns an empty string, not null, for absent keys, so every field read
	 * here is non-null.
	 */
	public AttachFileBean(JSONObject obj, int type){
		if(type == 1){
			id = obj.optString("cId");
			formid = obj.optString("cFormId");
			name = obj.optString("cName");
			url = obj.optString("cUrl");
			// In this layout the full URL comes from cfilePath.
			fullurl = obj.optString("cfilePath");
			cSize = obj.optString("cSize");
		} else {
			id = obj.optString("id");
			formid = obj.optString("formid");
			name = obj.optString("name");
			url = obj.optString("url");
			fullurl = obj.optString("fullurl");
			// Accepts either fullurl or fullUrl: the lowercase key wins when present and
			// non-empty, otherwise the camelCase key is read, which may itself give an empty
			// string.
			if(TextUtils.isEmpty(fullurl)){
				fullurl = obj.optString("fullUrl");
			}
			cSize = obj.optString("cSize");
		}
		logger.debug("%s | %s", this.name, this.url);
		if(AppUtils.isImageFile(this.name)){
			this.isImage = true;
		}
	}
	
	/**
	 * The flag only selects this overload; the key set is fixed, with size feeding cSize and
	 * source filled only here.
	 */
	public AttachFileBean(JSONObject obj, boolean b){
		id = obj.optString("id");
		formid = obj.optString("formId");
		name = obj.optString("name");
		url = obj.optString("url");
		fullurl = obj.optString("fullUrl");
		cSize = obj.optString("size");
		source = obj.optString("source");
		logger.debug("%s | %s", this.name, this.url);
		if(AppUtils.isImageFile(this.name)){
			this.isImage = true;
		}
	}
	
	public AttachFileBean(Parcel in){
		id = in.readString();
		formid = in.readString();
		name = in.readString();
		url = in.readString();
		fullurl = in.readString();
		cSize = in.readString();
		islocal = in.readString();
		// Taken from the stream, not from AppUtils.isImageFile, so the value held before
		// parcelling survives unchanged.
		isImage = in.readByte() != 0;
		source = in.readString();
	}

	public String getCSize() {
		return cSize;
	}

	public String getFormid() {
		return formid;
	}

	public String getFullurl() {
		return fullurl;
	}

	public String getId() {
		return id;
	}

	public String getIslocal() {
		return islocal;
	}

	public String getName() {
		return name;
	}

	public String getSource() {
		return source;
	}

	public String getUrl() {
		return url;
	}

	public boolean isImage() {
		return isImage;
	}

	/**
	 * Setters that return this can be chained and the void ones cannot; all of them only assign.
	 */
	public AttachFileBean setCSize(String cSize) {
		this.cSize = cSize;
		return this;
	}

	public void setFormid(String formid) {
		this.formid = formid;
	}

	public AttachFileBean setFullurl(String fullurl) {
		this.fullurl = fullurl;
		return this;
	}

	public AttachFileBean setId(String id) {
		this.id = id;
		return this;
	}

	public void setIslocal(String islocal) {
		this.islocal = islocal;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents(){
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeString(id);
		dest.writeString(formid);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(fullurl);
		dest.writeString(cSize);
		dest.writeString(islocal);
		// isImage goes out as one byte between islocal and source, and the reader must consume it
		// at the same point.
		dest.writeByte((byte) (isImage ? 1 : 0));
		dest.writeString(source);
	}
	
	public static final Parcelable.Creator<AttachFileBean> CREATOR = new Creator<AttachFileBean>() {
		
		@Override
		public AttachFileBean[] newArray(int size) {
			return new AttachFileBean[size];
		}
		
		@Override
		public AttachFileBean createFromParcel(Parcel source) {
			return new AttachFileBean(source);
		}
	};
	
}
