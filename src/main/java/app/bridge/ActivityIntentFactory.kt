/*
 * Maps each IntentFactory request to an explicit Intent for one activity, built from the caller's
 * Context. Callers can then open the unbind, mail binding, chat camera, advanced settings or web
 * view screens without referencing those activity classes.
 */
package app.bridge

import android.content.Context
import android.content.Intent

import app.bridge.api.IntentFactory
import com.jalverix.quarolor.email.activity.AdvanceSettingActivity
import com.jalverix.quarolor.email.activity.BindMailActivity
import com.jalverix.quarolor.email.activity.UnBindActivity
import com.jalverix.quarolor.h5.WebViewActivity
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity

class ActivityIntentFactory : IntentFactory {
    override fun unBind(ctx: Context): Intent = Intent(ctx, UnBindActivity::class.java)

    override fun bind(ctx: Context): Intent = Intent(ctx, BindMailActivity::class.java)

    override fun chatCamera(ctx: Context): Intent = Intent(ctx, ChatCameraActivity::class.java)
    override fun advanceSetting(ctx: Context): Intent = Intent(ctx, AdvanceSettingActivity::class.java)
    override fun webView(ctx: Context): Intent = Intent(ctx, WebViewActivity::class.java)


}
