/*
 * Turns a cost-type response into a map from each class (built from its id and name) to that
 * class's enabled types. It then hands a copy of the filled map to the presenter's view.
 */
package app.oa.entry

import app.net.ApiCallback
import com.jalverix.quarolor.oa.bean.TCostType
import org.json.JSONObject

class CostTypeCallback2(val presenter: AddRbDetailedPresenter, val costTypeMap: LinkedHashMap<TCostType, ArrayList<TCostType>>):
    ApiCallback<okhttp3.ResponseBody>() {
    override fun failure() { super.failure() }
    override fun success(t: okhttp3.ResponseBody) {
        val groups = JSONObject(t.string()).optJSONArray("data")
        for (i in 0 until groups.length()) {
            val group = groups.optJSONObject(i)
            val className = group.optString("className")
            val idGroup = group.optInt("id")
            val typeList = group.optJSONArray("typeList")
            // Only enabled cost types are kept under their class
            val allType = ArrayList<TCostType>()
            for (j in 0 until typeList.length()) {
                val typeObject = typeList.optJSONObject(j)
                val tCostType = TCostType(typeObject)
                if (tCostType.state) allType.add(tCostType)
            }
            costTypeMap[TCostType(idGroup, className)] = allType
        }
        // The view is skipped when no group arrived. It gets a new LinkedHashMap, so later writes
        // to costTypeMap don't change what the view holds.
        if (!costTypeMap.isEmpty()) presenter.view.updateCostTypeData(LinkedHashMap<TCostType, List<TCostType>>(costTypeMap))
    }
}
