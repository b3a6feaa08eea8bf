/*
 * Fills MineStatusAct from the status-list response. It sets the selection limit on both activity
 * and adapter, appends one TMineStatus per JSON state, adds a trailing "add new status" entry and
 * then refreshes the adapter.
 */
package app.home.listener

import app.net.ApiCallback
import com.jalverix.quarolor.home.activity.MineStatusAct
import com.jalverix.quarolor.home.struct.TMineStatus
import org.json.JSONArray
import org.json.JSONObject

/**
 * 状态列表回调
 */
class StatusListCallback(
    private val activity: MineStatusAct
) : ApiCallback<JSONObject>() {
    override fun success(json: JSONObject?) {
        // A missing key gives 9; a null json throws here.
        activity.maxCount = json?.optInt("userStateLimit", 9)!!
        activity.adapter.maxCount = activity.maxCount

        val jsonStatus: JSONArray = json.optJSONArray("userStates")
            ?: throw NullPointerException()
        val jsonLen = jsonStatus.length()
        for (i in 0 until jsonLen) {
            val jsonItem = jsonStatus.optJSONObject(i)
            val item = TMineStatus(jsonItem)
            if (item.select == 1) {
                // Stored one past the JSON index, e.g. i = 2 gives 3; if several states are
                // selected, the last one wins.
                activity.oSelectPosition = i + 1
                activity.adapter.selectedPosition = activity.oSelectPosition
            }
            activity.datas.add(item)
        }
        activity.datas.add(TMineStatus("添加新状态"))

        if (!activity.datas.isEmpty()) {
            activity.adapter.notifyDataSetChanged()
        }
    }
}
