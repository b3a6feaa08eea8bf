/*
 * Holds a panel entry as a title and an int mImgId, set by the constructor and changeable through
 * setters.
 */
package com.jalverix.quarolor.im.bean;

public class TPanelBean {
    public String title;
    public int mImgId;

    public TPanelBean(int mImgId, String title) {
        this.mImgId = mImgId;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getmImgId() {
        return mImgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmImgId(int mImgId) {
        this.mImgId = mImgId;
    }
}
