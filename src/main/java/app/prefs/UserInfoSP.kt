package app.prefs

import android.content.Context
import com.quarolor.data.bean.UserInfo

/**
 * The logged-in user's stored profile and label choices, for the Kotlin screens; the values live
 * in LoginPrefs.
 */
object UserInfoSP {

    @JvmStatic
    fun read(context: Context): UserInfo.UserBean = LoginPrefs.getCurrentUser(context)

    @JvmStatic
    fun setLabelApiGet(context: Context, userId: String?, fetched: Boolean) {
        LoginPrefs.setLabelApiGet(context, userId, fetched)
    }

    @JvmStatic
    fun setLabelIds(context: Context, userId: String?, labelIds: String?) {
        LoginPrefs.setLabelIds(context, userId, labelIds)
    }
}
