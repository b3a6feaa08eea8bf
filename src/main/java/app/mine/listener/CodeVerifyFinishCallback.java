/*
 * Ends code verification: an empty reply closes the screen with RESULT_OK, and any other reply is
 * shown as a message.
 */
package app.mine.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalverix.quarolor.mine.activity.CodeVerifyActivity;

import app.net.ValueCallback2;

public class CodeVerifyFinishCallback extends ValueCallback2<String> {
    public final CodeVerifyActivity activity;

    public CodeVerifyFinishCallback(CodeVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(String s) {
        // An empty string marks success, for example after the server accepted the entered code.
        if(TextUtils.isEmpty(s)){
            Intent intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            // The screen stays open so the user can fix the code and try again.
            this.activity.showBlackCenter(s);
        }
    }
}
