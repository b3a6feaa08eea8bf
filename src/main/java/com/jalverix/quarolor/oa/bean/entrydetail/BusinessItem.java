/*
 * Models one trip leg: two CityBean endpoints, start and end time strings, a describle text and an
 * id, passed between components as a Parcelable. Three constructors map different JSON shapes onto
 * the same fields. One takes a raw JSON string with underscore keys. The other takes a JSONObject
 * whose boolean selects either camelCase keys carrying both city ids and names, or lowercase keys.
 * id is never read from JSON; it is set only through the full constructor, setId or a Parcel. The
 * two CityBean values are nested Parcelables, written and read in the same order.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.CityBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessItem implements Parcelable{

	public String id;
	public String describle;
	public CityBean leaveForCity;
	public CityBean arriveCity;
	public String startTime;
	public String endTime;

	public BusinessItem() {
	}
	
	public BusinessItem(String id, String describle, CityBean leaveForCity,
			CityBean arriveCity, String startTime, String endTime) {
		this.id = id;
		this.describle = describle;
		this.leaveForCity = leaveForCity;
		this.arriveCity = arriveCity;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * If the string is not valid JSON, the JSONObject constructor throws before any assignment, so
	 * every field stays null.
	 */
	public BusinessItem(String orderData) {
		try {
			JSONObject obj = new JSONObject(orderData);
			// Only the second CityBean argument carries data here; the first and third are empty
			// strings.
			leaveForCity = new CityBean("", obj.optString("departure_city"), "");
			arriveCity = new CityBean("", obj.optString("arrival_city"), "");
			startTime = obj.optString("departure_time");
			endTime = obj.optString("arrival_time");
			describle = obj.optString("transportation");
		} catch (JSONException e) {
			e.getMessage();
		}
	}

	public BusinessItem(JSONObject obj, boolean b) {
		if(b){
			leaveForCity = new CityBean(obj.optString("fromId"),
					obj.optString("fromName"), "");
			arriveCity = new CityBean(obj.optString("arriveId"),
					obj.optString("arriveName"), "");
			startTime = obj.optString("dtFromTime");
			endTime = obj.optString("dtArriveTime");
			// A vehicle of "0" is stored as an empty describle; any other value, including an
			// absent one read as "", is kept as is.
			if(obj.optString("vehicle") == null
					|| "0".equals(obj.optString("vehicle"))){
				describle = "";
			}else{
				describle = obj.optString("vehicle");
			}
		}else{
			// This layout has only fromid and arriveid, and they go into the same second CityBean
			// slot that carries names in the other branch.
			leaveForCity = new CityBean("", obj.optString("fromid"), "");
			arriveCity = new CityBean("", obj.optString("arriveid"), "");
			// In this layout the start time key is formtime, not dtFromTime.
			startTime = obj.optString("formtime");
			endTime = obj.optString("arrivetime");
			describle = obj.optString("vehicle");
		}
	}

	public CityBean getArriveCity() {
		return arriveCity;
	}

	public String getDescrible() {
		return describle;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getId() {
		return id;
	}

	public CityBean getLeaveForCity() {
		return leaveForCity;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setArriveCity(CityBean arriveCity) {
		this.arriveCity = arriveCity;
	}

	public void setDescrible(String describle) {
		this.describle = describle;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeaveForCity(CityBean leaveForCity) {
		this.leaveForCity = leaveForCity;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(describle);
		// Each city is written as a nested Parcelable with its class name, so a null city is
		// allowed and reads back as null.
		dest.writeParcelable(leaveForCity, flags);
		dest.writeParcelable(arriveCity, flags);
		dest.writeString(startTime);
		dest.writeString(endTime);
	}
	
	public BusinessItem(Parcel in) {
		id = in.readString();
		describle = in.readString();
		// The CityBean class loader lets readParcelable find the CityBean creator; the two reads
		// must stay in the order the cities were written.
		leaveForCity = in.readParcelable(CityBean.class.getClassLoader());
		arriveCity = in.readParcelable(CityBean.class.getClassLoader());
		startTime = in.readString();
		endTime = in.readString();
	}
	
	public static final Parcelable.Creator<BusinessItem> CREATOR = new Creator<BusinessItem>() {
		
		@Override
		public BusinessItem[] newArray(int size) {
			return new BusinessItem[size];
		}
		
		@Override
		public BusinessItem createFromParcel(Parcel source) {
			return new BusinessItem(source);
		}
	};
}
