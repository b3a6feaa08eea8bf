/*
 * Holds one out-of-office detail row, which can be built four ways: from a server JSON row, from a
 * JSON string, blank, or from a Parcel. The JSON-row constructor chooses between two spellings of
 * the start and end time keys. The string constructor reads a different set of snake_case keys and
 * blanks the rest. writeToParcel and the Parcel constructor handle the same eight strings in the
 * same order, and CREATOR lets Android rebuild the object from a Parcel.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公出子项
 */

public class OutBusinessItemBean implements Parcelable {

	public String detail_id;//从表ID
	public String type;//类型
	public String outBusinessTime_date;//日期
	public String outBusinessTime_start_time;//开始时间
	public String outBusinessTime_end_time;//结束时间
	public String outBusinessTime_duration;//时长
	public String outBusinessTimedata;
	public String seqId;//序号

	public String outType;

	/**
	 * Android finds this field by name when unmarshalling, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Parcelable.Creator<OutBusinessItemBean> CREATOR = new Parcelable.Creator<OutBusinessItemBean>() {

		@Override
		public OutBusinessItemBean createFromParcel(Parcel source) {
			return new OutBusinessItemBean(source);
		}

		@Override
		public OutBusinessItemBean[] newArray(int size) {
			return new OutBusinessItemBean[size];
		}
	};

	/**
	 * When isTrue is true the constructor reads lowercase starttime and endtime, and when it is
	 * false it reads startTime and endTime. OutBusinessBean passes false.
	 */
	public OutBusinessItemBean(JSONObject json , boolean isTrue) {

		detail_id = json.optString("fromid");
		outBusinessTime_date  = json.optString("outDate");
		// Because the int is concatenated to a string, a missing or non-numeric type becomes "0"
		// rather than empty. seqid is handled the same way below.
		type = "" + json.optInt("type");

		if(isTrue){
			outBusinessTime_start_time = json.optString("starttime");
			outBusinessTime_end_time = json.optString("endtime");

		}else{
			outBusinessTime_start_time = json.optString("startTime");
			outBusinessTime_end_time = json.optString("endTime");
		}

		// The duration is kept as the raw mins string, with no unit conversion.
		outBusinessTime_duration = json.optString("mins");
		seqId = ""+json.optInt("seqid");

	}


	public OutBusinessItemBean(String data) {
		// TextUtils.isEmpty is true for both null and "", so either input gives all-empty fields.
		if (TextUtils.isEmpty(data)) {
			this.detail_id = "";
			this.outBusinessTime_date = "";
			this.type = "";
			this.outBusinessTime_start_time = "";
			this.outBusinessTime_end_time = "";
			this.outBusinessTime_duration = "";
			this.outBusinessTimedata="";
			this.seqId="";
			this.outType = "";
		} else {
			try {
				// Invalid JSON throws here before any field is assigned, and the catch only reads
				// the message, so every field stays null.
				JSONObject json = new JSONObject(data);
				// Only the date, start and end come from the string, and every other field is
				// blanked.
				this.detail_id = "";
				this.type = "";
				this.outBusinessTime_date = json.optString("out_date");
				this.outBusinessTime_start_time = json.optString("start_time");
				this.outBusinessTime_end_time = json.optString("end_time");
				this.outBusinessTime_duration = "";
				this.outBusinessTimedata="";
				this.seqId="";
				this.outType = "";
			} catch (JSONException e) {
				e.getMessage();
			}
		}
	}


	public OutBusinessItemBean() {
		this.detail_id = "";
		this.outBusinessTime_date = "";
		this.type = "";
		this.outBusinessTime_start_time = "";
		this.outBusinessTime_end_time = "";
		this.outBusinessTime_duration = "";
		this.outBusinessTimedata="";
		this.seqId="";
		this.outType = "";
	}

	/**
	 * Reads in exactly the order writeToParcel writes. outType is not in the parcel, so it comes
	 * back null.
	 */
	public OutBusinessItemBean(Parcel source) {
		detail_id = source.readString();
		type = source.readString();
		outBusinessTime_date = source.readString();
		outBusinessTime_start_time = source.readString();
		outBusinessTime_end_time = source.readString();
		outBusinessTime_duration = source.readString();
		outBusinessTimedata=source.readString();
		seqId=source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}


	public String getDetail_id() {
		return detail_id;
	}

	public String getOutBusinessTime_date() {
		return outBusinessTime_date;
	}

	public String getOutBusinessTime_duration() {
		return outBusinessTime_duration;
	}

	public String getOutBusinessTime_end_time() {
		return outBusinessTime_end_time;
	}


	public String getOutBusinessTime_start_time() {
		return outBusinessTime_start_time;
	}

	public String getOutBusinessTimedata() {
		return outBusinessTimedata;
	}

	public String getOutType() {
		return outType;
	}

	public String getSeqId() {
		return seqId;
	}

	public String getType() {
		return type;
	}

	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}

	public void setOutBusinessTime_date(String outBusinessTime_date) {
		this.outBusinessTime_date = outBusinessTime_date;
	}
	public void setOutBusinessTime_duration(String outBusinessTime_duration) {
		this.outBusinessTime_duration = outBusinessTime_duration;
	}

	public void setOutBusinessTime_end_time(String outBusinessTime_end_time) {
		this.outBusinessTime_end_time = outBusinessTime_end_time;
	}

	public void setOutBusinessTime_start_time(String outBusinessTime_start_time) {
		this.outBusinessTime_start_time = outBusinessTime_start_time;
	}

	public void setOutBusinessTimedata(String outBusinessTimedata) {
		this.outBusinessTimedata = outBusinessTimedata;
	}

	public void setOutType(String outType) {
		this.outType = outType;
	}

	public void setSeqId(String seqId) {
		this.seqId = seqId;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The order must match the Parcel constructor, because a Parcel has no field names and a swap
	 * would shift every value after it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(detail_id);
		dest.writeString(type);
		dest.writeString(outBusinessTime_date);
		dest.writeString(outBusinessTime_start_time);
		dest.writeString(outBusinessTime_end_time);
		dest.writeString(outBusinessTime_duration);
		dest.writeString(outBusinessTimedata);
		dest.writeString(seqId);
	}

}
