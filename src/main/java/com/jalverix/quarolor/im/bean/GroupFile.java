/*
 * Represents one entry in a group's file tree: a file, a folder (folder == 1), or the root built
 * by the two-argument constructor. Other entries come from JSON through Gson in the two fromJson
 * methods. The only setter afterwards is for parent.
 */
package com.jalverix.quarolor.im.bean;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupFile implements Serializable{

    public int id = 0;
    public String srcid;
    public String groupid;
    public int parent;
    public String name;
    public String creator;
    public int state;
    public int toptime;
    public int folder;
    public String size;
    public String url;
    public long createtime;
    public final boolean isRoot;

    /**
     * Builds the root node: groupid becomes "group_" plus the numeric id, so 15 gives "group_15",
     * and the group name becomes the entry name.
     */
    public GroupFile(int gid,String gidName){
        this.groupid = "group_" + gid;
        this.name = gidName;
        isRoot = true;
    }

    public static GroupFile fromJson(String json) {
        // Returns null when Gson fails. The constructor, the only code here that sets isRoot to
        // true, is not run on this path.
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, GroupFile.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static GroupFile fromJson(JSONObject jsonObject) {
        try {
            Gson gson = new Gson();
            // Turns the object into text first and then parses it the same way as the String
            // overload.
            return gson.fromJson(jsonObject.toString(), GroupFile.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getCreator() {
        return creator;
    }

    public int getFolder() {
        return folder;
    }

    public String getGroupid() {
        return groupid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParent() {
        return parent;
    }

    public String getSize() {
        return size;
    }

    public String getSrcid() {
        return srcid;
    }

    public int getState() {
        return state;
    }

    public int getToptime() {
        return toptime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFolder() {
        return getFolder() == 1;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }
}
