/*
 * A bottom popup for entering a new personal status name. Invoking the instance dims the host
 * window to 0.6 alpha, shows the popup at the bottom and posts ShowKeyboardTask, and
 * AddStatusDismissListener restores alpha 1 on any close. LengthLimitWatcher trims the input and
 * fades the OK button. SubmitStatusClickListener turns a non-empty name into a TMineStatus for
 * onCallback and does not close the popup itself. The helper classes read activity, statusInput
 * and lastClickTime back from this instance.
 */
package app.share

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.jalverix.quarolor.R
import com.jalverix.quarolor.home.struct.TMineStatus

import crm.input.InputFilters

class AddStatusPopup(val activity: Activity) : PopupWindow() {

    val statusInput: EditText
    private val okButton: TextView
    /**
     * Time in milliseconds of the last accepted OK click, read and written by
     * SubmitStatusClickListener for its 500 ms guard; the initial 0 lets the first click through.
     */
    var lastClickTime: Long = 0

    /**
     * Must be assigned before a non-empty name is submitted, or reading it throws.
     */
    lateinit var onCallback: (TMineStatus) -> Unit

    init {

        contentView = View.inflate(activity, R.layout.popupwindow_add_mine_status, null)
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

        this.setOnDismissListener(AddStatusDismissListener(this))

        //初始化组件
        statusInput = contentView.findViewById<View>(R.id.et_status_name) as EditText
        okButton = contentView.findViewById<View>(R.id.btn_ok) as TextView

        //初始化键盘事件
        statusInput.addTextChangedListener(LengthLimitWatcher(this, okButton))
        InputFilters.setFiltersWithMessage(activity, statusInput, InputFilters.alnumPattern, 10, true, "只支持输入中文、字母或数字")

        val closeBtn = contentView.findViewById<View>(com.jalverix.quarolor.email.R.id.iv_close) as ImageView
        closeBtn.setOnClickListener(CloseStatusClickListener(this))

        //绑定确定按钮
        okButton.setOnClickListener(SubmitStatusClickListener(this))
    }

    /**
     * Clearing after super.dismiss() makes the next showing start empty; the setText also runs
     * LengthLimitWatcher, which fades the OK button again.
     */
    override fun dismiss() {
        super.dismiss()
        statusInput.setText("")
    }

    operator fun invoke() {
        val params = activity.window.attributes
        params.alpha = 0.6f
        activity.window.attributes = params
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        // 弹出输入法
        this.contentView.post(ShowKeyboardTask(this))
    }
}
