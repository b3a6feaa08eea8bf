/*
 * Holds one expense line of a reimbursement: occurrence time, amount and quantity as strings,
 * expense name, remark and attached files. It travels between Android components as a Parcelable.
 * getFileArrayJson turns the file list into a JSON array of objects with the keys cName, cUrl,
 * cSize and cFullUrl. Most field setters return this for chaining; setcReimbursementName and
 * setFilesList return void.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.ReimburseFileBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReimburseItem implements Parcelable {
    public String occureTime;
    public String iAmt;
    public String iQuty;
    public String cReimbursementName;

    public String getcReimbursementName() {
        return cReimbursementName;
    }

    public void setcReimbursementName(String cReimbursementName) {
        this.cReimbursementName = cReimbursementName;
    }

    /**
     * Written to the Parcel; after unparcelling it is never null (empty if it was null).
     */
    public List<ReimburseFileBean> filesList;

    public String cRemark;

    /**
     * Leaves every field null, including filesList, which getFileArrayJson needs set.
     */
    public ReimburseItem() {
    }

    public ReimburseItem(String occureTime, String iAmt, String iQuty, String cReimbursementName,  String cRemark, List<ReimburseFileBean> filesList) {
        this.occureTime = occureTime;
        this.iAmt = iAmt;
        this.iQuty = iQuty;
        this.cReimbursementName = cReimbursementName;
        this.cRemark = cRemark;
        this.filesList = filesList;
    }

    public List<ReimburseFileBean> getFilesList() {
        return filesList;
    }

    public void setFilesList(List<ReimburseFileBean> filesList) {
        this.filesList = filesList;
    }

    /**
     * Precondition: filesList must be non-null, because the loop calls size() on it. An empty list
     * gives an empty array.
     */
    public JSONArray getFileArrayJson(){

        JSONArray array = new JSONArray();

            try {

                for (int i = 0; i < filesList.size(); i++){
                    JSONObject object = new JSONObject();
                    ReimburseFileBean bean = filesList.get(i);
                    object.put("cName",bean.getcName());
                    object.put("cUrl",bean.getcUrl());
                    object.put("cSize",bean.getcSize());
                    object.put("cFullUrl",bean.getcFullUrl());

                    // Putting at index i appends, because i always equals the array's current
                    // length, so the JSON order matches the list order.
                    array.put(i,object);
                }

            } catch (JSONException e) {
                // A JSONException ends the loop, and the array is returned with the entries built
                // so far.
                e.printStackTrace();
            }

        return array;
    }

    public String getiAmt() {
        return iAmt;
    }

    public String getiQuty() {
        return iQuty;
    }

    public String getcRemark() {
        return cRemark;
    }

    public String getoccureTime() {
        return occureTime;
    }

    public ReimburseItem setoccureTime(String occureTime) {
        this.occureTime = occureTime;
        return this;
    }

    public ReimburseItem setiAmt(String iAmt) {
        this.iAmt = iAmt;
        return this;
    }

    public ReimburseItem setiQuty(String iQuty) {
        this.iQuty = iQuty;
        return this;
    }

    public ReimburseItem setcRemark(String cRemark) {
        this.cRemark = cRemark;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out cReimbursementName and filesList, so two items that differ only in those
        // fields print the same.
        return "ReimburseItem{" +
                "occureTime='" + occureTime + '\'' +
                ", iAmt='" + iAmt + '\'' +
                ", iQuty='" + iQuty + '\'' +
                ", cRemark='" + cRemark + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.occureTime);
        dest.writeString(this.iAmt);
        dest.writeString(this.iQuty);
        dest.writeString(this.cReimbursementName);
        dest.writeString(this.cRemark);
        // writeList tags each element with its type, which is why the read side needs a class
        // loader rather than a CREATOR.
        dest.writeList(this.filesList);
    }

    public ReimburseItem(Parcel in) {
        this.occureTime = in.readString();
        this.iAmt = in.readString();
        this.iQuty = in.readString();
        this.cReimbursementName = in.readString();

        this.cRemark = in.readString();
        // The list is created first because readList fills an existing list instead of returning a
        // new one.
        this.filesList = new ArrayList<ReimburseFileBean>();
        // The ReimburseFileBean class loader lets readList find and instantiate the element class
        // while unparcelling.
        in.readList(this.filesList, ReimburseFileBean.class.getClassLoader());
    }

    public static final Creator<ReimburseItem> CREATOR = new Creator<ReimburseItem>() {
        @Override
        public ReimburseItem createFromParcel(Parcel source) {
            return new ReimburseItem(source);
        }

        @Override
        public ReimburseItem[] newArray(int size) {
            return new ReimburseItem[size];
        }
    };
}
