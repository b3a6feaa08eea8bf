/*
 * Side letter bar listener that moves the RecyclerView rv to the position the bank adapter reports
 * for the touched letter.
 */
package app.oa.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.SelectDepositBankAct
import com.jalverix.quarolor.view.SideLatterBar

class SideBarLetterListener(private val activity: SelectDepositBankAct) : SideLatterBar.OnTouchingLetterChangedListener {

    override fun onTouchingLetterChanged(s: Char) {

        val position = activity.adapter.findPositionByInitial(s)
        // A negative position skips scrolling and leaves the list where it is.
        if (position >= 0) {
            //滚动到这个位置
            activity.findViewById<RecyclerView>(R.id.rv).scrollToPosition(position)
            val mLayoutManager = activity.findViewById<RecyclerView>(R.id.rv).layoutManager as LinearLayoutManager
            // With offset 0 the target row lands at the top edge, not merely somewhere on screen
            // as scrollToPosition may leave it.
            mLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }
}
