/*
 * Holds one authorization rule for an app (name, id, type, two logos, a URL and an agreement),
 * loaded from JSON or from a Parcel, and chooses a logo by density. The Parcel constructor and
 * writeToParcel must keep the same field order, or every later field is read from the wrong slot.
 */
package com.jalverix.quarolor.mine.struct

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import org.json.JSONObject

class TAuthRule() : Parcelable {

    var valid = false
    var appName = ""
    var appId = ""
    var type = 0
    var cAppLogo2X = ""
    var cAppLogo3X = ""
    var url = ""
    var agreement = ""

    constructor(parcel: Parcel) : this() {
        // valid travels through the Parcel as an int: 1 reads back as true, and any other value
        // reads back as false.
        valid = parcel.readInt() == 1
        appName = parcel.readString().toString()
        appId = parcel.readString().toString()
        type = parcel.readInt()
        cAppLogo2X = parcel.readString().toString()
        cAppLogo3X = parcel.readString().toString()
        url = parcel.readString().toString()
        agreement = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (valid) 1 else 0)
        parcel.writeString(appName)
        parcel.writeString(appId)
        parcel.writeInt(type)
        parcel.writeString(cAppLogo2X)
        parcel.writeString(cAppLogo3X)
        parcel.writeString(url)
        parcel.writeString(agreement)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(jsonObject : JSONObject) : this() {
        // A missing "valid" key yields false and a missing "type" yields 0, matching the field
        // defaults.
        valid = jsonObject.optBoolean("valid")
        appName = jsonObject.optString("appName")
        appId = jsonObject.optString("appId")
        type = jsonObject.optInt("type")
        cAppLogo2X = jsonObject.optString("cAppLogo2X")
        cAppLogo3X = jsonObject.optString("cAppLogo3X")
        url = jsonObject.optString("url")
        agreement = jsonObject.optString("agreement")
    }

    /**
     * Same fallback as the account record: density 3 with an empty cAppLogo3X fails the first
     * three branches, returns cAppLogo2X if it is set, and otherwise returns "".
     */
    fun getPreferLogo(density : Int) : String {
        return when {
            (density == 2 && !TextUtils.isEmpty(cAppLogo2X)) -> {
                cAppLogo2X
            }
            (density == 3 && !TextUtils.isEmpty(cAppLogo3X)) -> {
                cAppLogo3X
            }
            (!TextUtils.isEmpty(cAppLogo3X)) -> {
                cAppLogo3X
            }
            (!TextUtils.isEmpty(cAppLogo2X)) -> {
                cAppLogo2X
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Named CREATOR so that the companion becomes the static field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<TAuthRule> {
        override fun createFromParcel(parcel: Parcel): TAuthRule {
            return TAuthRule(parcel)
        }

        override fun newArray(size: Int): Array<TAuthRule?> {
            return arrayOfNulls(size)
        }
    }
}
