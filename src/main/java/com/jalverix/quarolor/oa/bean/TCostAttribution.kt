/*
 * Holds one cost-sharing line: department, project, shared amount, reviewed amount and remark. An
 * instance is filled from JSON, checked with checkData and sent back with getJson. It is also
 * Parcelable, and its parcel constructor and writeToParcel use the same nine-field order. The
 * companion's tempJson is a lighter JSON reader than the JSON constructor.
 */
package com.jalverix.quarolor.oa.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.home.popup.OATextUtils
import org.json.JSONException
import org.json.JSONObject

class TCostAttribution() : Parcelable{
    var deptId = ""
    var deptName = ""
    /**
     * Starts as a non-empty placeholder, so a new instance passes the project check in checkData
     * until this is cleared.
     */
    var projectName = "无"
    var projectId = ""
    var projectHeadId = ""
    var amount = ""     //分摊金额
    var checkAmount = "" //审核金额
    var remark = ""
    var id = ""

    /**
     * A non-empty "dept" such as "1#财务部" splits into deptId "1" and deptName "财务部". A value
     * without "#" leaves both empty. The separate deptId and deptName keys are read only when
     * "dept" is missing or empty.
     */
    constructor(ob: JSONObject) : this() {
        val dept = ob.optString("dept")
        if (!TextUtils.isEmpty(dept)) {
            val list = dept.split("#")
            if (list.size >= 2) {
                deptId = list[0]
                deptName = list[1]
            }
        } else {
            deptId = OATextUtils.removeNull(ob.optString("deptId"))
            deptName = OATextUtils.removeNull(ob.optString("deptName"))
        }
        projectName = OATextUtils.removeNull(ob.optString("projectName"))
        projectId = OATextUtils.removeNull(ob.optString("projectId"))
        projectHeadId = OATextUtils.removeNull(ob.optString("projectHeadId"))
        amount = OATextUtils.removeNull(ob.optString("amount"))
        checkAmount = OATextUtils.removeNull(ob.optString("checkAmount"))
        remark = OATextUtils.removeNull(ob.optString("remark"))
        id = OATextUtils.removeNull(ob.optString("id"))
    }

    /**
     * Returns the message for the first empty field, checking department, then project, then
     * amount; an empty string means all three are filled.
     */
    fun checkData(): String {
        if (deptName.isEmpty()) {
            return "请选择，归属部门"
        } else if (projectName.isEmpty()) {
            return "请选择，归属项目"
        } else if (amount.isEmpty()) {
            return "请填写，分摊金额"
        }
        return ""
    }

    @Throws(JSONException::class)
    fun getJson(): JSONObject {
        val json = JSONObject()
        json.put("deptName", deptName)
        json.put("deptId", deptId)

        json.put("projectName", projectName)
        json.put("projectHeadId", projectHeadId)

        json.put("amount", amount)
        json.put("remark", remark)
        return json
    }

    constructor(parcel: Parcel) : this() {
        deptId = parcel.readString().toString()
        deptName = parcel.readString().toString()
        projectName = parcel.readString().toString()
        projectId = parcel.readString().toString()
        projectHeadId = parcel.readString().toString()
        amount = parcel.readString().toString()
        checkAmount = parcel.readString().toString()
        remark = parcel.readString().toString()
        id = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(deptId)
        writeString(deptName)
        writeString(projectName)
        writeString(projectId)
        writeString(projectHeadId)
        writeString(amount)
        writeString(checkAmount)
        writeString(remark)
        writeString(id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TCostAttribution> {
        /**
         * 支持 "1#财务部" 格式
         */
        @JvmStatic
        fun tempJson(ob: JSONObject): TCostAttribution {
            // Unlike the JSON constructor, this neither falls back to the deptId and deptName keys
            // nor passes values through OATextUtils.removeNull, and it leaves checkAmount and id
            // empty.
            val ca = TCostAttribution()
            val dept = ob.optString("dept")
            if (!TextUtils.isEmpty(dept)) { // ->  "1#财务部"
                val list = dept.split("#")
                if (list.size >= 2) {
                    ca.deptId = list[0]
                    ca.deptName = list[1]
                }
            }
            ca.projectId = ob.optString("projectId")
            ca.projectHeadId = ob.optString("projectHeadId")
            ca.projectName = ob.optString("projectName")
            ca.remark = ob.optString("remark")
            ca.amount = ob.optString("amount")
            return ca
        }

        override fun createFromParcel(parcel: Parcel): TCostAttribution {
            return TCostAttribution(parcel)
        }

        override fun newArray(size: Int): Array<TCostAttribution?> {
            return arrayOfNulls(size)
        }
    }

}
