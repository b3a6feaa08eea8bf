package com.jalverix.quarolor.home.struct;

import com.jalverix.quarolor.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One widget of the workbench (invoices, classroom, attendance, meetings, approvals), keyed by
 * its sign mark; hidden 1 keeps it off the page.
 */
public class AppFunction {
    public String signMark;
    public String name;
    public int hidden;

    public AppFunction() {
    }

    public AppFunction(String signMark, String name, int hidden) {
        this.signMark = signMark;
        this.name = name;
        this.hidden = hidden;
    }

    public static int getDefaultIcon(String signMark) {
        if (signMark == null) {
            return R.mipmap.home_fun_default;
        }
        switch (signMark) {
            case "nnfp":
                return R.mipmap.home_fun_invoice;
            case "nnkt":
                return R.mipmap.home_fun_classroom;
            case "wdkq":
                return R.mipmap.home_fun_attendance;
            case "wdhy":
                return R.mipmap.home_fun_meeting;
            case "wdsp":
                return R.mipmap.home_fun_approval;
            default:
                return R.mipmap.home_fun_default;
        }
    }

    public String getSignMark() {
        return signMark;
    }

    public String getName() {
        return name;
    }

    public int getHidden() {
        return hidden;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("signMark", signMark);
            object.put("name", name);
            object.put("hidden", hidden);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
