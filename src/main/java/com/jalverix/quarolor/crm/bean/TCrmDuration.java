/*
 * Builds a list of time-duration records, each carrying a user id, org id, org name, creation
 * timestamp and duration, all as strings. The constructor seeds the list with one record built
 * from session values and the current clock. setTimeList(String) appends further records parsed
 * from a JSON array, while the List overload replaces the whole list.
 */
package com.jalverix.quarolor.crm.bean;

import android.content.Context;

import app.crm.util.CrmSessionStore;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TCrmDuration {

    public List<TimeBean> timeList;

    public TCrmDuration(Context context, long time){
        // timeList is always null when this check runs, because nothing assigns it earlier, so
        // every new instance starts with exactly one entry.
        if (timeList == null){
            timeList = new ArrayList<>();
            timeList.add(new TimeBean(context, time));
        }
    }

    public List<TimeBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeBean> timeList) {
        this.timeList = timeList;
    }

    /**
     * Appends to the existing list rather than replacing it. For example, a JSON array of two
     * objects leaves a freshly built instance with three entries.
     */
    public void setTimeList(String timeListStr){
        // When AppUtils.isEmpty reports the string as empty, the method returns and the list is
        // left untouched.
        if (AppUtils.isEmpty(timeListStr)){
            return;
        }
        try {
            // A malformed string makes the JSONArray constructor throw before the loop, so nothing
            // is appended and the catch only prints the stack trace.
            JSONArray json = new JSONArray(timeListStr);
            for (int i = 0 ; i < json.length() ; i++){
                JSONObject jsonObject  = json.optJSONObject(i);
                timeList.add(new TimeBean(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A private, non-static inner class, so each TimeBean is tied to an enclosing TCrmDuration and
     * is built only from inside it.
     */
    private class TimeBean{
        /**
         * user_id : 系统登录帐号
         * org_id : 主站账套id
         * org_name: 主站名称
         * create_date : 统计停留时间的时间
         * time_duration: 停留时间
         */

        public String user_id;
        public String org_id;
        public String org_name;
        public String create_date;
        public String time_duration;

        public TimeBean(Context context, long time){
            // Each value is read as a String from the session map; a non-String value there throws
            // ClassCastException.
            user_id = CrmSessionStore.getSessionMap(context).get("crm_userid");
            org_id = CrmSessionStore.getSessionMap(context).get("crm_serviceid");
            org_name = CrmSessionStore.getSessionMap(context).get("crm_servicename");
            // create_date is the wall-clock time in milliseconds at construction, turned into a
            // decimal string. The duration is stored the same way, so 90000 becomes "90000".
            create_date = String.valueOf(System.currentTimeMillis());
            time_duration = String.valueOf(time);
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getOrg_id() {
            return org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getTime_duration() {
            return time_duration;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public void setTime_duration(String time_duration) {
            this.time_duration = time_duration;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }


        /**
         * The parameter named user_id is the whole JSON object. For any key it lacks, optString
         * sets the field to an empty string.
         */
        public TimeBean(JSONObject user_id) {
            this.user_id = user_id.optString("user_id");
            this.org_id = user_id.optString("org_id");
            this.org_name = user_id.optString("org_name");
            this.create_date = user_id.optString("create_date");
            this.time_duration = user_id.optString("time_duration");
        }
    }
}
