package com.jalverix.quarolor.im.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.AppContext;

/**
 * Device-wide chat settings, not tied to a login: whole numbers by key, such as the keyboard
 * height measured for each input method. init may be called again with any context; the
 * application context is kept.
 */
public class SystemConfigSp {

    public static final String FILE_NAME = "system_config.ini";

    public static volatile SystemConfigSp systemConfigSp;

    public SharedPreferences sharedPreferences;

    public static SystemConfigSp instance() {
        if (systemConfigSp == null) {
            synchronized (SystemConfigSp.class) {
                if (systemConfigSp == null) {
                    systemConfigSp = new SystemConfigSp();
                }
            }
        }
        return systemConfigSp;
    }

    public void init(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    public SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            init(AppContext.getContext());
        }
        return sharedPreferences;
    }

    /** 0 when nothing was stored for the key (or the key is null). */
    public int getIntConfig(String key) {
        if (key == null) {
            return 0;
        }
        return getPreferences().getInt(key, 0);
    }

    public void setIntConfig(String key, int value) {
        if (key == null) {
            return;
        }
        getPreferences().edit().putInt(key, value).apply();
    }
}
