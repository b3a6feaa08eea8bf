/*
 * Describes one travel leg of a reimbursement: origin and destination ids and names, departure and
 * arrival times, vehicle, quantity, amount and attached files. It can be built from string inputs,
 * typed values, a server JSON object or a Parcel. getFileArrayJson turns the attached files back
 * into a JSON array. Only the scalar fields go through writeToParcel and the Parcel constructor,
 * in one fixed order.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报销申请出差子项
 */
public class ReimTravelBeanV2 implements Parcelable {

    public String id;
    public String fromid;
    public String arriveid;
    public String formtime;
    public String arrivetime;
    public String vehicle;
    /**
     * Defaults to 0 when a constructor gets an empty or missing value.
     */
    public int qty;
    public double amt;
    public String fromName;
    public String arriveName;

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    /**
     * Only the two field constructors and setFilesList set this; the JSON and Parcel constructors
     * leave it null.
     */
    public List<ReimburseFileBean> filesList;

    public static final Creator<ReimTravelBeanV2> CREATOR = new Creator<ReimTravelBeanV2>() {
        @Override
        public ReimTravelBeanV2 createFromParcel(Parcel in) {
            return new ReimTravelBeanV2(in);
        }

        @Override
        public ReimTravelBeanV2[] newArray(int size) {
            return new ReimTravelBeanV2[size];
        }
    };

    public List<ReimburseFileBean> getFilesList() {
        return filesList;
    }

    public void setFilesList(List<ReimburseFileBean> filesList) {
        this.filesList = filesList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getArriveid() {
        return arriveid;
    }

    public void setArriveid(String arriveid) {
        this.arriveid = arriveid;
    }

    public String getFormtime() {
        return formtime;
    }

    public void setFormtime(String formtime) {
        this.formtime = formtime;
    }

    public String getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(String arrivetime) {
        this.arrivetime = arrivetime;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getArriveName() {
        return arriveName;
    }

    public void setArriveName(String arriveName) {
        this.arriveName = arriveName;
    }

    /**
     * Parameter order puts each name right after its id. An empty or null qty or amt leaves 0 or
     * 0.0, while "3" gives qty 3 and "12.5" gives amt 12.5. A non-numeric string throws
     * NumberFormatException.
     */
    public ReimTravelBeanV2(String id, String fromid, String fromName, String arriveid, String arriveName, String formtime, String arrivetime, String vehicle, String qty, String amt, List<ReimburseFileBean> filesList) {
        this.id = id;
        this.fromid = fromid;
        this.fromName = fromName;
        this.arriveid = arriveid;
        this.arriveName = arriveName;
        this.formtime = formtime;
        this.arrivetime = arrivetime;
        this.vehicle = vehicle;
        if (!TextUtils.isEmpty(qty)) {
            this.qty = Integer.parseInt(qty);
        }
        if (!TextUtils.isEmpty(amt)) {
            // Double.valueOf returns a boxed Double, which is unboxed into the primitive field.
            this.amt = Double.valueOf(amt);
        }
        this.filesList = filesList;
    }

    public ReimTravelBeanV2(String id, String fromid, String fromName, String arriveid, String arriveName, String formtime, String arrivetime, String vehicle, int qty, double amt, List<ReimburseFileBean> filesList) {
        this.id = id;
        this.fromid = fromid;
        this.fromName = fromName;
        this.arriveid = arriveid;
        this.arriveName = arriveName;
        this.formtime = formtime;
        this.arrivetime = arrivetime;
        this.vehicle = vehicle;
        this.qty = qty;
        this.amt = amt;
        this.filesList = filesList;
    }

    /**
     * Maps the server keys cId, cFromId and so on to fields, with missing strings becoming "".
     * iAMT is read with optDouble, so a value of 12.8 gives amt 12.8. filesList stays null here.
     */
    public ReimTravelBeanV2(JSONObject json) {
        this.id = json.optString("cId");
        this.fromid = json.optString("cFromId");
        this.arriveid = json.optString("cArriveId");
        this.formtime = json.optString("dtFormTime");
        this.arrivetime = json.optString("dtArriveTime");
        this.vehicle = json.optString("cVehicle");
        // optInt gives 0 when iQty is missing or not a number.
        this.qty = json.optInt("iQty");
        this.amt = json.optDouble("iAMT", 0);
        this.fromName = json.optString("cFromName");
        this.arriveName = json.optString("cArriveName");
    }

    /**
     * Expects filesList to be non-null. It builds one object per file with cName, cUrl, cSize and
     * cFullUrl, so two files give a two-element array in list order. A JSONException is printed,
     * and the array built so far is still returned.
     */
    public JSONArray getFileArrayJson() {
        ReimburseFileBean reimburseFileBean;
        JSONArray jsonArray_f = new JSONArray();
        JSONObject jsonobj_f;
        try {
            for (int i = 0; i < filesList.size(); i++) {
                jsonobj_f = new JSONObject();
                reimburseFileBean = filesList.get(i);
                jsonobj_f.put("cName", reimburseFileBean.getcName());
                jsonobj_f.put("cUrl", reimburseFileBean.getcUrl());
                jsonobj_f.put("cSize", reimburseFileBean.getcSize());
                jsonobj_f.put("cFullUrl", reimburseFileBean.getcFullUrl());
                // Stored at index i, so positions in the array match positions in filesList.
                jsonArray_f.put(i, jsonobj_f);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray_f;
    }

    /**
     * Mirrors writeToParcel exactly: eight strings, then qty as an int and amt as a double;
     * reordering either side corrupts the values read.
     */
    public ReimTravelBeanV2(Parcel in) {
        this.id = in.readString();
        this.fromid = in.readString();
        this.fromName = in.readString();
        this.arriveid = in.readString();
        this.arriveName = in.readString();
        this.formtime = in.readString();
        this.arrivetime = in.readString();
        this.vehicle = in.readString();
        this.qty = in.readInt();
        this.amt = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fromid);
        dest.writeString(this.fromName);
        dest.writeString(this.arriveid);
        dest.writeString(this.arriveName);
        dest.writeString(this.formtime);
        dest.writeString(this.arrivetime);
        dest.writeString(this.vehicle);
        dest.writeInt(this.qty);
        dest.writeDouble(this.amt);
    }

    /**
     * Leaves every field at its Java default: null strings and list, qty 0, amt 0.0.
     */
    public ReimTravelBeanV2() {
    }
}
