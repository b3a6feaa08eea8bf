/*
 * Reads a group id and update time from JSON and derives the numeric group id.
 */
package com.jalverix.quarolor.im.bean;

import org.json.JSONObject;

public class GroupUpdateInfo {

    public String groupId;
    public long updatetime;
    public int groupImid;

    public GroupUpdateInfo(JSONObject jsonObject){
        groupId = jsonObject.optString("groupId");
        updatetime = jsonObject.optLong("updatetime");
        // optString yields "" for a missing key, which leaves groupImid at 0.
        if (groupId.contains("group_")) {
            groupImid = Integer.valueOf(groupId.replace("group_", ""));
        }

    }
}
