/*
 * Holds a day-record reply: message, remark, a DateRecord list, a result string, an int type, a
 * form id and an id. isSuccess reduces the result to a boolean, while the other members only get
 * and set fields. These setters return void, so they cannot be chained.
 */
package com.jalverix.quarolor.oa.bean.pack;

import com.jalverix.quarolor.oa.bean.kaoqin.DateRecord;

import java.util.List;

public class RecordDayResponse {
    public String message;
    public String remark;
    public List<DateRecord> data;
    public String result;
    /**
     * Being an int, this reads 0 until it is set, so an unset value cannot be told apart from a
     * real 0.
     */
    public int cType;
    public String cFormId;
    public String cId;

    public List<DateRecord> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getRemark() {
        return remark;
    }

    public String getResult() {
        return result;
    }

    public String getcFormId() {
        return cFormId;
    }

    public String getcId() {
        return cId;
    }

    public int getcType() {
        return cType;
    }

    /**
     * Passes only on the exact string "true"; null or any other text gives false.
     */
    public boolean isSuccess(){
        return "true".equals(result);
    }

    public void setData(List<DateRecord> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setcFormId(String cFormId) {
        this.cFormId = cFormId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }


}
