/*
 * Turns a JSON reply into a success flag and message and keeps the dialog passed with it.
 */
package com.jalverix.quarolor.mine.model;

import app.home.popup.TitleDialog;

import org.json.JSONObject;

public class GoRegisterModel {
    public boolean success;
    public String message;
    public final TitleDialog dialog;

    public GoRegisterModel(JSONObject object, TitleDialog dialog) {
        // True only when result reads "true"; optString gives "" for a missing key, which makes
        // success false.
        this.success = object.optString("result").equals("true");
        this.message = object.optString("message");
        this.dialog = dialog;
    }
}
