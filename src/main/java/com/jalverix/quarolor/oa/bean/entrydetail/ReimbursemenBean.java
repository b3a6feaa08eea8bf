/*
 * Fills an expense line from a JSON object, including its attached file records mapped through
 * Gson, and carries it between Android components through a Parcel. After the JSON constructor,
 * file is never null. Most setters return this for chaining.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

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

/**
 * Parcelable expense line built from JSON; a numeric checkamt is kept as a two-decimal string
 * after JSON parsing.
 */
public class ReimbursemenBean implements Parcelable {
    public String reiname;// 所属科目名称

    public String          amt;                 //支出金额

    public int             qty;                 //天数

    public String          remark;              //备注

    public String          occurrencetime;      //发生时间

    public String checkamt;             //可报销金额

    public String          id;                  //ID

    public List<ReimburseFileBean> file;









    public ReimbursemenBean(JSONObject object) {
        id = object.optString("id");
        reiname = object.optString("reiname");
        amt = object.optString("amt");
        // optInt yields 0 when qty is missing or not numeric.
        qty = object.optInt("qty");
        remark = object.optString("remark");
        // Pattern 0.00 always shows two decimals, e.g. "12.5" becomes "12.50" and "3" becomes
        // "3.00"; the decimal separator follows the default locale.
        DecimalFormat mDf = new DecimalFormat("0.00");
        // A missing or non-numeric checkamt is kept as the raw optString text, unformatted.
        String checkamtText = object.optString("checkamt");
        try {
            checkamt = mDf.format(Double.parseDouble(checkamtText));
        } catch (NumberFormatException e) {
            checkamt = checkamtText;
        }
        occurrencetime = object.optString("occurrencetime");

        try {
            // There is no field initializer, so file is still null here and a new list is always
            // made; it stays empty when there is no file array.
            if (file == null) {
                file = new ArrayList<>();
            }

            JSONArray jsonArray = object.optJSONArray("file");
            if (jsonArray != null) {
                for (int i=0;i<jsonArray.length();i++){
                    // getJSONObject throws JSONException on a non-object element; the catch below
                    // then ends the loop, keeping the items already added.
                    JSONObject item = jsonArray.getJSONObject(i);
                    // Each element is turned back into JSON text and mapped by a new Gson instance
                    // onto ReimburseFileBean.
                    ReimburseFileBean fileBean = new Gson().fromJson(item.toString(), ReimburseFileBean.class);
                    file.add(fileBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same static CREATOR instance defined below.
     */
    public static Parcelable.Creator<ReimbursemenBean> getCREATOR() {
        return CREATOR;
    }

    public String getReiname() {
        return reiname;
    }
    public String getAmt() {
        return amt;
    }

    public int getQty() {
        return qty;
    }

    public String getRemark() {
        return remark;
    }

    public String getOccurrencetime() {
        return occurrencetime;
    }

    public String getCheckamt() {
        return checkamt;
    }

    public String getId() {
        return id;
    }

    public ReimbursemenBean setReiname(String reiname) {
        this.reiname = reiname;
        return this;
    }

    public ReimbursemenBean setAmt(String amt) {
        this.amt = amt;
        return this;
    }

    public ReimbursemenBean setQty(int qty) {
        this.qty = qty;
        return this;
    }

    public ReimbursemenBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public ReimbursemenBean setOccurrencetime(String occurrencetime) {
        this.occurrencetime = occurrencetime;
        return this;
    }

    public ReimbursemenBean setCheckamt(String checkamt) {
        this.checkamt = checkamt;
        return this;
    }

    /**
     * Returns void, as does setFile, so neither can be chained like the other setters.
     */
    public void setId(String id) {
        this.id = id;
    }


    public List<ReimburseFileBean> getFile() {
        return file;
    }

    public void setFile(List<ReimburseFileBean> file) {
        this.file = file;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order differs from field declaration order and must match the reads in the Parcel
        // constructor exactly.
        dest.writeString(reiname);
        dest.writeString(amt);
        dest.writeInt(qty);
        dest.writeString(remark);
        dest.writeString(occurrencetime);
        dest.writeString(checkamt);
        dest.writeString(id);
        // A null list is written as a marker and comes back null; an empty list comes back empty.
        dest.writeTypedList(file);
    }

    public static final Creator<ReimbursemenBean> CREATOR = new Creator<ReimbursemenBean>() {
        @Override
        public ReimbursemenBean createFromParcel(Parcel in) {
            return new ReimbursemenBean(in);
        }

        @Override
        public ReimbursemenBean[] newArray(int size) {
            return new ReimbursemenBean[size];
        }
    };

    public ReimbursemenBean(Parcel in) {
        reiname = in.readString();
        amt = in.readString();
        qty = in.readInt();
        remark = in.readString();
        occurrencetime = in.readString();
        // checkamt comes back as the already formatted text; it is not parsed or reformatted here.
        checkamt = in.readString();
        id = in.readString();
        // Relies on ReimburseFileBean.CREATOR to rebuild each element written by writeTypedList.
        file = in.createTypedArrayList(ReimburseFileBean.CREATOR);
    }
}
