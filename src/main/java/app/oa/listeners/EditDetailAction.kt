/*
 * Acts as the per-row edit callback and reopens the detail screen with the chosen detail,
 * returning the result under reqEditDetail.
 */
package app.oa.listeners

import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.oa.fragment.NewReimbursementFragment

class EditDetailAction(private val fragment: NewReimbursementFragment) : (Int) -> Unit {

    override fun invoke(index: Int) {
        editDetail(index)
    }

    fun editDetail(index: Int) {
        // The index is stored on the fragment before launch, while the screen gets the 1-based
        // number: index 0 is sent as 1.
        fragment.setEditIndex(index)
        val activity = fragment.activity!!
        fragment.startActivityForResult(
            AddRbDetailedActivity.createIntent(
                activity, 15, fragment.emp,
                index + 1, fragment.details[index]
            ),
            fragment.reqEditDetail
        )
    }
}
