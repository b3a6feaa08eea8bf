/*
 * View callback that receives city entries together with an isAddFirst flag.
 */
package app.oa.entry.view

import com.jalverix.quarolor.oa.bean.CollectionAccCityBean

interface CityListView {
    fun updateCityListData(cityList: ArrayList<CollectionAccCityBean>, isAddFirst: Boolean)
}
