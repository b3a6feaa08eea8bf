package app.bridge.api

import android.content.Context
import android.content.Intent

/**
 * Gives the Intent that opens the screen for each bridge request (mail binding and settings, the
 * chat camera, the web view), so that modules can open them without naming their classes.
 */
interface IntentFactory {
    fun unBind(ctx: Context): Intent

    fun bind(ctx: Context): Intent

    fun chatCamera(ctx: Context): Intent

    fun advanceSetting(ctx: Context): Intent

    fun webView(ctx: Context): Intent
}
