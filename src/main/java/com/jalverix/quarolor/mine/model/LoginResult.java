/*
 * Carries a login outcome: one Result value, the user bean and an error message, each with a plain
 * getter and setter. The two-argument constructor leaves erroMessage null, while the
 * three-argument one sets it too.
 */
package com.jalverix.quarolor.mine.model;

import com.quarolor.data.bean.UserInfo;

public class LoginResult {
    public UserInfo.UserBean userBean;
    public Result result;
    public String erroMessage;

    public String getErroMessage() {
        return erroMessage;
    }

    public Result getResult() {
        return result;
    }

    public UserInfo.UserBean getUserBean() {
        return userBean;
    }

    public void setErroMessage(String erroMessage) {
        this.erroMessage = erroMessage;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setUserBean(UserInfo.UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * Use when no error text is needed; erroMessage stays null until setErroMessage is called.
     */
    public LoginResult(UserInfo.UserBean userBean, Result result) {
        this.userBean = userBean;
        this.result = result;
    }

    public LoginResult(UserInfo.UserBean userBean, Result result, String erroMessage) {
        this.userBean = userBean;
        this.result = result;
        this.erroMessage = erroMessage;
    }

    public enum Result {
        SUCCESS, FAILE, NETWORK_ERROR, USERINFO_ERROR, UPGRADE_PWD;
    }
}
