/*
 * Stores one logged-in user's chat settings in an Android SharedPreferences file named from that
 * user's IM id, so each account has its own keys. instance() hands out one cached object and
 * replaces it whenever a different id is requested. Each getter and setter then reads or writes a
 * key made by joining a session key with a fixed suffix or prefix. Some setters use commit(),
 * which writes synchronously, while others use apply(), which queues the write. setSessionTop
 * stores nothing: it builds a JSON payload and sends it through IMMessageManager.
 */
package com.jalverix.quarolor.im.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalverix.quarolor.im.bean.TEmoBean;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import app.session.proto.SessionKeys;
import app.util2.AppContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigurationSp {

    /**
     * Preferences file for this user, opened once in the constructor and used by every accessor
     * below.
     */
    public SharedPreferences sharedPreferences;

    /**
     * Cached instance returned by instance(); volatile, so a replacement made on one thread is
     * visible to others.
     */
    public static volatile ConfigurationSp configurationSp;

    public int imId;
    public String fileName = "";

    public ConfigurationSp(int imId){

        this.imId = imId;
        // For id 1024 the file is "User_1024.ini".
        fileName = "User_"+ imId +".ini";
        sharedPreferences=AppContext.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);

    }

    public static ConfigurationSp instance(int loginId){
        // The cached object is reused only while its id matches; asking for another id builds a
        // fresh object and drops the old one.
        if(configurationSp == null || configurationSp.imId != loginId){
            synchronized (ConfigurationSp.class){
                configurationSp = new ConfigurationSp(loginId);
            }
        }
        return configurationSp;
    }

    //是否开启通知,开启声音，开启震动
    public enum CfgDimension{

        /**
         * 通知，默认值为false
         */
        NOTIFICATION,

        /**
         * 声音，默认打开
         */
        SOUND,

        /**
         * 震动，默认打开
         */
        VIBRATION

    }

    public boolean getCfg(String sessionKey,CfgDimension dimension){
        //第一次进入，默认声音、震动都是开启的
        boolean defaultValue = dimension != CfgDimension.NOTIFICATION;
        // Only NOTIFICATION starts false. The key is the enum name followed by the session key, so
        // "SOUND" with "1_42" gives "SOUND1_42".
        return sharedPreferences.getBoolean(dimension.name() + sessionKey, defaultValue);
    }

    public void setCfg(String sessionKey,CfgDimension dimension,boolean value){
        SharedPreferences.Editor edit=sharedPreferences.edit();
        edit.putBoolean(dimension.name() + sessionKey,value);
        edit.commit();
    }


    public enum TimeLine{
        SESSION_UPDATE_TIME
    }

    public String getSessionName(String session_key) {

        return sharedPreferences.getString(session_key + "_name", "");
    }

    public void setSessionName(String session_key,String sessionName){

        SharedPreferences.Editor edit=sharedPreferences.edit();
        edit.putString(session_key + "_name", sessionName);
        edit.apply();
    }

    //文件名字保存方式
    public String getFileName(String session_key, String original) {
        // The key is the session key followed directly by the original file name; a missing entry
        // yields "".
        return sharedPreferences.getString(session_key + original, "");
    }

    public void setFileName(String session_key, String original, String saveFileName) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(session_key + original, saveFileName);
        edit.apply();
    }

    public int getRemind(String session_key){

        return sharedPreferences.getInt(session_key+"_Remind",0);
    }

    public void setRemind(String session_key,int remind){

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(session_key+"_Remind", remind);
        edit.commit();

    }

    public void setSessionTop(String session_key, boolean isTop){
        if(TextUtils.isEmpty(session_key)) return;

        // Builds the sid sent below: a group key such as "2_15" becomes "group_15", and any other
        // key such as "1_42" loses "1_" and becomes "42".
        String sid = SessionKeys.isGroupSessionKey(session_key) ?
                session_key.replace("2_", "group_") : session_key.replace("1_", "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sid",sid);
            // Pinning sends the current epoch second shifted by IMMessageManager's dxTime;
            // unpinning sends 0.
            jsonObject.put("top_time",isTop ? (int) (System.currentTimeMillis() / 1000L + IMMessageManager.instance().dxTime) : 0);
            // Any failure while building or sending is printed and swallowed, so callers get no
            // signal.
            IMMessageManager.instance().sendExtentExMessage(0, true, 18, jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getEmoQueryTime() {
        return sharedPreferences.getString("emo_query_time", "");
    }

    public void setEmoQueryTime(String time) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("emo_query_time", time);
        edit.apply();
    }

    public ArrayList<TEmoBean> getEmoList() {
        String json = sharedPreferences.getString("emo_String", "");
        ArrayList<TEmoBean> emos = new ArrayList<>();
        try {
            // An empty or malformed stored string makes JSONArray throw. The catch then returns
            // the entries parsed so far, which is an empty list when nothing was stored.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TEmoBean emoEntity = new TEmoBean(jsonObject);
                emos.add(emoEntity);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return emos;
    }

    public void setEmoList(ArrayList<TEmoBean> emos) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Stores the list's toString() output under the same key that getEmoList parses as a JSON
        // array.
        edit.putString("emo_String", emos.toString());
        edit.commit();
    }

    public String getDraft(String session_key) {
        return sharedPreferences.getString(session_key + "_draft", "");
    }

    public void setDraft(String session_key, String msg) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(session_key + "_draft", msg);
        edit.commit();
    }

    public void setClearTime(String session_key, long timeStamp) {

        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Stored under the session key plus "ClearTime"; getClearTime returns 0 when the key is
        // absent.
        edit.putLong(session_key + "ClearTime", timeStamp);
        edit.commit();
    }

    public long getClearTime(String session_key) {

        return sharedPreferences.getLong(session_key + "ClearTime", 0);
    }
}
