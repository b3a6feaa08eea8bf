/*
 * Shows the util_no_activity layout. Three seconds later it runs an ExitRunnable built with this
 * activity, posted on a Handler tied to the creating thread's looper.
 */
package com.jalverix.util.router;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.jalverix.quarolor.R;

import app.util.router.tasks.ExitRunnable;

public class EmptyActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.util_no_activity);
        new Handler().postDelayed(new ExitRunnable(this), 3000);
    }

}
