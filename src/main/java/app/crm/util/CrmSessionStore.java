/*
 * Keeps the CRM login session in the "crmloginInfo" SharedPreferences file and mirrors it in a
 * static in-memory map. It also offers generic string preference helpers and a capped history
 * list, newest last, stored as a JSON array. getSessionMap loads the map on first use. The session
 * writers update the map and then persist through an editor, so readers see new values before the
 * asynchronous apply finishes. clearLoginSession drops the map so that the next getSessionMap
 * reloads from preferences.
 */
package app.crm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalverix.quarolor.crm.bean.TSelectCrmService;

import app.util2.AppUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CrmSessionStore {
    public static String pcConfigSpName = "SK_PCCONFIG";
    public static String printerTypeSpName = "SK_PRINTERTYPE";
    public static String pcInfoSpName = "QY_PCINFO";
    public static String productHistoryLogSpName = "SJ_PRODUCT_HISTORY_LOG";

    public static String statisticsMainEndTimeKey = "STATISTICS_MAIN_END_TIME";
    public static String crmConfigSpName = "CRM_CONFIG_SP";

    public static String dcInterfaceSessionSpName = "DC_INTERFACE_SESSON_SP";

    /**
     * Null until the first getSessionMap call and again after clearLoginSession; every session
     * writer goes through getSessionMap, so it loads the map first.
     */
    public static Map<String,String> sessionCache = null;
    public static Map<String,String> getSessionMap(Context context){
        if(sessionCache == null){
            // Only the keys listed below are loaded, so values that saveLoginValue stored under
            // other keys stay in preferences but are missing from a reloaded map. Absent keys get
            // defaults: work hours 5:00:00 to 22:00:00, "true" for the flags, and "" for
            // everything else.
            SharedPreferences prefs= context.getSharedPreferences("crmloginInfo", Context.MODE_PRIVATE);
            Map<String,String> cache = new HashMap<>();
            cache.put("crm_username",prefs.getString("crm_username", ""));
            cache.put("crm_userpaw",prefs.getString("crm_userpaw", ""));
            cache.put("crm_userid",prefs.getString("crm_userid", ""));
            cache.put("crm_realname",prefs.getString("crm_realname", ""));
            cache.put("crm_avatarUrl",prefs.getString("crm_avatarUrl", ""));
            cache.put("crm_serviceid",prefs.getString("crm_serviceid", ""));
            cache.put("crm_servicename",prefs.getString("crm_servicename", ""));
            cache.put("crm_crmno",prefs.getString("crm_crmno", ""));
            cache.put("crm_appCrmAddress",prefs.getString("crm_appCrmAddress", ""));
            cache.put("startTime",prefs.getString("startTime", "5:00:00"));
            cache.put("endTime",prefs.getString("endTime", "22:00:00"));
            cache.put("jurisdiction",prefs.getString("jurisdiction", ""));
            cache.put("jurisdictionId",prefs.getString("jurisdictionId", ""));
            cache.put("inFormState",prefs.getString("inFormState", "true"));
            cache.put("inFormState_nearby_ep",prefs.getString("inFormState_nearby_ep", "true"));
            cache.put("inFormState_nearby_ep_guide",prefs.getString("inFormState_nearby_ep_guide", "true"));
            cache.put("inShopState",prefs.getString("inShopState", "true"));
            cache.put("inFormState_seeDistance",prefs.getString("inFormState_seeDistance", "true"));

            sessionCache = cache;
        }
        return sessionCache;
    }

    /**
     * Copies the nine account fields into the map, then writes every key in the map to preferences
     * in one apply. Jurisdiction, work times, flags and any extra keys are rewritten too.
     */
    public static void saveLoginInfo(Context context,TSelectCrmService tsc) {
        getSessionMap(context).put("crm_username", tsc.getUsername());
        getSessionMap(context).put("crm_userpaw", tsc.getPaw());
        getSessionMap(context).put("crm_userid", tsc.getUserid());
        getSessionMap(context).put("crm_realname", tsc.getRealname());
        getSessionMap(context).put("crm_avatarUrl", tsc.getAvatarUrl());
        getSessionMap(context).put("crm_serviceid", tsc.getServiceid());
        getSessionMap(context).put("crm_servicename", tsc.getServicename());
        getSessionMap(context).put("crm_crmno", tsc.getCrmno());
        getSessionMap(context).put("crm_appCrmAddress", tsc.getAppCrmAddress());
        SharedPreferences prefs = context.getSharedPreferences("crmloginInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for(String key : getSessionMap(context).keySet()){
            editor.putString(key,getSessionMap(context).get(key));
        }
        editor.apply();
    }

    public static void clearLoginSession(Context context) {
        // Only a non-empty map is cleared and set to null. In preferences only crm_userid is
        // blanked, which is enough for isLoggedIn to return false after the reload, while the
        // other stored values remain.
        if (sessionCache != null && sessionCache.size() > 0) {
            sessionCache.clear();
            sessionCache = null;
        }
        SharedPreferences prefs = context.getSharedPreferences("crmloginInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("crm_userid", "");
        editor.apply();
    }

    public static boolean isLoggedIn(Context context) {
        // Logged in means crm_userid is not empty by AppUtils.isEmpty; after clearLoginSession the
        // reloaded value is "".
        return !AppUtils.isEmpty(getSessionMap(context).get("crm_userid"));
    }

    public static void saveJurisdiction(Context context,String jurisdiction,String jurisdictionId) {
        getSessionMap(context).put("jurisdiction", jurisdiction);
        getSessionMap(context).put("jurisdictionId", jurisdictionId);
        SharedPreferences prefs = context.getSharedPreferences("crmloginInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("jurisdiction", getSessionMap(context).get("jurisdiction"));
        editor.putString("jurisdictionId", getSessionMap(context).get("jurisdictionId"));
        editor.apply();
    }

    public static void saveWorkTime(Context context,String startTime,String endTime) {
        getSessionMap(context).put("startTime", startTime);
        getSessionMap(context).put("endTime", endTime);
        SharedPreferences prefs = context.getSharedPreferences("crmloginInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("startTime", getSessionMap(context).get("startTime"));
        editor.putString("endTime", getSessionMap(context).get("endTime"));
        editor.apply();
    }

    /**
     * Writes only this one key to preferences, unlike saveLoginInfo.
     */
    public static void saveLoginValue(Context context,String key, String value) {
        getSessionMap(context).put(key, value);
        SharedPreferences prefs = context.getSharedPreferences("crmloginInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * History lists live in a separate "crmhistorylog" file, one JSON array string per key; the
     * result is "" when the key has none.
     */
    public static String getHistoryLogValue(Context context,String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                "crmhistorylog", Context.MODE_PRIVATE);
        String value = prefs.getString(key, "");
        return value;
    }

    public static void saveHistoryLog(Context context,String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(
                "crmhistorylog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Keeps at most max entries, oldest first. An existing value moves to the end; a new value
     * evicts index 0 when the array is full. E.g. with max 3 and ["a","b","c"], adding "b" gives
     * ["a","c","b"], then adding "d" gives ["c","b","d"]. Only one entry is evicted per call, so
     * an array already longer than max stays longer. Any exception, such as unparsable stored
     * JSON, skips the save and leaves the stored list as it was.
     */
    public static void addHistory(Context context,String key, String value, int max) {
        try {
            String jsonstr = getHistoryLogValue(context,key);
            JSONArray jarr;
            if (AppUtils.isEmpty(jsonstr)) {
                jarr = new JSONArray();
            } else {
                jarr = new JSONArray(jsonstr);
            }
            boolean has = false;
            for (int i = 0; i < jarr.length(); i++) {
                if (value.equals(jarr.optString(i))) {
                    if (i < jarr.length()) {
                        removeJsonItem(i, jarr);
                        has = true;
                    }
                    break;
                }
            }
            if (jarr.length() >= max && !has) {
                removeJsonItem(0, jarr);
            }
            jarr.put(value);
            saveHistoryLog(context,key, jarr.toString());
        } catch (Exception e) {
        }
    }

    public static void removeJsonItem(int removeIndex, JSONArray arrays) throws Exception {
        // Negative or out-of-range indexes are ignored. A failure to read the private values field
        // throws to the caller, which addHistory swallows.
        if (removeIndex < 0) {
            return;
        }
        // JSONArray has no public remove here, so the backing list is edited through reflection
        Field valuesField = JSONArray.class.getDeclaredField("values");
        valuesField.setAccessible(true);
        List listRemove = (List) valuesField.get(arrays);
        if (removeIndex >= listRemove.size()) {
            return;
        }
        listRemove.remove(removeIndex);
    }

    public static void savePref(Context context,String spName, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Same as savePref except for commit, which writes synchronously and blocks the calling
     * thread; apply in savePref returns before the disk write.
     */
    public static void saveToPrefs(Context context,String strPrefsName, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(strPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Here and in removePref key comes before spName, the reverse of savePref.
     */
    public static String getPref(Context context,String key, String spName) {
        SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String value = prefs.getString(key, "");
        return value;
    }

    public static void removePref(Context context,String key, String spName) {
        SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    public static void clearPrefs(Context context,String spName) {
        SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    public static void saveStatisticsStartTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CRM_STATISTICS_SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The key combines the current user and service ids, e.g. userid "7" and serviceid "3"
        // give "startTime_7_3", so each pair keeps its own start time. The value is the current
        // epoch milliseconds as text.
        String key = String.format("startTime_%s_%s",getSessionMap(context).get("crm_userid"),getSessionMap(context).get("crm_serviceid"));
        editor.putString(key, String.valueOf(System.currentTimeMillis()));
        editor.apply();
    }

    /**
     * Updates both the cached map and preferences, like saveLoginValue for "inShopState".
     */
    public static void saveInShopState(Context context,String state) {
        getSessionMap(context).put("inShopState", state);
        SharedPreferences prefs = context.getSharedPreferences("crmloginInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("inShopState", state);
        editor.apply();
    }
}
