/*
 * Wraps a JSON message body made of service_id, cmd_id and content. It is parsed with Gson, or
 * built as a string with empty content.
 */
package com.jalverix.quarolor.im.bean;

import com.google.gson.Gson;

public class TImP2PMsgContent {
    public int service_id;
    public int cmd_id;
    public String content;

    /**
     * Returns null when Gson throws on malformed input. Gson also returns null for a null string.
     */
    public static TImP2PMsgContent getImP2PMsgContent(String content) {
        TImP2PMsgContent tImP2PMsgContent;
        try {
            Gson gson = new Gson();
            tImP2PMsgContent = gson.fromJson(content, TImP2PMsgContent.class);
        } catch (Exception e) {
            e.printStackTrace();
            tImP2PMsgContent = null;
        }
        return tImP2PMsgContent;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getCmd_id() {
        return cmd_id;
    }

    public void setCmd_id(int cmd_id) {
        this.cmd_id = cmd_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 生成 content 为空的 json 字符串
     *
     * @param service_id
     * @param cmd_id
     * @return
     */
    public static String toString(int service_id, int cmd_id) {
        // service_id and cmd_id are written as bare numbers through %d, and content as a quoted
        // empty string. For example, (3, 7) yields {"service_id":3,"cmd_id":7,"content":""}.
        return String.format("{\"service_id\":%d,\"cmd_id\":%d,\"content\":\"%s\"}",
                service_id, cmd_id, "");
    }
}
