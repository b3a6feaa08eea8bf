package com.jalverix.quarolor.im.imservice.entity;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a long text message: the text is stored as a file (name, size, address); the short
 * content is what old clients show. file_state tells whether the text has been downloaded.
 */
public class TBigTextContent implements Serializable {
    public String content;
    public String file_name;
    public String file_size;
    public String file_url;
    public String file_state;

    public static TBigTextContent getTBigTextContent(String json) {
        TBigTextContent content = null;
        try {
            content = new Gson().fromJson(json, TBigTextContent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content == null ? new TBigTextContent() : content;
    }

    public String getFile_state() {
        return file_state;
    }

    public void setFile_state(String file_state) {
        this.file_state = file_state;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("file_name", file_name);
            json.put("file_size", file_size);
            json.put("file_url", file_url);
            json.put("file_state", file_state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
