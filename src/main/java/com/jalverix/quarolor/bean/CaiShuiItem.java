/*
 * Serializable holder for six string fields (id, image, theme, herf, data and scoure) with public
 * fields and plain getters and setters; nothing is parsed, checked or derived.
 */
package com.jalverix.quarolor.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class structure, so adding or
 * changing fields changes the serialized identity.
 */
public class CaiShuiItem implements Serializable{
    public String id;
    public String image;
    public String theme;
    public String herf;
    public String data;
    public String scoure;

    public CaiShuiItem() {
    }

    /**
     * Assigns each argument to the field of the same name; the empty constructor leaves all six
     * null for later setters.
     */
    public CaiShuiItem(String id, String image, String theme, String herf, String data, String scoure) {
        this.id = id;
        this.image = image;
        this.theme = theme;
        this.herf = herf;
        this.data = data;
        this.scoure = scoure;
    }

    public String getData() {
        return data;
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

    public String getScoure() {
        return scoure;
    }

    public String getTheme() {
        return theme;
    }

    public void setData(String data) {
        this.data = data;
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

    public void setScoure(String scoure) {
        this.scoure = scoure;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
