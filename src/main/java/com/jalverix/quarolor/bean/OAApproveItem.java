/*
 * Holds one OA approval entry (a form id, reason, picture and time) as strings. The setters return
 * this, so calls chain, and a JSON constructor fills the same four fields.
 */
package com.jalverix.quarolor.bean;

import org.json.JSONObject;

public class OAApproveItem {
	public String formid;
	public String descript;// 事由
	public String photo;// 圖片
	public String time;// 时间

	public String getDescript() {
		return descript;
	}

	public String getFormid() {
		return formid;
	}

	public String getPhoto() {
		return photo;
	}

	public String getTime() {
		return time;
	}

	public OAApproveItem setDescript(String descript) {
		this.descript = descript;
		return this;
	}

	public OAApproveItem setFormid(String formid) {
		this.formid = formid;
		return this;
	}

	public OAApproveItem setPhoto(String photo) {
		this.photo = photo;
		return this;
	}

	public OAApproveItem setTime(String time) {
		this.time = time;
		return this;
	}

	public OAApproveItem(String formid, String descript, String photo, String time) {
		this.formid = formid;
		this.descript = descript;
		this.photo = photo;
		this.time = time;
	}

	/**
	 * Fills all four fields from the JSON object. Any missing key becomes an empty string through
	 * optString, and time is kept as raw text rather than parsed.
	 */
	public OAApproveItem(JSONObject object) {
		this.formid = object.optString("formid");
		this.time = object.optString("time");
		this.descript = object.optString("descript");
		this.photo = object.optString("photo");
	}

}
