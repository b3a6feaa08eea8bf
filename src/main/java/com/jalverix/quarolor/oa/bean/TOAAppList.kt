/*
 * Reads one OA app entry from JSON and derives a display name and an icon resource from its
 * formType.
 */
package com.jalverix.quarolor.oa.bean

import com.jalverix.quarolor.R
import org.json.JSONObject

class TOAAppList(ob: JSONObject) {

    var id = 0 //infoId
    var groupId = 0
    var formType = 0
    var seq = 0
    var updateTime = ""
    var status = 0

    var icon = 0
    var name = ""

    init {
        // The id comes from the "infoId" key, not "id".
        id = ob.optInt("infoId")
        groupId = ob.optInt("groupId")
        formType = ob.optInt("formType")
        seq = ob.optInt("seq")
        updateTime = ob.optString("updateTime")
        status = ob.optInt("status")

        // Both lookups read formType, so they must run after it is set above.
        name = getFormName()
        icon = getFormIcon()
    }

    /**
     * Codes 1 to 15 map to icons, but code 9 returns -1 instead of a resource id. Any other code,
     * including 0 for a missing formType, gets the default icon.
     */
    private fun getFormIcon(): Int {
        return when (formType) {
            1 -> R.mipmap.oa_app_icon_qj
            2 -> R.mipmap.oa_app_icon_bx
            3 -> R.mipmap.oa_app_icon_cl
            4 -> R.mipmap.oa_app_icon_jk
            5 -> R.mipmap.oa_app_icon_sl
            6 -> R.mipmap.oa_app_icon_jb
            7 -> R.mipmap.oa_app_icon_ty
            8 -> R.mipmap.oa_app_icon_fk
            9 -> -1     // 考勤异常说明
            10 -> R.mipmap.oa_app_icon_kp
            11 -> R.mipmap.oa_app_icon_wc
            12 -> R.mipmap.oa_app_icon_ht
            13 -> R.mipmap.oa_app_icon_fy

            // 日常报销
            14 -> R.mipmap.oa_app_icon_rcbx
            // 出差报销
            15 -> R.mipmap.oa_app_icon_ccbx
            else -> R.mipmap.oa_app_def_icon
        }
    }

    private fun getFormName(): String {
        // Any code outside 1 to 15 gives an empty name.
        return when (formType) {
            1 -> "请假"
            2 -> "报销"
            3 -> "差旅"
            4 -> "借款"
            5 -> "申领"
            6 -> "加班"
            7 -> "通用"
            8 -> "付款"
            9 -> "考勤异常说明"
            10 -> "开票"
            11 -> "外出"
            12 -> "合同"
            13 -> "费用"

            14 -> "日常报销"
            15 -> "差旅报销"

            else -> ""
        }
    }
}
