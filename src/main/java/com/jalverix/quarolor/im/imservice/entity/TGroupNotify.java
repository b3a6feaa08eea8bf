package com.jalverix.quarolor.im.imservice.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a group notice message: {"type":n,"name":..,"users":[imId,..],"content":..}.
 * Types: 0 members removed, 1 members added, 2 group renamed (name), 3 group disbanded, 4 a
 * member quit, 5 joined by scanning a code (users[0] is the inviter), 6 group announcement;
 * 99 marks content that is not a notice.
 */
public class TGroupNotify {

    public static final int TYPE_ERROR = 99;

    public int type;
    public String name;
    public List<String> users;
    public String content;

    public TGroupNotify(int type, String name, List<String> users) {
        this(type, name, users, "");
    }

    public TGroupNotify(int type, String name, List<String> users, String content) {
        this.type = type;
        this.name = name == null ? "" : name;
        this.users = users == null ? new ArrayList<String>() : users;
        this.content = content == null ? "" : content;
    }

    /** Reads a notice from message content; anything unreadable gives type 99. */
    public static TGroupNotify check(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has("type")) {
                return new TGroupNotify(TYPE_ERROR, "", null);
            }
            List<String> users = new ArrayList<>();
            JSONArray array = json.optJSONArray("users");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    users.add(array.optString(i));
                }
            }
            return new TGroupNotify(json.optInt("type", TYPE_ERROR), json.optString("name"), users, json.optString("content"));
        } catch (Exception e) {
            return new TGroupNotify(TYPE_ERROR, "", null);
        }
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<String> getUsers() {
        return users;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("name", name);
            JSONArray array = new JSONArray();
            for (String user : users) {
                array.put(user);
            }
            json.put("users", array);
            if (content != null && !content.isEmpty()) {
                json.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
