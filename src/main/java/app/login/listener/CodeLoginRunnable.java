/*
 * A Runnable wrapper so the keyboard toggle for CodeLoginActivity can be scheduled and run later
 * instead of inline.
 */
package app.login.listener;

import android.content.Context;

import com.jalverix.quarolor.login.activity.CodeLoginActivity;

import app.util2.AppUtils;

public class CodeLoginRunnable implements Runnable {
    public final CodeLoginActivity activity;

    public CodeLoginRunnable(CodeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.toggleKeyboard((Context) activity);
    }
}
