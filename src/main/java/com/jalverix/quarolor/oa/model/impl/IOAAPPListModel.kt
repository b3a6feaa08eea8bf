/*
 * Loads app-list groups from a response string, and initData must run before getOAAppList.
 */
package com.jalverix.quarolor.oa.model.impl

import com.jalverix.quarolor.oa.bean.TAppListType

interface IOAAPPListModel {
    fun initData(result:String)
    fun getOAAppList():MutableList<TAppListType>
}
