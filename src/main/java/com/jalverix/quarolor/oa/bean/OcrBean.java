package com.jalverix.quarolor.oa.bean;

import com.google.gson.Gson;

/**
 * Options of an invoice OCR upload, sent as the JSON text of the "param" field: type is the
 * recognition kind, source the upload origin (0 for both from the reimbursement form).
 */
public class OcrBean {

    public int type;
    public int source;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /** The JSON form sent to the server, e.g. {"type":0,"source":0}. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
