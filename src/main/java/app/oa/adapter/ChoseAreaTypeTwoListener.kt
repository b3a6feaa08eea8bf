/*
 * Differs from ChoseAreaTypeOneListener only in the type string and request code, so the caller
 * tells the two picker results apart by request code alone.
 */
package app.oa.adapter

import android.app.Activity
import android.view.View
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.oa.activity.ChoseAreaActivity

/**
 * Type "2" area pick. The result arrives under REQ_ARRIVE_CITY.
 */
class ChoseAreaTypeTwoListener(private val holder: RbDetailAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.context.let {
            (it as Activity).startActivityForResult(
                    ChoseAreaActivity.createIntent(it, "2"), AddRbDetailedActivity.REQ_ARRIVE_CITY)
        }
    }
}
