/*
 * Keeps lab settings (an on switch, a URL flag, an image path, a crash toggle and colour
 * saturation) in a private SharedPreferences file named "LAB", reached through a lazily created
 * singleton. Getters fall back to fixed defaults when a key was never written. getString returns
 * stored values only while lab mode is on and a URL flag is set. All writes go through apply,
 * except saturation, which uses commit.
 */
package app.labs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.AppContext;

import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;

public class LabPreferences {

    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread sees a partly
     * built instance.
     */
    public static volatile LabPreferences instance;
    public final String labName = "LAB";
    public final String openKey = "IS_OPEN";
    public final String urlKey = "URL_LAB";
    public final String imgKey = "IMG_LAB";
    public final String crashKey = "CRASH_LAB";
    public final String crasherKey = "CRASHER_LAB";
    public final String colorKey = "COLOR_LAB";

    public SharedPreferences prefs;

    /**
     * Needs AppContext to hold a Context before the first getInstance call.
     */
    public LabPreferences(){
        prefs = AppContext.getContext().getSharedPreferences(labName, Context.MODE_PRIVATE);
    }

    public static LabPreferences getInstance() {
        if (instance == null) {
            // Checks again inside the lock so that two threads racing past the first check create
            // only one instance.
            synchronized (ConfigurationSp.class) {
                if (instance == null) {
                    instance = new LabPreferences();
                }
            }
        }
        return instance;
    }

    public void setOpen(boolean open){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(openKey, open).apply();
    }

    public boolean isOpen(){
        return prefs.getBoolean(openKey, false);
    }

    public void setUrlFlag(int flag){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(urlKey, flag).apply();
    }

    public int getUrlFlag(){
        // -1 means no flag has been chosen, and getString treats that as lab URLs being off.
        return prefs.getInt(urlKey, -1);
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value).apply();
    }

    public String getString(String key, String defValue){
        // Both gates must pass, otherwise the caller's default is returned even if a value was
        // stored under key.
        if(getInstance().isOpen() && getInstance().getUrlFlag() != -1) {
            return prefs.getString(key, defValue);
        }else{
            return defValue;
        }
    }

    public String getImagePath(){
        return prefs.getString(imgKey, "");
    }

    public void setImagePath(String url){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(imgKey, url).apply();
    }

    public void setCrashEnabled(boolean enabled){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(crashKey, enabled).apply();
    }

    public boolean isCrashEnabled(){
        return prefs.getBoolean(crashKey, false);
    }

    public int getCrasherCode() {
        return prefs.getInt(crasherKey, 1795082);
    }

    public float getColorSaturation(){
        return prefs.getFloat(colorKey, 1.0f);
    }

    public void setColorSaturation(float value){
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, unlike apply elsewhere, so the new value is on disk when
        // this returns.
        editor.putFloat(colorKey, value).commit();
    }

}
