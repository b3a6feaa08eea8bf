/*
 * Holds a server reply made of a result string, a message, a list of ConnForm entries and a form
 * id, and isSuccess turns the result string into a boolean.
 */
package com.jalverix.quarolor.oa.bean.pack;

import com.jalverix.quarolor.oa.bean.kaoqin.ConnForm;

import java.util.List;

public class FormResponse {

    public String result;
    public String message;
    public List<ConnForm> data;
    public String cFormId;

    public List<ConnForm> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
    /**
     * The check is case-sensitive and null-safe: only the exact string "true" passes, so null,
     * "TRUE" or "1" all give false.
     */
    public boolean isSuccess(){
        return "true".equals(result);
    }

    public void setData(List<ConnForm> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getcFormId() {
        return cFormId;
    }

    public void setcFormId(String cFormId) {
        this.cFormId = cFormId;
    }
}
