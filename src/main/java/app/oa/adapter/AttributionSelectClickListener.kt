/*
 * Opens the attribution picker for one row: stores the row's position on the host first, then
 * starts the picker for a result under REIMBURSE_REQUEST_CODE.
 */
package app.oa.adapter

import android.app.Activity
import android.view.View
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt
import com.jalverix.quarolor.oa.activity.AttributionItemActivity

class AttributionSelectClickListener(
    private val host: DetailEditAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The host context must be an Activity, or the cast that follows throws
        // ClassCastException.
        DetailEditAdapter.setPendingPosition(host, position)
        (DetailEditAdapter.getHostContext(host) as Activity).startActivityForResult(
            AttributionItemActivity.createIntent(DetailEditAdapter.getHostContext(host), DetailEditAdapter.getAttributionItem(host)),
            AddDetailEditActivityKt.REIMBURSE_REQUEST_CODE
        )
    }
}
