package com.jalverix.quarolor.im.imservice.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A group announcement, as the group-notice list returns it and as an announcement message
 * carries it (read with Gson): the group, the notice id and the notice itself.
 */
public class TAnnouncementContent implements Serializable {

    public String group_id;
    public String notice_id;
    public int status;
    public NoticeContent notice_content;

    public TAnnouncementContent() {
    }

    public TAnnouncementContent(JSONObject json) {
        group_id = json.optString("groupId", json.optString("group_id"));
        notice_id = json.optString("id", json.optString("notice_id"));
        status = json.optInt("status");
        JSONObject notice = json.optJSONObject("notice_content");
        notice_content = new NoticeContent(notice != null ? notice : json);
    }

    /** Title, text, author and times of a notice, with its attached files. */
    public static class NoticeContent implements Serializable {
        public String title;
        public String content;
        public String creator;
        public long addtime;
        public long updatetime;
        public int isTop;
        public List<AppendixFile> fileList = new ArrayList<>();

        public NoticeContent() {
        }

        public NoticeContent(JSONObject json) {
            title = json.optString("title");
            content = json.optString("content");
            creator = json.optString("creator");
            addtime = json.optLong("addtime");
            updatetime = json.optLong("updatetime");
            isTop = json.optInt("isTop");
            JSONArray files = json.optJSONArray("fileList");
            if (files != null) {
                for (int i = 0; i < files.length(); i++) {
                    JSONObject file = files.optJSONObject(i);
                    if (file != null) {
                        fileList.add(new AppendixFile(file));
                    }
                }
            }
        }
    }

    /** A file attached to a notice: its name, address and size. */
    public static class AppendixFile implements Serializable {
        public String name;
        public String url;
        public String size;

        public AppendixFile() {
        }

        public AppendixFile(JSONObject json) {
            name = json.optString("name");
            url = json.optString("url");
            size = json.optString("size");
        }
    }
}
