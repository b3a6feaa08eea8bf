/*
 * Parses the data array of a JSON response into app-list groups and drops groups whose app list is
 * empty.
 */
package com.jalverix.quarolor.oa.model

import com.jalverix.quarolor.oa.bean.TAppListType
import com.jalverix.quarolor.oa.model.impl.IOAAPPListModel
import org.json.JSONObject

class OAAppListModel : IOAAPPListModel {
    override fun getOAAppList(): MutableList<TAppListType> = datas
    /**
     * Only initData sets this list; reading it before then throws, and each initData call replaces
     * it.
     */
    lateinit var datas: MutableList<TAppListType>
    override fun initData(result: String) {
        datas = ArrayList()
        val dataArray = JSONObject(result).optJSONArray("data")
        val len = dataArray.length()
        for (i in 0 until len) {
            val jo: JSONObject = dataArray.getJSONObject(i)
            val type = TAppListType(jo)
            if (type.appList.isNotEmpty())
                datas.add(type)
        }
    }
}
