/*
 * Bottom-anchored popup that shows one TAuthRule: the app's icon and name, plus an agreement row
 * only when the rule has agreement text. The init block inflates the layout once, caches the child
 * views and wires the refuse, agree and agreement-text taps to listener objects that each receive
 * this popup. showRule stores the rule, refreshes the views and dims the activity before showing,
 * and updateViews reads only the stored field, so the rule must be set first.
 */
package app.share

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import app.chat.export.ImageUtils
import app.crm.ui.CustomMessageDialog
import app.util.DensityUtil
import app.util2.AppContext
import com.jalverix.quarolor.R
import com.jalverix.quarolor.home.struct.AppAplication
import com.jalverix.quarolor.mine.struct.TAuthRule

class AuthAppPopup2(val activity: Activity) : PopupWindow() {
    var rule: TAuthRule? = null
    lateinit var authCallback: (TAuthRule, Boolean) -> Unit
    lateinit var progressDialog: CustomMessageDialog
    private lateinit var appIconView:ImageView
    private lateinit var appNameView: TextView
    private lateinit var pactLayout: View
    private lateinit var pactView: TextView
    private lateinit var agreeButton: Button

    init {
        contentView = View.inflate(activity, R.layout.popupwindow_auth_app, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable lets the popup take key events such as back, and the fully transparent
        // background leaves only the layout itself visible over the dimmed activity.
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        setBackgroundDrawable(ColorDrawable(0x00000000))
        setOnDismissListener(RuleDismissListener(this))
        progressDialog = CustomMessageDialog(activity, R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "授权中...")
        appIconView = contentView.findViewById(R.id.iv_app_icon)
        appNameView = contentView.findViewById(R.id.tv_app_name)
        pactLayout = contentView.findViewById(R.id.ll_pact)
        pactView = contentView.findViewById(R.id.tv_app_pact)
        agreeButton = contentView.findViewById(R.id.btn_agree)
        val titleDesView = contentView.findViewById<TextView>(R.id.tv_auth_des_title)
        titleDesView.paint.isFakeBoldText = true
        // 拒绝按钮
        contentView.findViewById<View>(R.id.btn_refuse).setOnClickListener(RuleRefuseClickListener(this))
        // 同意按钮
        agreeButton.setOnClickListener(RuleAgreeClickListener(this))
        pactView.setOnClickListener(RulePactClickListener(this))
    }

    /**
     * Does nothing while rule is null; otherwise it loads the logo chosen for the current screen
     * density, with the app's default icon as fallback, and fills in the bold name.
     */
    fun updateViews() {
        val auth = rule
        if (auth == null)
            return
        loadAppIcon(auth.getPreferLogo(AppContext.getScreenDensity().toInt()), AppAplication.getDefaultIcon(auth.appId))
        appNameView.paint.isFakeBoldText = true
        appNameView.text = auth.appName
        // TextUtils.isEmpty is true for both a null and an empty agreement, so either one hides
        // the agreement row.
        pactLayout.visibility = if (TextUtils.isEmpty(auth.agreement))
            View.GONE
        else
            View.VISIBLE
    }

    fun showRule(rule: TAuthRule) {
        this.rule = rule
        updateViews()

        // Dims the activity by lowering its window alpha to 0.6; nothing else in this class sets
        // it back to 1.
        val lp = activity.window.attributes
        lp.alpha = 0.6f
        activity.window.attributes = lp
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    fun loadAppIcon(url: String?, defaultRes: Int) {
        try {
            val size = DensityUtil.getViewSize(appIconView)
            // Resizes only when both reported sizes are positive; a 0 x 0 result falls back to
            // loadImage with no target size.
            if (size[0] > 0 && size[1] > 0)
                ImageUtils.loadImageResized(url, appIconView, defaultRes, size[0], size[1])
            else
                ImageUtils.loadImage(url, appIconView, defaultRes)
        }
        catch (ex: Exception) {
            appIconView.setImageResource(defaultRes)
        }
    }
}
