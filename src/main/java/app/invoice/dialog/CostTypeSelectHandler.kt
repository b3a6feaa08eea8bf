/*
 * When a cost type is chosen, passes it to the presenter's updateCostType and then dismisses the
 * owning popup.
 */
package app.invoice.dialog

import app.oa.entry.AddRbDetailedPresenter
import com.jalverix.quarolor.oa.bean.TCostType

internal class CostTypeSelectHandler(
    private val owner: CostTypePopup,
    private val costTypePresenter: AddRbDetailedPresenter
) {

    fun handleCostTypeSelect(item: TCostType) {
        costTypePresenter.updateCostType(item)
        owner.dismiss()
    }
}
