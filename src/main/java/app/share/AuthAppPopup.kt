/*
 * A bottom popup asking the user to authorize an AppAplication. Invoking the instance with an app
 * stores it, fills the icon, name and agreement row through refreshView, dims the window to 0.6
 * alpha and shows the popup; AuthPopupDismissListener restores alpha on close. Agree runs through
 * AuthAgreeClickListener and AuthConfirmCallback, which on success validates the rule, calls
 * onAuthCallback with true and dismisses. Refuse only dismisses and does not call back, while the
 * agreement text opens the agreement page. The listeners read app, activity and progressDialog
 * from this instance.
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

import com.jalverix.quarolor.R
import com.jalverix.quarolor.home.struct.AppAplication

import app.chat.export.ImageUtils
import app.crm.ui.CustomMessageDialog
import app.util.DensityUtil
import app.util2.AppContext

class AuthAppPopup(val activity: Activity) : PopupWindow() {

    val progressDialog: CustomMessageDialog
    private val icon: ImageView
    private val appName: TextView
    private val pactLayout: View
    private val pactText: TextView
    private val agreeButton: Button

    /**
     * Called only after a successful authorization, so it must be assigned before the user can
     * agree.
     */
    lateinit var onAuthCallback: (AppAplication, Boolean) -> Unit

    /**
     * Set only by invoke; until the first showing it is null, and refreshView and the agree and
     * agreement clicks then do nothing.
     */
    var app: AppAplication? = null
        private set

    init {
        // 加载popupwindow的布局样式
        contentView = View.inflate(activity, R.layout.popupwindow_auth_app, null)
        // 设置弹出窗体的宽和高
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可点击
        isFocusable = true
        // 设置弹出窗体的动画
        animationStyle = R.style.PopupAnimation
        // 实例化一个透明的ColorDrawable
        val dw = ColorDrawable(0x00000000)
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw)

        this.setOnDismissListener(AuthPopupDismissListener(this))

        // Created once here and handed to authorizeApp by AuthAgreeClickListener on every agree
        // click.
        this.progressDialog = CustomMessageDialog(activity,
                R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "授权中...")

        //绑定图标
        this.icon = contentView.findViewById<View>(R.id.iv_app_icon) as ImageView
        //组件
        this.appName = contentView.findViewById<View>(R.id.tv_app_name) as TextView
        this.pactLayout = contentView.findViewById(R.id.ll_pact)
        this.pactText = contentView.findViewById<View>(R.id.tv_app_pact) as TextView
        this.agreeButton = contentView.findViewById<View>(R.id.btn_agree) as Button
        val desc = contentView.findViewById<View>(R.id.tv_auth_des_title) as TextView
        val tp = desc.paint
        tp.isFakeBoldText = true

        val refuse = contentView.findViewById<View>(R.id.btn_refuse)
        refuse.setOnClickListener(AuthRefuseClickListener(this))
        this.agreeButton.setOnClickListener(AuthAgreeClickListener(this))
        this.pactText.setOnClickListener(AuthPactClickListener(this))
    }

    fun refreshView() {
        if (app == null) return

        var logo = AppAplication.getPreferLogo(app!!, AppContext.getScreenDensity().toInt())
        loadIcon(logo, app!!.defaultIcon)

        val tp = this.appName.paint
        tp.isFakeBoldText = true
        this.appName.text = app!!.cAppName
        // A null or empty agreement hides the agreement row, so its link cannot be tapped.
        this.pactLayout.visibility = if (TextUtils.isEmpty(app!!.agreement)) View.GONE else View.VISIBLE
    }

    operator fun invoke(app: AppAplication) {
        this.app = app
        refreshView()
        val params = activity.window.attributes
        params.alpha = 0.6f
        activity.window.attributes = params
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    fun loadIcon(logo: String?, defaultIcon: Int) {
        try {
            val size = DensityUtil.getViewSize(this.icon)
            // The resized load needs both reported sizes positive; otherwise the plain load runs,
            // and any exception from either path shows defaultIcon instead.
            if (size[0] > 0 && size[1] > 0) {
                ImageUtils.loadImageResized(logo, this.icon, defaultIcon, size[0], size[1])
            } else {
                ImageUtils.loadImage(logo, this.icon, defaultIcon)
            }

        } catch (e: Exception) {
            this.icon.setImageResource(defaultIcon)
        }
    }
}
