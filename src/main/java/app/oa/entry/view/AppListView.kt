/*
 * View callback that receives a list of TAppListType entries to display.
 */
package app.oa.entry.view

import com.jalverix.quarolor.oa.bean.TAppListType

interface AppListView {
    fun updateUi(l: List<TAppListType>)
}
