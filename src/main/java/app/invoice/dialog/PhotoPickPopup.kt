/*
 * Bottom sheet with take-photo, pick-photo and cancel buttons. Each photo button dismisses the
 * sheet and then passes its own view id to onItemClickListener, while cancel only dismisses.
 * showWithDim lowers the Activity window alpha to 0.7, and WindowAlphaResetListener sets it back
 * to 1 when the sheet closes.
 */
package app.invoice.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import app.util2.AppContext
import com.jalverix.quarolor.R

class PhotoPickPopup(private val activity: Activity) : PopupWindow() {
    private val titleView: TextView

    /**
     * Must be assigned before either photo button is tapped, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClickListener: (clickId: Int) -> Unit

    init {
        val inflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_bottom_photo, null)

        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // 29% of the screen height, so a 2000 px screen gives 580 px.
        height = (AppContext.getScreenHeight() * 0.29).toInt()
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        setBackgroundDrawable(ColorDrawable(0xb0000000.toInt()))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        setOnDismissListener(WindowAlphaResetListener(activity))

        titleView = contentView.findViewById(R.id.pop_title)
        // The title stays hidden unless a caller shows it again.
        titleView.visibility = View.GONE

        contentView.findViewById<View>(R.id.btn_take_photo).setOnClickListener(TakePhotoListener(this))
        contentView.findViewById<View>(R.id.btn_pick_photo).setOnClickListener(PickPhotoListener(this))
        contentView.findViewById<View>(R.id.btn_cancel).setOnClickListener(CancelListener(this))
    }

    fun showWithDim() {
        // 弹出后背景变暗
        val lp = activity.window.attributes
        lp.alpha = 0.7f
        activity.window.attributes = lp

        // Anchored to the decor view at the bottom, centered horizontally, with no offset.
        showAtLocation(activity.window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

}
