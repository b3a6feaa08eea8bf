/*
 * Parses fee-type categories for ReimbursePresenter into the shared typeMap, keyed by a TCostType
 * made from each category's id and className. Each key holds only that category's enabled types.
 * Enabled type names from every category collect in typeNames, go to filterDetailsByFeeType and
 * are then cleared. Success and failure both end by calling loadCostTypes again with the same
 * context and employee info.
 */
package app.oa.entry

import android.content.Context
import app.net.ApiCallback
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.TCostType
import com.jalverix.quarolor.oa.model.NewReimburseModel
import okhttp3.ResponseBody
import org.json.JSONObject

class CostTypeCallback(private val presenter: ReimbursePresenter,
                       private val typeNames: ArrayList<String>,
                       private val typeMap: LinkedHashMap<TCostType, ArrayList<TCostType>>,
                       private val model: NewReimburseModel,
                       private val context: Context,
                       private val employeeInfo: EmployeeInfoBean) : ApiCallback<ResponseBody>() {

    override fun failure() {
        super.failure()
        presenter.loadCostTypes(context, employeeInfo)
    }

    override fun success(t: ResponseBody) {
        val s = t.string()
        val json = JSONObject(s)
        val jArr = json.optJSONArray("data")

        // A missing data array gives size 0, yet the filter and the reload still run.
        val size = jArr?.length() ?: 0
        for (i in 0 until size) {
            val typeObj = jArr.optJSONObject(i)
            val id = typeObj.optInt("id")
            val className = typeObj.optString("className")
            val typeList = typeObj.optJSONArray("typeList")
            val types = ArrayList<TCostType>()

            val listSize = typeList.length()
            for (j in 0 until listSize) {
                val inType = typeList.optJSONObject(j)
                val costTyp = TCostType(inType)
                // Disabled types are skipped: a category with three types, one of whose state is
                // false, maps to two types and adds two names.
                if (!costTyp.state) {
                    continue
                }
                typeNames.add(costTyp.typeName)
                types.add(costTyp)
            }

            typeMap[TCostType(id, className)] = types
        }


        presenter.filterDetailsByFeeType(typeNames, model)

        typeNames.clear()

        presenter.loadCostTypes(context, employeeInfo)
    }
}
