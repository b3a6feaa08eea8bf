/*
 * Holds a set of integer counters and a department id read from one JSON object. Each key is read
 * with a fallback of 0 or "", so a missing key never throws, and the getters and setters simply
 * expose the fields.
 */
package com.jalverix.quarolor.crm.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class TWorkData {
    public int arriveNum;
    public int closeNum;
    public int completeNum;
    public int dispatchNum;
    /**
     * dispatchNum and DISPATCH_NUM come from two different keys, because JSON keys are
     * case-sensitive, and each is set independently.
     */
    public int DISPATCH_NUM;
    public int BUSOPPOR_NUM;
    public int IS_TELDISPATCH;
    public int TELDISPATCH_NUM;
    public String department_id ;

    /**
     * Precondition: jsonObject must be non-null. Callers must still handle the declared Exception,
     * even though each opt call falls back to a default.
     */
    public TWorkData(JSONObject jsonObject) throws Exception {
        this.arriveNum = jsonObject.optInt("arriveNum",0);
        this.closeNum = jsonObject.optInt("closeNum",0);
        this.completeNum = jsonObject.optInt("completeNum",0);
        this.dispatchNum = jsonObject.optInt("dispatchNum",0);
        this.DISPATCH_NUM = jsonObject.optInt("DISPATCH_NUM",0) ;
        this.BUSOPPOR_NUM =  jsonObject.optInt("BUSOPPOR_NUM",0);
        this.IS_TELDISPATCH = jsonObject.optInt("IS_TELDISPATCH",0);
        this.TELDISPATCH_NUM = jsonObject.optInt("TELDISPATCH_NUM",0)  ;
        this.department_id = jsonObject.optString("department_id","") ;
    }

    public String getDepartment_id() {
        // The constructor never leaves this field null, but setDepartment_id(null) can, so the
        // getter maps both null and "" to "".
        return TextUtils.isEmpty(department_id) ?"" : department_id;
    }
    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }
    public int getIS_TELDISPATCH() {
        return IS_TELDISPATCH;
    }
    public void setIS_TELDISPATCH(int IS_TELDISPATCH) {
        this.IS_TELDISPATCH = IS_TELDISPATCH;
    }
    public int getTELDISPATCH_NUM() {
        return TELDISPATCH_NUM;
    }
    public void setTELDISPATCH_NUM(int TELDISPATCH_NUM) {
        this.TELDISPATCH_NUM = TELDISPATCH_NUM;
    }

    public int getDISPATCH_NUM() {
        return DISPATCH_NUM;
    }

    public void setDISPATCH_NUM(int DISPATCH_NUM) {
        this.DISPATCH_NUM = DISPATCH_NUM;
    }

    public int getBUSOPPOR_NUM() {
        return BUSOPPOR_NUM;
    }

    public void setBUSOPPOR_NUM(int BUSOPPOR_NUM) {
        this.BUSOPPOR_NUM = BUSOPPOR_NUM;
    }

    public int getArriveNum() {
        return arriveNum;
    }

    public void setArriveNum(int arriveNum) {
        this.arriveNum = arriveNum;
    }

    public int getCloseNum() {
        return closeNum;
    }

    public void setCloseNum(int closeNum) {
        this.closeNum = closeNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public int getDispatchNum() {
        return dispatchNum;
    }

    public void setDispatchNum(int dispatchNum) {
        this.dispatchNum = dispatchNum;
    }
}
