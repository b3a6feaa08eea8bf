/*
 * Holds one expense line of a reimbursement: its type, reason, receipt count, amount and attached
 * files. A line is filled from a server JSON object, from a Parcel or from direct arguments.
 * checkData validates a line and returns the prompt for the first missing field. getFileArrayJson
 * turns the attachments back into a JSON array with cName, cUrl, cSize and cFullUrl keys.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherRbBean implements Parcelable {

    //  费用类型的id 和费用类型 ，费用事由，票据数量，报销金额
    public String id;
    public String name;
    public String typeId;
    public String chargeReason;
    public String taxNum;
    public String amount;
    public List<ReimburseFileBean> filesList;
    public String checkamt;

    /**
     * Starts the receipt count and amount as empty strings rather than null; checkData still
     * treats them as missing.
     */
    public OtherRbBean() {
        taxNum = "";
        amount = "";
    }

    public String getCheckamt() {
        return checkamt;
    }

    public void setCheckamt(String checkamt) {
        this.checkamt = checkamt;
    }

    /**
     * 获得文件集合 转json
     */
    public JSONArray getFileArrayJson() {
        // A null filesList, as after the JSON constructor, yields an empty array; otherwise each
        // file becomes one object at the same index i.
        JSONArray filesArray = new JSONArray();
        try {
            if (filesList != null) {
                for (int i = 0; i < filesList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    ReimburseFileBean rb = filesList.get(i);
                    jsonObject.put("cName", rb.getcName());
                    jsonObject.put("cUrl", rb.getcUrl());
                    jsonObject.put("cSize", rb.getcSize());
                    jsonObject.put("cFullUrl", rb.getcFullUrl());
                    filesArray.put(i, jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filesArray;

    }

    public List<ReimburseFileBean> getFilesList() {
        return filesList;
    }

    public void setFilesList(List<ReimburseFileBean> filesList) {
        this.filesList = filesList;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChargeReason() {
        return chargeReason;
    }

    public void setChargeReason(String chargeReason) {
        this.chargeReason = chargeReason;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Checks name, reason, receipt count and amount in that order and returns the prompt for the
     * first one that is null or empty, so each call reports one problem. An empty return means all
     * four are filled; checkamt, typeId and files are not checked.
     */
    public String checkData() {
        if (TextUtils.isEmpty(getName())) {
            return "请选择，费用类型";
        }
        if (TextUtils.isEmpty(chargeReason)) {
            return "请填写，费用事由";
        }
        if (TextUtils.isEmpty(taxNum)) {
            return "请填写，票据数量";
        }
        if (TextUtils.isEmpty(amount)) {
            return "请填写，报销金额";
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: six strings, the file list, then checkamt.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.typeId);
        dest.writeString(this.chargeReason);
        dest.writeString(this.taxNum);
        dest.writeString(this.amount);
        dest.writeTypedList(this.filesList);
        dest.writeString(this.checkamt);
    }

    /**
     * typeId and filesList are not set here, so both stay null.
     */
    public OtherRbBean(JSONObject object) {
        this.id = object.optString("id");
        name = object.optString("reiname");
        taxNum = object.optString("qty");
        chargeReason = object.optString("remark");
        // The "0.00" pattern pads or rounds to two decimals, e.g. amt "12.5" gives "12.50" and
        // "0.456" gives "0.46"; the decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        // When amt is missing, optString gives an empty string and amount stays null. A present
        // amt must parse as a double, because parseDouble throws NumberFormatException otherwise
        // and this constructor does not catch it.
        if (!object.optString("amt").isEmpty()) {
            amount = df.format(Double.parseDouble(object.optString("amt")));
        }
        // Left empty when the key is missing or not numeric, since optDouble then returns NaN.
        double checkValue = object.optDouble("checkamt");
        checkamt = Double.isNaN(checkValue) ? "" : df.format(checkValue);
    }

    public OtherRbBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.typeId = in.readString();
        this.chargeReason = in.readString();
        this.taxNum = in.readString();
        this.amount = in.readString();
        this.filesList = in.createTypedArrayList(ReimburseFileBean.CREATOR);
        this.checkamt = in.readString();
    }

    public static final Creator<OtherRbBean> CREATOR = new Creator<OtherRbBean>() {
        @Override
        public OtherRbBean createFromParcel(Parcel source) {
            return new OtherRbBean(source);
        }

        @Override
        public OtherRbBean[] newArray(int size) {
            return new OtherRbBean[size];
        }
    };

    /**
     * Stores the list reference as given, so later changes to the caller's list show up here.
     */
    public OtherRbBean(String id, String name, String chargeReason, String taxNum, String amount, List<ReimburseFileBean> filesList) {
        this.id = id;
        this.name = name;
        this.typeId = typeId;
        this.chargeReason = chargeReason;
        this.taxNum = taxNum;
        this.amount = amount;
        this.filesList = filesList;
    }
}
