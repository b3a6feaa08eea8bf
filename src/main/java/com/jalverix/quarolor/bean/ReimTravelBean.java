/*
 * Holds one travel leg of a reimbursement: origin and destination ids, departure and arrival
 * times, vehicle, quantity, claimed and checked amounts, and the attached file beans. It is built
 * from values, from a server JSON object, or from a Parcel. The JSON constructor reads every key
 * with optString or optInt, so a missing key becomes "" or 0 instead of an exception. It also
 * rounds checkamt to two decimals and turns the file array into beans through Gson. writeToParcel
 * and the Parcel constructor must keep the same field order, because Parcel reads are positional.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.ReimburseFileBean;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReimTravelBean implements Parcelable {

    public String id;
    public String fromid;
    public String arriveid;
    public String formtime;
    public String arrivetime;
    public String vehicle;
    public int qty;
    public String amt;
    public String checkamt;
    /**
     * Only the JSON constructor guarantees a non-null list here. The value constructor leaves it
     * null; writeTypedList then writes a null marker, and the Parcel constructor reads that back
     * as null.
     */
    public List<ReimburseFileBean> file;

    /**
     * Leaves file null, so callers that need attachments must call setFile afterwards.
     */
    public ReimTravelBean(String id, String fromid, String arriveid, String formtime, String arrivetime, String vehicle, int qty, String amt, String checkamt) {
        this.id = id;
        this.fromid = fromid;
        this.arriveid = arriveid;
        this.formtime = formtime;
        this.arrivetime = arrivetime;
        this.vehicle = vehicle;
        this.qty = qty;
        this.amt = amt;
        this.checkamt = checkamt;
    }

    public String getAmt() {
        return amt;
    }

    public String getArriveid() {
        return arriveid;
    }

    public String getArrivetime() {
        return arrivetime;
    }

    public String getCheckamt() {
        return checkamt;
    }

    public List<ReimburseFileBean> getFile() {
        return file;
    }

    public String getFormtime() {
        return formtime;
    }

    public String getFromid() {
        return fromid;
    }

    public String getId() {
        return id;
    }

    public int getQty() {
        return qty;
    }

    public String getVehicle() {
        return vehicle;
    }

    /**
     * The value setters return this so calls can be chained, for example new
     * ReimTravelBean(...).setQty(2).setAmt("30").
     */
    public ReimTravelBean setAmt(String amt) {
        this.amt = amt;
        return this;
    }

    public ReimTravelBean setArriveid(String arriveid) {
        this.arriveid = arriveid;
        return this;
    }

    public ReimTravelBean setArrivetime(String arrivetime) {
        this.arrivetime = arrivetime;
        return this;
    }

    public ReimTravelBean setCheckamt(String checkamt) {
        this.checkamt = checkamt;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it can only end a chain, not sit inside one.
     */
    public void setFile(List<ReimburseFileBean> file) {
        this.file = file;
    }

    public ReimTravelBean setFormtime(String formtime) {
        this.formtime = formtime;
        return this;
    }

    public ReimTravelBean setFromid(String fromid) {
        this.fromid = fromid;
        return this;
    }

    public ReimTravelBean setId(String id) {
        this.id = id;
        return this;
    }

    public ReimTravelBean setQty(int qty) {
        this.qty = qty;
        return this;
    }

    public ReimTravelBean setVehicle(String vehicle) {
        this.vehicle = vehicle;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fromid);
        dest.writeString(this.arriveid);
        dest.writeString(this.formtime);
        dest.writeString(this.arrivetime);
        dest.writeString(this.vehicle);
        // qty is the only int in the sequence; the Parcel constructor must read it with readInt at
        // the same position, or every later string shifts.
        dest.writeInt(this.qty);
        dest.writeString(this.amt);
        dest.writeString(this.checkamt);
        // Pairs with createTypedArrayList(ReimburseFileBean.CREATOR) in the Parcel constructor,
        // which requires ReimburseFileBean to be Parcelable.
        dest.writeTypedList(this.file);
    }

    public ReimTravelBean(JSONObject object) {
        this.id = object.optString("id");
        this.fromid = object.optString("fromid");
        this.arriveid = object.optString("arriveid");
        this.formtime = object.optString("formtime");
        this.arrivetime = object.optString("arrivetime");
        this.vehicle = object.optString("vehicle");
        // optInt yields 0 when qty is missing or is not a number.
        this.qty = object.optInt("qty");
        this.amt = object.optString("amt");

        // "0.00" always gives two fraction digits: "12.5" becomes "12.50" and "7" becomes "7.00".
        DecimalFormat format = new DecimalFormat("0.00");
        // A missing or non-numeric checkamt is kept as the raw optString text, unformatted.
        String checkamtText = object.optString("checkamt");
        try {
            this.checkamt = format.format(Double.parseDouble(checkamtText));
        } catch (NumberFormatException e) {
            this.checkamt = checkamtText;
        }

        try {

            // The field is always null at this point, so this always creates the list and leaves
            // file non-null even when the JSON has no "file" key.
            if (file == null){
                file = new ArrayList<>();
            }

            // optJSONArray returns null when the key is absent or its value is not an array; the
            // null check below then skips parsing.
            JSONArray file_array = object.optJSONArray("file");


            if (file_array != null){
                for (int i = 0; i < file_array.length(); i++){

                    Gson gson = new Gson();

                    // getJSONObject throws JSONException if element i is not an object. That ends
                    // the loop, and the beans added before it are kept.
                    ReimburseFileBean bean = gson.fromJson(file_array.getJSONObject(i).toString(),ReimburseFileBean.class);

                    file.add(bean);
                }
            }

        }catch (JSONException e){
            // The exception is only printed, so the object is still constructed, with whatever
            // file beans were parsed before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * corrupts every following field.
     */
    public ReimTravelBean(Parcel in) {
        this.id = in.readString();
        this.fromid = in.readString();
        this.arriveid = in.readString();
        this.formtime = in.readString();
        this.arrivetime = in.readString();
        this.vehicle = in.readString();
        this.qty = in.readInt();
        this.amt = in.readString();
        this.checkamt = in.readString();
        this.file = in.createTypedArrayList(ReimburseFileBean.CREATOR);
    }

    public static final Creator<ReimTravelBean> CREATOR = new Creator<ReimTravelBean>() {
        @Override
        public ReimTravelBean createFromParcel(Parcel source) {
            return new ReimTravelBean(source);
        }

        @Override
        public ReimTravelBean[] newArray(int size) {
            return new ReimTravelBean[size];
        }
    };
}
