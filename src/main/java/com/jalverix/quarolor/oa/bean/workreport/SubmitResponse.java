package com.jalverix.quarolor.oa.bean.workreport;

/**
 * Reply of a multipart submit (work report, meeting summary): result tells success, message the
 * server's text, cId the id of the saved record.
 */
public class SubmitResponse {
    public boolean result;
    public String message;
    public String cId;

    public boolean getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getCId() {
        return cId;
    }
}
