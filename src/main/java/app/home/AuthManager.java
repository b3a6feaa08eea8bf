/*
 * Decides how a web address is opened. The address is matched against a list of authorization
 * rules. With no matching rule, it opens directly. With a valid rule, it opens after a login
 * check. With an invalid rule, a dialog first asks the user. One lazily created shared instance
 * holds the rules and the most recent dialog. Callers load the rules with setRules and can flip a
 * rule's valid flag by app id. UrlOpenListener and AuthRuleCallback carry the login or dialog
 * outcome back to opening the page.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.auth.user.LoginFlow;
import app.share.AuthAppPopup2;

import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.mine.struct.TAuthRule;

import java.util.List;

public class AuthManager {
    public static AuthManager instance;
    public List<TAuthRule> rules;
    public AuthAppPopup2 ruleDialog;

    /**
     * Static entry point that lets AuthRuleCallback start verifyThenOpen on a given manager.
     */
    public static void openAfterVerify(AuthManager authManager, Context context, String url) {
        authManager.verifyThenOpen(context, url);
    }


    /**
     * Marks only the first rule whose app id matches as invalid. Nothing happens if no rules are
     * set. TextUtils.equals treats two nulls as equal.
     */
    public void invalidateRule(String appId) {
        if (rules != null) {
            for (TAuthRule r : rules) {
                if (TextUtils.equals(r.getAppId(), appId)) {
                    r.setValid(false);
                    break;
                }
            }
        }
    }

    /**
     * Creates the shared instance on the first call, and takes the class lock only while the
     * instance is still null.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    public final void verifyThenOpen(Context context, String url) {
        // The context is cast to Activity, so callers must pass one. The login flow gets mode 1
        // and the address, and the listener opens the resulting page.
        LoginFlow.verifyAndLogin((Activity) context, 1, url, null, new UrlOpenListener(this, context, url));
    }

    public void setRules(List<TAuthRule> rules) {
        this.rules = rules;
    }

    /**
     * Counterpart of invalidateRule: marks the first rule with a matching app id as valid, and
     * does nothing without rules.
     */
    public void validateRule(String appId) {
        if (rules != null) {
            for (TAuthRule r : rules) {
                if (TextUtils.equals(r.getAppId(), appId)) {
                    r.setValid(true);
                    break;
                }
            }
        }
    }

    public void openUrl(Context context, String _url) {
        TAuthRule rule = null;
        // A null address becomes the empty string and skips rule matching, so it falls through to
        // a direct open.
        if (_url == null) {
            _url = "";
        } else if (rules != null) {
            for (TAuthRule r : rules) {
                // A rule matches when its url appears anywhere inside the requested address, and
                // the first match in list order wins. For example, a rule url of "pay" matches any
                // address containing "pay".
                if (_url.contains(r.getUrl())) {
                    rule = r;
                    break;
                }
            }
        }

        // Three outcomes: a valid rule goes through the login check, an invalid rule shows the
        // dialog, and no rule opens the page directly.
        if (rule != null) {
            if (rule.getValid()) {
                verifyThenOpen(context, _url);
                return;
            }
            showRuleDialog(context, rule, _url);
            return;
        }
        ShowTitleWebviewActivity.startActivity(context, _url);
    }

    /**
     * The context must be an Activity. Each call creates a new dialog and overwrites the previous
     * ruleDialog reference.
     */
    public final void showRuleDialog(Context context, TAuthRule rule, String url) {
        ruleDialog = new AuthAppPopup2((Activity) context);
        ruleDialog.setAuthCallback(new AuthRuleCallback(this, context, url));
        ruleDialog.showRule(rule);
    }
}
