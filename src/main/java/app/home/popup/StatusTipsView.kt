/*
 * Shows a one-off tip in a given view and picks its text by key. It records in the "loginInfo"
 * preferences that the key was shown. Tapping the tip hides it through HideOnClickListener.
 */
package app.home.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import app.util.PrefsHelper

import com.jalverix.quarolor.R

class StatusTipsView(private var context: Context, private var view: View) {

    private val prefs = PrefsHelper(context, "loginInfo")

    private val tipsText: TextView
    var searchTipsKey = "search_tips"
        private set
    var statusTipsKey = "status_tips"
        private set

    init {
        tipsText = view.findViewById(R.id.tv_tips)
        view.setOnClickListener(HideOnClickListener(this))
    }

    fun showTips(key: String) {
        if (prefs.getBoolean(key)) return

        // searchTipsKey selects the first message; any other key, statusTipsKey included, gets the
        // second.
        tipsText.text = if (TextUtils.equals(searchTipsKey, key)) "可发送文件给自己" else "可添加个人状态"
        view.visibility = View.VISIBLE
        prefs.putBoolean(key, true)
    }

    fun hide() {
        view.visibility = View.GONE
    }
}
