/*
 * Handles a row click in CityPickPopup. A last-level entry is reported through onCityClickListener
 * and closes the popup. Any other entry shows its name on the tabs and replaces the list with its
 * children, each tagged with the parent's name and id.
 */
package app.invoice.dialog

import android.content.Context
import com.jalverix.quarolor.oa.bean.CollectionAccCityBean
import org.json.JSONArray

internal class CityItemClickHandler(
    private val owner: CityPickPopup,
    private val context: Context
) {

    fun handleCityClick(item: CollectionAccCityBean) {
        if (item.isLast()) {
            owner.onCityClickListener?.invoke(item)
            owner.dismiss()
        } else {
            owner.updateTabViews(context, item.name, true)
            val cityListJson = item.cityListJson
            val list = ArrayList<CollectionAccCityBean>()
            // An empty cityListJson gives an empty child list instead of a JSON parse.
            if (cityListJson.isNotEmpty()) {
                val array = JSONArray(cityListJson)
                for (i in 0 until array.length()) {
                    val city = CollectionAccCityBean.CREATOR.toCityBean(array.optJSONObject(i))
                    city.parentName = item.name
                    city.parentId = item.id
                    list.add(city)
                }
            }
            owner.setCityList(list)
        }
    }
}
