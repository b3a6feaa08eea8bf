package com.jalverix.quarolor.bean;

import org.json.JSONObject;

/**
 * One entry of an agreement response's agreementList: the agreement's id, name, version and the
 * address of its text. Missing fields read as "".
 */
public class AgreementBean {
    public String id;
    public String name;
    public String version;
    public String url;

    public AgreementBean(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        version = json.optString("version");
        url = json.optString("url");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
