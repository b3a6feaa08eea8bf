/*
 * Holds one user status entry (a name plus select and edit flags) and maps it to a view
 * visibility, a background drawable and an icon resource for a status list. Values come from the
 * constructors, one of which reads "name", "select" and "edit" from JSON.
 */
package com.jalverix.quarolor.home.struct

import android.view.View
import com.jalverix.quarolor.R
import org.json.JSONObject

class TMineStatus {
    var name = ""
    var select = 0
    var edit = 0

    constructor()

    constructor(name: String) {
        this.name = name
    }

    constructor(name: String, select: Int, edit: Int) {
        this.name = name
        this.select = select
        this.edit = edit
    }

    /**
     * A missing "select" or "edit" defaults to 0, and a missing "name" gives an empty string.
     */
    constructor(json: JSONObject) {
        name = json.optString("name")
        select = json.optInt("select", 0)
        edit = json.optInt("edit", 0)
    }

    /**
     * The delete control shows only when delete mode is on and edit is 1; with edit 0 it stays
     * hidden even in delete mode.
     */
    fun delVisibility(isDelete: Boolean): Int {
        return if (!isDelete || edit != 1) View.GONE else View.VISIBLE
    }

    fun selectTagVisibility(selected: Boolean): Int {
        return if (selected) View.VISIBLE else View.GONE
    }

    fun getItemBg(selected: Boolean): Int {
        return if (selected) R.drawable.mine_status_selected else R.drawable.ranking_list_bg_white
    }

    /**
     * Matches the exact name text; any other name, including an empty one, gets the default icon.
     */
    fun getIconResId(): Int {
        when (name) {
            "添加新状态" -> return R.mipmap.mine_status_add
            "添加状态…" -> return R.mipmap.user_status_add_icon
            "外出中" -> return R.mipmap.mine_status_out_icon
            "会议中" -> return R.mipmap.mine_status_meeting_icon
            "奋斗中" -> return R.mipmap.mine_status_struggle_icon
            "休息中" -> return R.mipmap.mine_status_vacation_icon
            "加班中" -> return R.mipmap.mine_status_work_icon
        }
        return R.mipmap.mine_status_default_icon
    }
}
