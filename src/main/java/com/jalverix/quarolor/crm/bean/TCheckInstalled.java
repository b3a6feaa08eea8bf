/*
 * Wraps one ARTICLE_NAME string taken from a JSON object; optString gives an empty string when the
 * key is absent.
 */
package com.jalverix.quarolor.crm.bean;

import org.json.JSONObject;

public class TCheckInstalled {

    public String ARTICLE_NAME;

    public TCheckInstalled(JSONObject json) {
        ARTICLE_NAME = json.optString("ARTICLE_NAME");
    }


    public String getARTICLE_NAME() {
        return ARTICLE_NAME;
    }

    public void setARTICLE_NAME(String ARTICLE_NAME) {
        this.ARTICLE_NAME = ARTICLE_NAME;
    }
}
