/*
 * Holds one company the user belongs to and can be passed through an Android Parcel. It is filled
 * from one of two JSON shapes, from plain constructor arguments, or from a Parcel; writeToParcel
 * and the Parcel constructor must handle the four strings in the same order.
 */
package com.jalverix.quarolor.home.struct;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TCompany implements Parcelable {
    public String companyName;
    public String companyId;
    public String employeeId;
    public String taxNum;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getTexNum() {
        return taxNum;
    }

    public TCompany() {
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public TCompany(String companyname, String companyId, String taxNum, String employeeId) {
        this.companyName = companyname;
        this.companyId = companyId;
        this.taxNum = taxNum;
        this.employeeId = employeeId;
    }

    /**
     * Leaves taxNum and employeeId null.
     */
    public TCompany(String companyname, String companyId) {
        this.companyName = companyname;
        this.companyId = companyId;
    }

    public TCompany(JSONObject object) throws JSONException {
        companyName = object.getString("companyName");
        companyId = object.optString("companyId");
        // An empty or missing "companyId" selects the second shape: the id comes from the required
        // "enterPriseId", the tax number from "texNum", and employeeId stays null. For example
        // {"companyName":"A","enterPriseId":"7"} gives companyId "7" and an empty taxNum.
        if (companyId.length() == 0) {
            companyId = object.getString("enterPriseId");
            taxNum = object.optString("texNum");
        } else {
            // With a companyId present, the tax number is read from "ctaxnum" and employeeId is
            // filled as well.
            taxNum = object.optString("ctaxnum");
            employeeId = object.optString("employeeId");
        }
    }

    public TCompany(Parcel in) {
        // Reads in the order writeToParcel writes: name, id, tax number, employee id; changing one
        // side alone would shift every field.
        companyName = in.readString();
        companyId = in.readString();
        taxNum = in.readString();
        employeeId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyName);
        dest.writeString(companyId);
        dest.writeString(taxNum);
        dest.writeString(employeeId);
    }

    /**
     * Android needs this static CREATOR field to rebuild the object, or an array of them, from a
     * Parcel.
     */
    public static final Creator<TCompany> CREATOR = new Creator<TCompany>() {
        @Override
        public TCompany createFromParcel(Parcel in) {
            return new TCompany(in);
        }

        @Override
        public TCompany[] newArray(int size) {
            return new TCompany[size];
        }
    };
}
