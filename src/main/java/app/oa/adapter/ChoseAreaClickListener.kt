/*
 * Launches ChoseAreaActivity for a result from the adapter's context. The cast means the adapter
 * must hold an Activity as its context, or the click throws ClassCastException.
 */
package app.oa.adapter

import android.app.Activity
import android.view.View
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.oa.activity.ChoseAreaActivity

/**
 * Type "1" area pick. The result arrives under REQ_EDIT_DETAIL.
 */
class ChoseAreaClickListener(private val holder: RbDetailAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.context.let {
            (it as Activity).startActivityForResult(
                    ChoseAreaActivity.createIntent(it, "1"), AddRbDetailedActivity.REQ_EDIT_DETAIL)
        }

    }
}
