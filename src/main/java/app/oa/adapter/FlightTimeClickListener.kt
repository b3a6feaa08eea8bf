/*
 * Launches TimeWheelActivityV2 with the flags true and false, choosing its option list from the
 * bound item's fee type, and expects the choice back under REQ_CHOOSE_TIME. TextUtils.equals
 * treats a null feeType as unequal, so that case gets the train seat options. A non-Activity
 * context makes the cast throw.
 */
package app.oa.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetailTop
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2

class FlightTimeClickListener(private val holder: RbDetailAdapter,
                              private val item: Any) : View.OnClickListener {
    /**
     * "机票" rows show cabin options and all others show train seat options. The item must be a
     * TRbDetailTop.
     */
    override fun onClick(v: View) {
        (holder.context as Activity).startActivityForResult(
                TimeWheelActivityV2.createIntent(
                        holder.context, true,
                        if (TextUtils.equals("机票", (item as TRbDetailTop).feeType))
                            holder.flightCabinOptions
                        else
                            holder.trainSeatOptions, false), AddRbDetailedActivity.REQ_CHOOSE_TIME)
    }
}
