/*
 * Generic response envelope with string result, code, message and errorcode fields, an int
 * totalcount and a payload of type T, each with a getter and a setter.
 */
package com.jalverix.quarolor.http.entity;

public class BaseRespone<T> {
    public String result;
    /**
     * Typed by the caller's T, so one envelope class serves every payload shape.
     */
    public T data;
    public int totalcount;
    public String code;
    public String message;
    public String errorcode;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Leaves every field at its Java default.
     */
    public BaseRespone() {
    }

    /**
     * Sets only result, so data stays null and totalcount 0.
     */
    public BaseRespone(String result) {
        this.result = result;
    }


    public String getResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
