/*
 * Holds a cost type read from JSON, or built directly from an id and a name.
 */
package com.jalverix.quarolor.oa.bean

import org.json.JSONObject

class TCostType {
    var id = 0//id
    var classId = 0
    var typeName = ""   //name
    var companyId = ""
    var source = 0
    var state = false
    var createTime = ""
    var updateTime = ""

    /**
     * Missing keys give 0 for the integer fields, false for state and an empty string for the text
     * fields.
     */
    constructor(jsonObject: JSONObject) {
        id = jsonObject.optInt("id")
        classId = jsonObject.optInt("classId")
        companyId = jsonObject.optString("companyId")
        typeName = jsonObject.optString("typeName")
        source = jsonObject.optInt("source")
        state = jsonObject.optBoolean("state")
        createTime = jsonObject.optString("createTime")
        updateTime = jsonObject.optString("updateTime")
    }

    constructor(id: Int, name: String) {
        this.id = id
        typeName = name
    }
}
