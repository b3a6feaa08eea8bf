package com.jalverix.quarolor.bean;

/** The login handed to the invoicing web page, as JSON: user id, user name, password hash and time. */
public class AesJsUseridBean {

    public String userId;
    public String userName;
    public String password;
    public String time;

    public AesJsUseridBean(String userId, String userName, String password, String time) {
        this.userId = userId;
        this.userName = userName;
        this.password = password;
        this.time = time;
    }
}
