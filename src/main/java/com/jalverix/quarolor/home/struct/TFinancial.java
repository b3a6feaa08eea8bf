/*
 * Holds one news item for the home page, built from a JSON object or field by field through the
 * no-arg constructor and setters. The JSON constructor reads every key with getString, so any
 * missing key throws and no item is produced.
 */
package com.jalverix.quarolor.home.struct;

import app.download.UrlUtils;

import org.json.JSONObject;

/**
 * @Description: 新闻实体类
 */

public class TFinancial {
    public String image;
    public String title;
    public String herf;
    public String id;
    public String newsdate;
    public String source;

    public TFinancial(JSONObject object) throws Exception {
        // JSON keys differ from field names: "newsid" feeds id, "theme" feeds title and "c_source"
        // feeds source.
        id = object.getString("newsid");
        // The image URL goes through UrlUtils.stripQuery before it is stored.
        image = UrlUtils.stripQuery(object.getString("image"));
        title = object.getString("theme");
        herf = object.getString("herf");
        newsdate = object.getString("newsdate");
        source = object.getString("c_source");
    }

    public TFinancial() {
    }

    public String getHerf() {
        return herf;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getNewsdate() {
        return newsdate;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setHerf(String herf) {
        this.herf = herf;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNewsdate(String newsdate) {
        this.newsdate = newsdate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
