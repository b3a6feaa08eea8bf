/*
 * Bottom-anchored picker for choosing one robot, with selection confirmed through an OK button.
 * The popup owns the state that its adapter and listener classes share: row taps set
 * selectedIndex, OK hands the item to onSelectItemListener and dismisses, and dismissal restores
 * the window alpha. onSelectItemListener is lateinit, so it must be assigned before show() is
 * called or OK is pressed.
 */
package app.call.ui3

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import com.jalverix.quarolor.R
import com.jalverix.quarolor.im.bean.RobotEntity

@SuppressLint("ResourceAsColor")
class RobotSelectPopup(val activity: Activity, private val data: List<RobotEntity>) : PopupWindow(){

    /**
     * -1 means nothing is chosen; RobotConfirmClickListener ignores OK while the value stays -1.
     */
    var selectedIndex = -1
    private val listView :ListView
    val adapter: BaseListAdapter<RobotEntity>
    val okButton: Button
    lateinit var onSelectItemListener: (data:RobotEntity)->Unit
    init {
        val view = View.inflate(activity, R.layout.popupwindow_xn_online_select_list, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        val dw = ColorDrawable(0x00000000)
        setBackgroundDrawable(dw)
        setOnDismissListener(RobotPopupDismissListener(this))
        val tvTitle = contentView.findViewById<View>(R.id.tv_title_name) as TextView
        tvTitle.paint.isFakeBoldText = true
        listView = contentView.findViewById<View>(R.id.lv) as ListView
        adapter = RobotSelectAdapter(this, activity, data,R.layout.item_xn_online_select_pop)
        listView.setAdapter(adapter)
        okButton = contentView.findViewById<Button>(R.id.btn_ok)
        okButton.setOnClickListener(RobotConfirmClickListener(this))
        listView.onItemClickListener = RobotItemClickListener(this)
    }

    // With more than one robot the picker is shown; a single robot is selected right away.
    fun show() {
        if (data.size > 1) {
            // Clearing the selection on each opening keeps OK inert until a row is tapped.
            selectedIndex = -1
            adapter.notifyDataSetChanged()
            okButton.setTextColor(activity.resources.getColor(R.color.bt_submit_unsatify))
            // Dims the activity behind the popup to 0.6 alpha; RobotPopupDismissListener sets it
            // back to 1.0.
            val params = activity.window.attributes
            params.alpha = 0.6f
            activity.window.attributes = params
            showAtLocation(
                activity.window.decorView,
                Gravity.BOTTOM,
                0,
                0
            )
        } else {
            val data = adapter.getItem(0)
            onSelectItemListener(data)
        }


    }


}
