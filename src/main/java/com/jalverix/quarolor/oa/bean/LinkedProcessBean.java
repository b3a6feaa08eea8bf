/*
 * Carries one linked form record between screens. It is filled from one of three JSON key layouts
 * or from an EntryDetailModel, and travels through Android Parcels via CREATOR and writeToParcel.
 * Equality goes by cToId alone, so two beans with the same id count as the same selection whatever
 * their other fields hold. getTypeStr turns the numeric iApplyType into a display label. The JSON
 * and model paths differ in which fields they fill and in the starting value of isSelect, so the
 * path a caller uses decides what it later sees.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.model.EntryDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedProcessBean implements Parcelable {

    /**
     * Id used by equals. The JSON paths set it to an empty string rather than null when the key is
     * missing, because optString returns "" for an absent key.
     */
    public String cToId;
    public String cBillCode;
    public int iApplyType;
    public String cRemark;
    public String employeeName;
    /**
     * Selection flag. The two JSON constructors start it true, while inst, the model constructor
     * and the no-arg constructor leave it false.
     */
    public boolean isSelect;
    public String employeeId;
    public String formTypeName;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing one side without
     * the other shifts every later value. isSelect travels as one byte, and any non-zero byte
     * means true.
     */
    public LinkedProcessBean(Parcel in) {
        cToId = in.readString();
        cBillCode = in.readString();
        iApplyType = in.readInt();
        cRemark = in.readString();
        employeeName = in.readString();
        isSelect = in.readByte() != 0;
        employeeId = in.readString();
        formTypeName = in.readString();
    }

    public static final Creator<LinkedProcessBean> CREATOR = new Creator<LinkedProcessBean>() {
        @Override
        public LinkedProcessBean createFromParcel(Parcel in) {
            return new LinkedProcessBean(in);
        }

        @Override
        public LinkedProcessBean[] newArray(int size) {
            return new LinkedProcessBean[size];
        }
    };

    /**
     * Builds a bean from the layout with short keys such as "toId" and "billCode". Missing keys
     * give "" for strings and 0 for applyType, and isSelect stays false.
     */
    public static LinkedProcessBean inst(JSONObject jsonObject) {
        LinkedProcessBean bean = new LinkedProcessBean();
        bean.setCToId(jsonObject.optString("toId"));
        bean.setCBillCode(jsonObject.optString("billCode"));
        bean.setIApplyType(jsonObject.optInt("applyType"));
        bean.setCRemark(jsonObject.optString("remark"));
        bean.setEmployeeName(jsonObject.optString("employeeName"));
        bean.setEmployeeId(jsonObject.optString("employeeId"));
        bean.setFormTypeName(jsonObject.optString("formTypeName"));
        return bean;
    }

    /**
     * Leaves every field at its default (null strings, 0 type, false flag) so inst can fill it
     * through the setters.
     */
    public LinkedProcessBean() {
    }


    /**
     * Reads the layout whose keys carry the c/i prefixes, for example "cToId" and "iApplyType".
     * employeeId and formTypeName are not read here and keep their defaults. The opt calls used do
     * not throw JSONException.
     */
    public LinkedProcessBean(JSONObject json) throws JSONException {
        this.cToId = json.optString("cToId");
        this.cBillCode = json.optString("cBillCode");
        this.iApplyType = json.optInt("iApplyType");
        this.cRemark = json.optString("cRemark");
        this.employeeName = json.optString("employeeName");
        this.isSelect = true;
    }

    /**
     * Same as the previous constructor, except that the remark comes from "pRemark" and the
     * employee name from "empname". The fromProcess argument is not read and only selects this
     * overload.
     */
    public LinkedProcessBean(JSONObject json, boolean fromProcess) throws  JSONException {
        this.cToId = json.optString("cToId");
        this.cBillCode = json.optString("cBillCode");
        this.iApplyType = json.optInt("iApplyType");
        this.cRemark = json.optString("pRemark");
        this.employeeName = json.optString("empname");
        this.isSelect = true;
    }

    /**
     * Copies seven values from the model, mapping its form id to cToId and its applytype
     * description to formTypeName; isSelect keeps its default false.
     */
    public LinkedProcessBean(EntryDetailModel model) {
        this.cToId = model.getFormId();
        this.cBillCode = model.getBillcode();
        this.iApplyType = model.getApplytype();
        this.cRemark = model.getRemark();
        this.employeeName = model.getEmpName();
        this.employeeId = model.getEmpId();
        this.formTypeName = model.getApplytype_des();
    }

    /**
     * 比较两个对象是否相等，使用id比较
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LinkedProcessBean) {
            String id = ((LinkedProcessBean) obj).cToId;
            // A null cToId equals only another null cToId; hashCode is not
            // overridden, so hash-based collections may not find equal beans.
            return id == null ? this.cToId == null : id.equals(this.cToId);
        }
        return false;
    }

    /**
     * 获取申请类型
     */
    public String getTypeStr() {
        // Codes 1 through 15 each have their own label. Any other value, including the 0 that a
        // missing applyType gives, falls through to an empty string.
        switch (iApplyType) {
            case 15:
                return "差旅报销单";
            case 14:
                return "日常报销单";
            case 13:
                return "费用单";
            case 12:
                return "合同单";
            case 11:
                return "外出单";
            case 10:
                return "开票审批单";
            case 9:
                return "考勤异常说明单";
            case 8:
                return "付款单";
            case 7:
                return "通用单";
            case 6:
                return "加班单";
            case 5:
                return "申领单";
            case 4:
                return "借款单";
            case 3:
                return "差旅单";
            case 2:
                return "报销单";
            case 1:
                return "请假单";
        }
        return "";
    }

    public String getCBillCode() {
        return cBillCode;
    }

    public void setCBillCode(String cBillCode) {
        this.cBillCode = cBillCode;
    }

    public int getIApplyType() {
        return iApplyType;
    }

    public void setIApplyType(int iApplyType) {
        this.iApplyType = iApplyType;
    }

    public String getCRemark() {
        return cRemark;
    }

    public void setCRemark(String cRemark) {
        this.cRemark = cRemark;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCToId() {
        return cToId;
    }

    public void setCToId(String cToId) {
        this.cToId = cToId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getFormTypeName() {
        return formTypeName;
    }

    public void setFormTypeName(String formTypeName) {
        this.formTypeName = formTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor: strings, the int, strings, one
        // byte for isSelect, then the last two strings.
        dest.writeString(cToId);
        dest.writeString(cBillCode);
        dest.writeInt(iApplyType);
        dest.writeString(cRemark);
        dest.writeString(employeeName);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(employeeId);
        dest.writeString(formTypeName);
    }
}
