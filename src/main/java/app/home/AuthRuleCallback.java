/*
 * Receives the user's answer from the authorization rule dialog and stores it on the rule. If the
 * answer is yes, it opens the address after the login check; if no, it opens the address directly
 * without verification.
 */
package app.home;

import android.content.Context;

import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.mine.struct.TAuthRule;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public class AuthRuleCallback implements Function2<TAuthRule, Boolean, Unit> {
    public final AuthManager authManager;
    public final Context context;
    public final String url;

    public AuthRuleCallback(AuthManager authManager, Context context, String url) {
        this.authManager = authManager;
        this.context = context;
        this.url = url;
    }

    @Override
    public Unit invoke(TAuthRule rule, Boolean valid) {
        // The answer is written onto the rule object first and then read back from it to choose
        // which branch runs.
        rule.setValid(valid);
        if (rule.getValid()) {
            AuthManager.openAfterVerify(authManager, context, url);
        } else {
            ShowTitleWebviewActivity.startActivity(context, url);
        }
        // Returns null; the Unit return value is not used.
        return null;
    }
}
