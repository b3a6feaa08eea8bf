/*
 * Holds four enterprise binding strings; unlike EnterpriseItem's constructor, this one takes
 * taxNum before userName.
 */
package com.jalverix.quarolor.bean;

/** 我的企业item */
public class MyEnterpriseItem {
    public String bindId;
    public String enterId;
    public String taxNum;
    public String userName;

    public MyEnterpriseItem(String bindId, String enterId, String taxNum, String userName) {
        this.bindId = bindId;
        this.enterId = enterId;
        this.taxNum = taxNum;
        this.userName = userName;
    }
}
