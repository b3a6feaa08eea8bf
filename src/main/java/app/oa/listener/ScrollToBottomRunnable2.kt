/*
 * Scrolls the activity's ScrollView with id sv fully to the bottom when run. Run it after the
 * content has been laid out, or the full height is not yet known.
 */
package app.oa.listener

import android.view.View
import android.widget.ScrollView
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity

class ScrollToBottomRunnable2(private val activity: OAEnterInvoiceAcitvity) : Runnable {
    override fun run() {
        activity.findViewById<ScrollView>(R.id.sv).fullScroll(View.FOCUS_DOWN)
    }

}
