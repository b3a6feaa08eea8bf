/*
 * Shows the stored text, treated as an image URL, in a draggable auto-rotating picture viewer.
 */
package app.oa.listener

import android.view.View
import ui.picbrowse.BigPicBuilder
import com.jalverix.quarolor.frame.activity.BaseActivity

class TipClickListener(private val owner: BillDetailAdapter, private val text: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Throws unless owner.activity is a BaseActivity and the view is non-null.
        BigPicBuilder.with((owner.activity as BaseActivity).mContext, v!!)
                .addUrl(text).setDrag(true).setAutoRotation(true)
                .start()
    }
}
