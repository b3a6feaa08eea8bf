package com.jalverix.quarolor.oa.bean

import org.json.JSONException
import org.json.JSONObject

/**
 * Parses one app-list group from JSON, keeping its metadata and only the processes whose status is
 * 1. num counts every entry in processList, so it can be larger than appList.size.
 */
class TAppListType {
    var appList: ArrayList<TOAAppList> = ArrayList()

    //            "id":"具体",
    var id = 0

    //                "companyId":"公司id",
    var companyId: String

    //                "updateTime":"更新时间",
    var updateTime: String

    //                "seq":1,
    var seq = 0

    //                "createTime":"创建时间",
    var createTime: String

    //                "name":"名称",
    var name: String

    //                "num":"数量",
    var num = 0

    @Throws(JSONException::class)
    constructor(ob: JSONObject) {
        id = ob.optInt("id")
        companyId = ob.optString("companyId")
        name = ob.optString("name")
        seq = ob.optInt("seq")
        createTime = ob.optString("createTime")
        updateTime = ob.optString("updateTime")
        // optJSONArray returns null when processList is missing, which is treated as an
        // empty group.
        val processList = ob.optJSONArray("processList")
        // For three entries where one has status 1, num is 3 and appList holds one item.
        num = processList?.length() ?: 0
        if (num > 0) {
            for (i in 0 until processList.length()) {
                // getJSONObject throws JSONException when an entry is not an object, and the
                // constructor declares that through @Throws.
                val item = processList.getJSONObject(i)
                TOAAppList(item).let {
                    // 只保留 status 为 1 的流程
                    if(it.status == 1) {
                        appList.add(it)
                    }
                }
            }

        }

    }
}
