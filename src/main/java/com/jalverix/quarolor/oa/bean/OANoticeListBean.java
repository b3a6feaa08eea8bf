/*
 * Wraps a notice-list response made of a message string, a result string and a list of
 * OANoticeItemV2 items, each reachable as a public field or through a getter and setter. Nothing
 * here parses, checks result or guards against a null list.
 */
package com.jalverix.quarolor.oa.bean;

import com.jalverix.quarolor.bean.OANoticeItemV2;

import java.util.List;

public class OANoticeListBean {

    public String message;
    public String result;
    public List<OANoticeItemV2> list;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<OANoticeItemV2> getList() {
        return list;
    }

    public void setList(List<OANoticeItemV2> list) {
        this.list = list;
    }
}
