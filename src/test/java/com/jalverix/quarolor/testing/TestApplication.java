package com.jalverix.quarolor.testing;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalverix.quarolor.app.Application;

/**
 * The app's own Application, with the server addresses of StandInRunner put into the lab settings ("LAB":
 * open, an environment picked, one address per key) before the app starts, as LabModifyUrlActivity saves them.
 */
public class TestApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences.Editor lab = base.getSharedPreferences("LAB", Context.MODE_PRIVATE).edit();
        lab.putBoolean("IS_OPEN", true).putInt("URL_LAB", 0);
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(StandInRunner.PREFIX)) {
                lab.putString(name.substring(StandInRunner.PREFIX.length()), System.getProperty(name));
            }
        }
        lab.commit();
        super.attachBaseContext(base);
    }
}
