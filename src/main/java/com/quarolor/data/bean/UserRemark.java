/*
 * Holds a remark record for a user, read from the JSON keys "fuid", "remark", "pymark" and
 * "status". A null object gives empty strings and false, and missing keys yield "" or false
 * through `optString`/`optBoolean`.
 */
package com.quarolor.data.bean;

import org.json.JSONObject;

/**
 * 个人备注信息
 */
public class UserRemark {
    public String userId;
    public String remark;
    public String pyName;
    public boolean status;

    public UserRemark() {
    }

    public UserRemark(JSONObject jsonObject) {
        if (jsonObject != null) {
            userId = jsonObject.optString("fuid");
            remark = jsonObject.optString("remark");
            pyName = jsonObject.optString("pymark");
            status = jsonObject.optBoolean("status");
        } else {
            userId = "";
            remark = "";
            pyName = "";
            status = false;
        }
    }
}
