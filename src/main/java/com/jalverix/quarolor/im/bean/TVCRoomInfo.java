/*
 * Holds the settings of a video meeting room read from a JSON message: creator, meeting id and
 * name, play address, signature, receiver ids, numeric limits and the id lists of guests and other
 * participants. Instances come from from(), which logs the raw message and lets Gson fill the
 * public fields by name, so JSON keys must match field names exactly, including max_guest and
 * max_other. The two list methods turn the string id arrays into integers, and the other accessors
 * only read or write fields.
 */
package com.jalverix.quarolor.im.bean;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

public class TVCRoomInfo {
    public int appid;
    /**
     * 创建人名称
     */
    public String username;
    /**
     * 创建人id
     */
    public String userid;

    public String date;  //会议日期
    /**
     * 会议ID
     */
    public String meetingId;
    public String playUrl;
    public int role;
    public String userSig;

    /**
     * 接收人id
     */
    public String uimid;
    /**
     * 接收人腾讯id
     */
    public int tencentId;
    public int heartbeat;
    public int max_guest;
    public int max_other;
    public String meetingName;
    /**
     * Ids arrive as strings; getArrayListOtherid gives them as integers.
     */
    public String[] otherids;
    /**
     * Ids arrive as strings; getArrayListGuest gives them as integers.
     */
    public String[] guests;
    public String speaker;



    /**
     * Gson builds the object through reflection, so any field missing from the JSON keeps its Java
     * default, 0 for ints and null for strings and arrays; malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static TVCRoomInfo from(String message){
        // The whole raw message, signature included, goes to the log under the tag "vc".
        Log.d("vc", "SessionRoomBean.from "+message);
        Gson gson = new Gson();
        return gson.fromJson(message, TVCRoomInfo.class);
    }

    public int getAppid() {
        return appid;
    }

    /**
     * Converts each guest id in array order, so {"12","7"} gives [12, 7] and an empty array gives
     * an empty list; a null array throws NullPointerException and a non-numeric entry throws
     * NumberFormatException.
     */
    public ArrayList<Integer> getArrayListGuest() {
        ArrayList<Integer> arraylist = new ArrayList<>();
        for (String guest : guests) {
            arraylist.add(Integer.valueOf(guest));
        }
        return arraylist;
    }

    /**
     * Same conversion as getArrayListGuest but over otherids, with the same failures on a null
     * array or a non-numeric entry.
     */
    public ArrayList<Integer> getArrayListOtherid() {
        ArrayList<Integer> arraylist = new ArrayList<>();
        for (String otherId : otherids) {
            arraylist.add(Integer.valueOf(otherId));
        }
        return arraylist;
    }

    public String getDate() {
        return date;
    }

    public String[] getGuests() {
        return guests;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public int getMax_guest() {
        return max_guest;
    }

    public int getMax_other() {
        return max_other;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public String[] getOtherids() {
        return otherids;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getRole() {
        return role;
    }

    public String getSpeaker() {
        return speaker;
    }

    public int getTencentId() {
        return tencentId;
    }

    public String getUimid() {
        return uimid;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGuests(String[] guests) {
        this.guests = guests;
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setMax_guest(int max_guest) {
        this.max_guest = max_guest;
    }

    public void setMax_other(int max_other) {
        this.max_other = max_other;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setOtherids(String[] otherids) {
        this.otherids = otherids;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setTencentId(int tencentId) {
        this.tencentId = tencentId;
    }

    public void setUimid(String uimid) {
        this.uimid = uimid;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
