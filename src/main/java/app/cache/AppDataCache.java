/*
 * Stores per-record strings in SharedPreferences through CrmSessionStore, and removes them again.
 * Every key comes from buildKey as the session user id, an underscore, then the given parts joined
 * by underscores. The store named by PHOTO_RECORD_SP is the default, which the wuId and "default"
 * variants reach through saveValue and getValue. clearRecords deletes the photo files listed in a
 * record's JSON, then removes that record key and its six field keys. clearAll wipes whole named
 * stores plus the image cache directory.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util2.AppContext;
import app.crm.util.CrmSessionStore;
import app.util.CacheUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDataCache {

    /**
     * Public and non-final, so reassigning it changes the store that every default-store method
     * reads and writes.
     */
    public static String PHOTO_RECORD_SP = "CRM_NEW_PHOTO_RECORD";

    /**
     * The six SK_ keys are suffixes placed under a record id, and clearRecords removes exactly
     * these six for a record.
     */
    public static String ADDRESS_TYPE_KEY = "SK_ADDRESS_TYPE";

    public static String ONE_ADDRESS_KEY = "SK_ONE_ADDRESS";

    public static String CONTACT_INFO_KEY = "SK_CONTACT_INFO";

    public static String INSTALL_LOCATION_KEY = "SK_INSTALL_LOCATION";

    public static String SYS_GRADE_KEY = "SK_SYS_GRADE";

    public static String INSTALL_TYPE_KEY = "SK_INSTALL_TYPE";

    /**
     * Created eagerly during class initialisation, which reading any static field here also
     * triggers, so AppContext.getContext() must already return a context by then.
     */
    private static AppDataCache instance = new AppDataCache(AppContext.getContext());

    public static AppDataCache getInstance() {
        return instance;
    }

    private Context context;

    public static String DC_WORK_DATA_SP = "SP_DC_WORK_DATA";

    private String imageCacheSp = "crm_imageCache";

    private AppDataCache(Context context) {
        this.context = context;
    }

    /**
     * The numeric id becomes the record part of the key, e.g. wuId 42 with key SK_SYS_GRADE is
     * stored as "<userid>_42_SK_SYS_GRADE" in the default store.
     */
    public void saveById(long wuId, String key, String value) {
        saveToDefault(String.valueOf(wuId), key, value);
    }

    public String getById(long wuid, String key) {
        return getDefaultValue(String.valueOf(wuid), key);
    }

    public void saveDefault(String key, String value) {
        saveObject(key, value, PHOTO_RECORD_SP);
    }

    /**
     * With a null key the value goes under the bare record key, the same key name clearRecords
     * reads the photo JSON from. A null spName, id or value throws IllegalArgumentException before
     * anything is written.
     */
    public void saveValue(String spName, String dispatchOrderUuid, String key, String value) {
        if (spName == null || dispatchOrderUuid == null || value == null) {
            throw new IllegalArgumentException("spName or dispatchId or value cannot be null");
        }
        if (key == null) {
            CrmSessionStore.savePref(context, spName, buildKey(dispatchOrderUuid), value);
        } else {
            CrmSessionStore.savePref(context, spName, buildKey(dispatchOrderUuid, key), value);
        }
    }

    public void saveObject(String dispatchOrderUuid, String key, String value) {
        if (value == null || dispatchOrderUuid == null) {
            throw new IllegalArgumentException("spName or dispatchId cannot be null");
        }
        if (key == null) {
            CrmSessionStore.removePref(context,buildKey(dispatchOrderUuid), value);
        } else {
            CrmSessionStore.removePref(context,buildKey(dispatchOrderUuid, key), value);
        }
    }


    public void saveToDefault(String dispatchOrderUuid, String key, String value) {
        saveValue(PHOTO_RECORD_SP, dispatchOrderUuid, key, value);
    }

    /**
     * Only the bare record key and the six SK_ keys are removed, so other keys saved under the
     * same id remain. apply() commits the removals asynchronously, after the files are already
     * deleted.
     */
    public void clearRecords(String spName, String dispatchOrderUuid) {
        if (spName == null || dispatchOrderUuid == null) {
            throw new IllegalArgumentException("spName or dispatchId cannot be null");
        }
        Context context = this.context;
        SharedPreferences sp = context.getSharedPreferences(spName, android.content.Context.MODE_PRIVATE);

        if (sp != null) {
            // Photo files referenced by the record are deleted before its keys are dropped
            deletePhotoFiles(sp, buildKey(dispatchOrderUuid));
            sp.edit()
                    .remove(buildKey(dispatchOrderUuid))
                    .remove(buildKey(dispatchOrderUuid, SYS_GRADE_KEY))
                    .remove(buildKey(dispatchOrderUuid, INSTALL_LOCATION_KEY))
                    .remove(buildKey(dispatchOrderUuid, INSTALL_TYPE_KEY))
                    .remove(buildKey(dispatchOrderUuid, CONTACT_INFO_KEY))
                    .remove(buildKey(dispatchOrderUuid, ONE_ADDRESS_KEY))
                    .remove(buildKey(dispatchOrderUuid, ADDRESS_TYPE_KEY)).apply();
        }
    }

    /**
     * Puts "_" only between parts, e.g. ("abc", "SK_X") gives "abc_SK_X". A single part comes back
     * unchanged, and no parts give an empty string.
     */
    private String joinKeys(String... keys) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < keys.length; i ++) {
            sb.append(keys[i]);
            if (i < keys.length - 1) {
                sb.append("_");
            }
        }

        return sb.toString();
    }

    public String getDefaultValue(String dispatchOrderUuid, String key) {
        return getValue(PHOTO_RECORD_SP, dispatchOrderUuid, key);
    }

    /**
     * Chooses the key exactly as saveValue does, so the same spName, id and key pair reads back
     * what was saved there. A null spName or id throws IllegalArgumentException.
     */
    public String getValue(String spName, String dispatchOrderUuid, String key) {
        if (spName == null || dispatchOrderUuid == null) {
            throw new IllegalArgumentException("spName or dispatchId cannot be null");
        }

        if (key == null) {
            return CrmSessionStore.getPref(context, buildKey(dispatchOrderUuid), spName);
        } else {
            return CrmSessionStore.getPref(context, buildKey(dispatchOrderUuid, key), spName);
        }

    }

    public void clearDefault(String dispatchOrderUuid) {
        clearRecords(PHOTO_RECORD_SP, dispatchOrderUuid);
    }
    

    /**
     * The parameter is already the full built key, not a raw uuid. A record without a "photos"
     * array makes optJSONArray return null, and then no files are deleted.
     */
    private void deletePhotoFiles(SharedPreferences sp, String dispatchOrderUuid) {

        // The empty default makes a missing record skip parsing altogether.
        String record = sp.getString(dispatchOrderUuid, "");

        if (!TextUtils.isEmpty(record)) {

            // Only the JSONObject constructor can throw here. A record that is not valid JSON
            // deletes no files, the exception is dropped, and clearRecords still removes the keys.
            try {
                JSONObject recordObj = new JSONObject(record);
                JSONArray jsonArray = recordObj.optJSONArray("photos");

                for (int i = 0; jsonArray != null && i < jsonArray.length(); i ++) {
                    JSONObject photoObj = jsonArray.optJSONObject(i);
                    // Entries whose path is missing or empty are skipped.
                    String path = photoObj.optString("path", "");

                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            // The boolean result of delete() is ignored, so a file that cannot be
                            // removed stays and no error is reported.
                            file.delete();
                        }
                    }
                }

            } catch (JSONException e) {
                e.getMessage();
            }

        }
    }

    /**
     * Uses the same name that clearAll passes to CacheUtils.clearCache.
     */
    public String getImageCachePath() {
        return CacheUtils.getCacheDirPath(imageCacheSp);
    }

    /**
     * Unlike clearRecords, this deletes no photo files referenced by records. It only clears the
     * two named stores, the image cache and the default record store.
     */
    public void clearAll() {
        CrmSessionStore.clearPrefs(context, "CRM_NEARBY_EP_SP");
        CrmSessionStore.clearPrefs(context, "crmhistorylog");
        CacheUtils.clearCache(imageCacheSp);
        CrmSessionStore.clearPrefs(context, PHOTO_RECORD_SP);
    }

    // Keys are prefixed with the current user id
    private String buildKey(String... keys) {
        // If the session map has no crm_userid, String.format writes "null" as the prefix, e.g.
        // "null_abc_SK_X".
        return String.format("%s_%s", CrmSessionStore.getSessionMap(context).get("crm_userid"), joinKeys(keys));
    }

}
