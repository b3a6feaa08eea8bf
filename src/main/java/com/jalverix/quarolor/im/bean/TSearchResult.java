/*
 * Wraps one search hit: the found object with its dataType, plus session key, description, display
 * name, avatar and two flags. clone makes copies of it.
 */
package com.jalverix.quarolor.im.bean;

public class TSearchResult implements Cloneable {
    public boolean isMore, isDataStart;
    public Object searchResultData;
    public int dataType;
    public String avatar, chatName;
    public String sessionKey, des;

    public String getAvatar() {
        return avatar;
    }

    public String getChatName() {
        return chatName;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDes() {
        return des;
    }

    public Object getSearchResultData() {
        return searchResultData;
    }

    public boolean isDataStart() {
        return isDataStart;
    }

    public boolean isMore() {
        return isMore;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setDataStart(boolean dataStart) {
        isDataStart = dataStart;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setSearchResultData(Object searchResultData) {
        this.searchResultData = searchResultData;
    }

    /**
     * The constructors set only searchResultData and dataType, and optionally sessionKey and des.
     * avatar, chatName and both flags start as null or false.
     */
    public TSearchResult(Object object, int dataType) {
        this.searchResultData = object;
        this.dataType = dataType;
    }

    public TSearchResult(Object object, int dataType, String sessionKey) {
        this.searchResultData = object;
        this.dataType = dataType;
        this.sessionKey = sessionKey;
    }

    public TSearchResult(Object object, int dataType, String sessionKey, String des) {
        this.searchResultData = object;
        this.dataType = dataType;
        this.des = des;
        this.sessionKey = sessionKey;
    }

    @Override
    public TSearchResult clone() {
        TSearchResult o = null;
        try {
            o = (TSearchResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
