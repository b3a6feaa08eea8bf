/*
 * Asks for the permissions named in the permissions extra, starts push setup when they are
 * granted, and closes itself.
 */
package com.jalverix.quarolor.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.jalverix.quarolor.im.imservice.push.PushDevice.PushManager;

public class PermissionActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 permissions come with the install, so there is nothing to request; push
        // setup starts and this screen closes at once on that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // A null extra skips the loop and starts push at once. The first permission that is
            // not granted triggers a request for the whole array with request code 1, and push
            // setup then waits for the result.
            String permissions[] = getIntent().getStringArrayExtra("permissions");
            for (int i = 0; permissions != null && i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 1);
                    return;
                }
            }
            PushManager.init(getApplication());
            finish();
        } else {
            PushManager.init(getApplication());
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // One granted permission is enough. For example, two requested with one granted still
            // starts push, while an empty result array starts nothing.
            boolean hasPermission = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                }
            }
            if (hasPermission) {
                Log.w("PermissionActivity", "Permissions granted:");
                PushManager.init(getApplication());
            } 

            // The screen closes after request 1 whether or not push was started.
            finish();
        }
    }

}
