/*
 * Hands the selected robot to the popup's callback and dismisses it; taps with nothing selected
 * (index -1) do nothing.
 */
package app.call.ui3

import android.view.View

class RobotConfirmClickListener(private val popup: RobotSelectPopup):
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (popup.selectedIndex > -1) {
            val data = popup.adapter.getItem(popup.selectedIndex)
            popup.onSelectItemListener(data)
            popup.dismiss()
        }
    }
}
