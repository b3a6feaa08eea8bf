/*
 * Does the same as ScrollToBottomRunnable2: when run, it scrolls the sv ScrollView of the invoice
 * activity fully down.
 */
package app.oa.listener

import android.view.View
import android.widget.ScrollView
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity

class ScrollToBottomTask(private val activity: OAEnterInvoiceAcitvity): Runnable {

    override fun run() {
        activity.findViewById<ScrollView>(R.id.sv).fullScroll(View.FOCUS_DOWN)
    }
}
