package telemetry.cell;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PrefCache {

    public SharedPreferences prefs;
    public Map<String, String> cache;
    public Set<String> dirtyKeys;

    public PrefCache(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        cache = new ConcurrentHashMap<String,String>();
        dirtyKeys = new HashSet<String>();
    }

    public final String getCached(String key) {
        // Empty or missing stored values are never cached and come back as null.
        if (!this.cache.containsKey(key)) {
            String vall = this.prefs.getString(key, null);
            if (!TextUtils.isEmpty(vall)) {
                this.cache.put(key, vall);
            } else {
                return null;
            }
        }
        return this.cache.get(key);
    }

    public final void saveDirty() {
        SharedPreferences.Editor editor = this.prefs.edit();
        // dirtyKeys is a plain HashSet; concurrent put and saveDirty calls are not synchronised
        // here.
        for (String key: dirtyKeys) {
            if(null != key){
                final String val = cache.get(key);
                if(null == val){
                    editor.remove(key);
                }else{
                    editor.putString(key, val);
                }
            }
        }
        editor.apply();
        // Keys are cleared after apply() is queued; apply() writes to disk asynchronously.
        this.dirtyKeys.clear();
    }

    public final void put(String key, String value) {
        // A null value is ignored, so a key can never be removed through put.
        if (value == null) {
            return;
        }
        cache.put(key, value);
        if (!dirtyKeys.contains(key)) {
            dirtyKeys.add(key);
        }

    }

    public final void release() {
        if (null != this.cache) {
            this.cache.clear();
            this.cache = null;
        }
        if (null != this.dirtyKeys) {
            this.dirtyKeys.clear();
            this.dirtyKeys = null;
        }
    }
}
