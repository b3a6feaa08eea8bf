/*
 * Holds one cached copy-recipient entry as three public strings with plain getters and setters;
 * nothing is parsed, defaulted or validated.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

/**
 * 缓存抄送数据
 */
public class TempStoreCopyList {
    /**
     * Starts null, like the other two fields, until it is set.
     */
    public String carbonId;
    public String c_cc_name;
    public String c_cc_id;

    public String getCarbonId() {
        return carbonId;
    }

    public String getC_cc_name() {
        return c_cc_name;
    }

    public String getC_cc_id() {
        return c_cc_id;
    }

    public void setCarbonId(String carbonId) {
        this.carbonId = carbonId;
    }

    public void setC_cc_name(String c_cc_name) {
        this.c_cc_name = c_cc_name;
    }

    public void setC_cc_id(String c_cc_id) {
        this.c_cc_id = c_cc_id;
    }
}
