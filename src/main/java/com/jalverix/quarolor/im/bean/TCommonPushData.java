/*
 * Parses a JSON page of push items with Gson into pagetotal and rows.
 */
package com.jalverix.quarolor.im.bean;

import com.google.gson.Gson;

import java.util.List;

public class TCommonPushData {
    public int pagetotal;
    public List<CommonPushBean> rows;
    /**
     * Shared by all callers. Each gettCommonPushData call overwrites it with the latest result, or
     * with null when parsing throws.
     */
    public static TCommonPushData tCommonPushData;

    public static TCommonPushData gettCommonPushData(String content) {
        try {
            Gson gson = new Gson();
            tCommonPushData = gson.fromJson(content, TCommonPushData.class);
        } catch (Exception e) {
            e.printStackTrace();
            tCommonPushData = null;
        }
        return tCommonPushData;
    }

}
