/*
 * Carries a response's code, result and description as public strings. getMessage and setMessage
 * read and write the describe field, so the message and the description are one value.
 */
package com.jalverix.quarolor.bean;

/**
 * Invoice base reponse
 */
public class InvoiceBaseRespone {

    /** 返回码 */
    public String code;
    /** 结果 */
    public String result;
    /** 描述 */
    public String describe;

    public InvoiceBaseRespone() {
    }

    public String getCode() {
        return code;
    }
    public String getMessage() {
        return describe;
    }
    public String getResult() {
        return result;
    }
    public void setCode(String mCode) {
        code = mCode;
    }
    public void setMessage(String mMessage) {
        describe = mMessage;
    }
    public void setResult(String mResult) {
        result = mResult;
    }

}
