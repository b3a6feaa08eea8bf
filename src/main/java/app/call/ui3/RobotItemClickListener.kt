/*
 * Records the tapped row as the popup's selection and redraws the list so the adapter moves the
 * highlight.
 */
package app.call.ui3

import android.view.View
import android.widget.AdapterView
import com.jalverix.quarolor.R

class RobotItemClickListener(private val popup: RobotSelectPopup) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        popup.selectedIndex = position
        popup.adapter.notifyDataSetChanged()
        // White text shows that OK now acts; show() resets it to another colour on each opening.
        popup.okButton.setTextColor(popup.activity.resources.getColor(R.color.white))
    }
}
