/*
 * Builds agreement data from a JSON body. Each object in agreementList becomes an AgreementBean,
 * non-object entries are skipped, and userId is read as a string. isOk needs both a non-empty
 * userId and at least one parsed agreement.
 */
package com.jalverix.quarolor.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgreementData {
    public List<AgreementBean> agreementBeans = new ArrayList<>();
    public String userId;

    public AgreementData(JSONObject body) {
        JSONArray agreementArray = body.optJSONArray("agreementList");
        if (agreementArray != null) {
            for (int i = 0; i < agreementArray.length(); i++) {
                JSONObject agreementObj = agreementArray.optJSONObject(i);
                if (agreementObj != null)
                    agreementBeans.add(new AgreementBean(agreementObj));
            }
        }
        // optString yields an empty string for a missing key, which makes isOk false.
        userId = body.optString("userId");
    }

    public List<AgreementBean> getAgreementBeans() {
        return agreementBeans;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOk() {
        return !TextUtils.isEmpty(userId) && agreementBeans.size() > 0;
    }
}
