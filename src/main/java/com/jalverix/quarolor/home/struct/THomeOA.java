/*
 * Holds one pending to-do item for the home page pull-down, built either from JSON or field by
 * field through the no-arg constructor and setters.
 */
package com.jalverix.quarolor.home.struct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 首页下拉代办事项
 */

public class THomeOA {
    public String formid;
    public String info;
    public String time;
    public int formType;

    public THomeOA() {
    }

    public int getFormType() {
        return formType;
    }

    public String getFormid() {
        return formid;
    }

    public String getInfo() {
        return info;
    }

    public String getTime() {
        return time;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // formType is left out of the text.
        return "THomeOA{" +
                "formid='" + formid + '\'' +
                ", info='" + info + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * formid, info and time are required and getString throws if any is missing; formType does not
     * come from the JSON but from the caller.
     */
    public THomeOA(JSONObject object, int formType) throws JSONException {
        formid = object.getString("formid");
        info = object.getString("info");
        time = object.getString("time");
        this.formType = formType;
    }
}
