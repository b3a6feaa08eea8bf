/*
 * Shows the clicked first-level cost type's children, looked up in costTypeMap, in the
 * second-level list.
 */
package app.invoice.dialog

import com.jalverix.quarolor.oa.bean.TCostType

internal class CostTypeClickHandler(
    private val owner: CostTypePopup
) {

    fun handleCostTypeClick(item: TCostType) {
        owner.level2Adapter.setItems(owner.costTypeMap[item])
    }
}
