/*
 * Represents a service unit (service id, company name, tax number). Its JSONArray constructor
 * instead builds a container whose serviceList holds one item per array element. Only the three
 * scalar fields go into a Parcel, so serviceList is null on any instance rebuilt from a Parcel.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUnitItem implements Parcelable {
    public String serviceid;
    public String companyname;
    public String taxnum;

    /**
     * Set only by the JSONArray constructor or setServiceList; it is null otherwise.
     */
    public List<ServiceUnitItem> serviceList;

    public ServiceUnitItem(String serviceid, String companyname, String taxnum) {
        this.serviceid = serviceid;
        this.companyname = companyname;
        this.taxnum = taxnum;
    }

    public List<ServiceUnitItem> getServiceList() {
        return serviceList;
    }

    public String getServiceid() {
        return serviceid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getTaxnum() {
        return taxnum;
    }

    public ServiceUnitItem setServiceid(String serviceid) {
        this.serviceid = serviceid;
        return this;
    }

    public ServiceUnitItem setCompanyname(String companyname) {
        this.companyname = companyname;
        return this;
    }

    public ServiceUnitItem setServiceList(List<ServiceUnitItem> serviceList) {
        this.serviceList = serviceList;
        return this;
    }

    public ServiceUnitItem setTaxnum(String taxnum) {
        this.taxnum = taxnum;
        return this;
    }

    /**
     * The container's own serviceid, companyname and taxnum stay null; only serviceList is filled.
     * For example, a two-element array gives a list of size 2. getJSONObject or getString throws
     * JSONException when an element is not an object or lacks a key, and the exception propagates,
     * so no instance is returned.
     */
    public ServiceUnitItem(JSONArray object) throws JSONException {

        serviceList = new ArrayList<>();

        for (int i = 0; i < object.length(); i++){
            JSONObject array = object.getJSONObject(i);

            ServiceUnitItem item = new ServiceUnitItem(array.getString("serviceid"),array.getString("companyname"),array.getString("taxnum"));
            serviceList.add(item);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // serviceList is deliberately not in this sequence, which the Parcel constructor mirrors
        // with its three reads.
        dest.writeString(this.serviceid);
        dest.writeString(this.companyname);
        dest.writeString(this.taxnum);
    }

    public ServiceUnitItem(Parcel in) {
        this.serviceid = in.readString();
        this.companyname = in.readString();
        this.taxnum = in.readString();
    }

    public static final Creator<ServiceUnitItem> CREATOR = new Creator<ServiceUnitItem>() {
        @Override
        public ServiceUnitItem createFromParcel(Parcel source) {
            return new ServiceUnitItem(source);
        }

        @Override
        public ServiceUnitItem[] newArray(int size) {
            return new ServiceUnitItem[size];
        }
    };
}
