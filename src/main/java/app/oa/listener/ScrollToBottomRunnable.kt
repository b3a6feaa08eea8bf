/*
 * Posted by AddDetailItemClick; smooth-scrolls the ListView lv by a position offset equal to its
 * own bottom coordinate.
 */
package app.oa.listener

import android.widget.ListView
import com.jalverix.quarolor.R

internal class ScrollToBottomRunnable(private val owner: AddDetailItemClick) : Runnable {

    override fun run() {
        owner.activity.findViewById<ListView>(R.id.lv).smoothScrollByOffset(owner.activity.findViewById<ListView>(R.id.lv).bottom)
    }
}
