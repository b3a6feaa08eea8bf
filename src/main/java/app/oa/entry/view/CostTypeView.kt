/*
 * View callback that receives cost types mapped to their child types, in insertion order.
 */
package app.oa.entry.view

import com.jalverix.quarolor.oa.bean.TCostType

interface CostTypeView {
    fun updateCostTypeData(costTypeMap: LinkedHashMap<TCostType, List<TCostType>>)
}
