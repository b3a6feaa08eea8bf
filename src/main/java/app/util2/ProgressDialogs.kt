package app.util2

import android.app.Activity
import app.home.popup.TitleDialog

/** A progress dialog for this screen: AppUtils.createProgressDialog(this, layout, text). */
fun Activity.createProgressDialog(layoutId: Int, text: String): TitleDialog =
    AppUtils.createProgressDialog(this, layoutId, text)
