package com.jalverix.quarolor.im.imservice.entity;

/**
 * Reply of the IM login query: the key to log in to the message server with, the user's IM id
 * and the user name the message server knows.
 */
public class TImInfo {
    public String imKey;
    public String imId;
    public String uid;

    public String getImKey() {
        return imKey;
    }

    public String getImId() {
        return imId;
    }

    public String getUid() {
        return uid;
    }
}
