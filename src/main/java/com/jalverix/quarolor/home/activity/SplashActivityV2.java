/*
 * Routes the launch screen to the main, login or guide screen. onCreate either hands control back
 * to an already running task, resuming calls, conferences and shortcuts, or starts both splash
 * animations and calls checkLogin. checkLogin picks a target from the saved login state and passes
 * it to proceedAfterSplash, or, for a saved login, to an auto-login callback. startTarget turns
 * the target code into an Intent and always finishes the splash.
 */
package com.jalverix.quarolor.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.app.MyApplication;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.jalverix.quarolor.view.SplashIconView;
import com.jalverix.quarolor.view.SplashRoundView;

import app.auth.user.LoginFlow;
import app.cache.CrmServiceManager;
import app.call.CallManager;
import app.call.ConferenceManager;
import app.call.CsVideoCallManager;
import app.call.VideoConferenceManager;
import app.chat.export.IntentNavigator;
import app.home.listener.LoginResultCallback;
import app.home.listener.SplashIconCallback;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import app.util.ShortcutHelper;
import logging.Logger;

public class SplashActivityV2 extends BaseActivity {
    public static Logger logger = Logger.getLogger(SplashActivityV2.class);

    public SplashIconView splashIconView;
    public SplashRoundView splashRoundView;
    /**
     * Target codes that checkLogin, proceedAfterSplash and startTarget pass around; checkLogin
     * uses the literals 1 and 2 for login and guide.
     */
    public final int actionMain = 0;
    public final int actionLogin = 1;
    public final int actionGuide = 2;

    // Entry points used by the login and splash callbacks
    public static void proceedAfterSplashOf(SplashActivityV2 activity, int targetActivity) {
        activity.proceedAfterSplash(targetActivity);
    }

    public static void startTargetOf(SplashActivityV2 activity, int targetActivity) {
        activity.startTarget(targetActivity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_splash);
        this.splashIconView = (SplashIconView) this.findViewById(R.id.splash_icon);
        this.splashRoundView = (SplashRoundView) this.findViewById(R.id.splash_round);
        // Unless the launch is marked local, the isText extra is stored through
        // AppUtils.saveSharePrefs before routing.
        if (!this.getIntent().getBooleanExtra("isLocal", false)) {
            logger.error("uriListSplash:", new Object[]{2});
            boolean isText = this.getIntent().getBooleanExtra("isText", false);
            AppUtils.saveSharePrefs(this, false, isText, null);
        }
        // When another activity already sits under this one, the app is running, so the splash
        // only restores pending calls, conference and meeting screens and the shortcut intent,
        // then closes without animating.
        if (!this.isTaskRoot()) {
            CallManager.getInstance().resumeCall(this);
            // Each conference manager is checked for null first, since getInstance can return none
            // when no session exists.
            if (ConferenceManager.getInstance() != null) {
                ConferenceManager.getInstance().openConferenceActivity();
            }
            if (VideoConferenceManager.getInstance() != null) {
                VideoConferenceManager.getInstance().openMeetingActivity();
            }
            if (CsVideoCallManager.getInstance() != null) {
                CsVideoCallManager.getInstance().showPendingCall(this);
            }
            ShortcutHelper.getInstance().handleShortcutIntent(this, this.getIntent());
            this.finish();
        } else {
            this.splashIconView.start();
            this.splashRoundView.start();
            this.checkLogin();
        }
    }

    public final void checkLogin() {
        logger.debug("checkLogin", new Object[0]);
        CrmServiceManager.getInstance().onActivityStart(this);
        // A saved login goes through LoginFlow.loginAuto with the stored username, password and
        // the current user's default company id; LoginResultCallback receives the result instead
        // of routing here.
        if (LoginPrefs.isLoggedIn(this)) {
            MyApplication.initAfterPrivacy(this);
            String userName = LoginPrefs.getUsername(this);
            String password = LoginPrefs.getPassword(this);
            String companyId = LoginPrefs.getCurrentUser(this).getDefCompanyId();
            LoginFlow.loginAuto(this, userName, password, companyId, new LoginResultCallback(this));
        } else {
            int target;
            // A first run goes to the guide (2) without initialising; otherwise initAfterPrivacy
            // runs and the target is login (1).
            if (LoginPrefs.isAppFirstRun(this)) {
                target = 2;
            } else {
                MyApplication.initAfterPrivacy(this);
                target = 1;
            }
            this.proceedAfterSplash(target);
        }
    }

    public final void startTarget(int targetActivity) {
        // A code outside 0 to 2 matches no case, so the splash just finishes.
        switch (targetActivity) {
            case actionMain:
                String shortcutType = this.getIntent().getStringExtra(ShortcutHelper.EXTRA_SHORTCUT_TYPE);
                if (!TextUtils.isEmpty(shortcutType)) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.putExtra(ShortcutHelper.EXTRA_SHORTCUT_TYPE, shortcutType);
                    // An existing MainActivity is
                    // brought forward with the shortcut type instead of being stacked again.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(mainIntent);
                } else {
                    // With no shortcut type, IntentNavigator.openWithAuthCheck chooses the screen
                    // to open.
                    IntentNavigator.openWithAuthCheck((Context) this);
                }
                break;
            case actionLogin:
                this.startActivity(new Intent(this, LoginActivity.class));
                break;
            case actionGuide:
                Intent guideIntent = new Intent(this, GuideActivity.class);
                guideIntent.putExtra("isFirst", true);
                this.startActivity(guideIntent);
        }
        this.finish();
    }

    public final void proceedAfterSplash(int targetActivity) {
        // Wait for the icon animation to end before leaving the splash screen
        if (this.splashIconView.finished) {
            // When the icon view's finished flag is true, the target is stored in a
            // SplashIconCallback set as its finish listener; when false, startTarget runs at once.
            this.splashIconView.setDoFinishListener(new SplashIconCallback(this, targetActivity));
        } else {
            this.startTarget(targetActivity);
        }
    }
}
