/*
 * Holds one account authorization record, built either from a JSON object or from a Parcel, and
 * picks a logo URL for a given screen density. Fields are written to and read from the Parcel in
 * one fixed order. A field added on one side must be added at the same position on the other.
 */
package com.jalverix.quarolor.mine.struct

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import org.json.JSONObject

class TAccAuthorize() : Parcelable {

    var cId : String = ""
    var cAppName : String = ""
    var cAppLogo2X : String = ""
    var cAppLogo3X : String = ""
    var groupId = ""
    var uid : String = ""
    var valid : Int = 0
    var updateTime : Long = 0

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        cId = parcel.readString().toString()
        cAppName = parcel.readString().toString()
        cAppLogo2X = parcel.readString().toString()
        cAppLogo3X = parcel.readString().toString()
        groupId = parcel.readString().toString()
        uid = parcel.readString().toString()
        valid = parcel.readInt()
        updateTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cId)
        parcel.writeString(cAppName)
        parcel.writeString(cAppLogo2X)
        parcel.writeString(cAppLogo3X)
        parcel.writeString(groupId)
        parcel.writeString(uid)
        parcel.writeInt(valid)
        parcel.writeLong(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * optString yields an empty string for a missing key, and valid and updateTime default to 0,
     * so absent keys leave the same values as the field defaults.
     */
    constructor(jsonObject : JSONObject) : this() {
        cId = jsonObject.optString("cId")
        cAppName = jsonObject.optString("cAppName")
        cAppLogo2X = jsonObject.optString("cAppLogo2X")
        cAppLogo3X = jsonObject.optString("cAppLogo3X")
        groupId = jsonObject.optString("groupId")
        uid = jsonObject.optString("uid")
        valid = jsonObject.optInt("valid", 0)
        updateTime = jsonObject.optLong("updateTime", 0L)
    }

    /**
     * The logo matching the density wins when it is set; otherwise the 3X logo is preferred, then
     * 2X, then an empty string. For example, density 2 with an empty cAppLogo2X skips the first
     * two branches and returns cAppLogo3X from the third.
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
     * Android finds the Parcelable factory through a static field named CREATOR, which naming the
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<TAccAuthorize> {
        override fun createFromParcel(parcel: Parcel): TAccAuthorize {
            return TAccAuthorize(parcel)
        }

        override fun newArray(size: Int): Array<TAccAuthorize?> {
            return arrayOfNulls(size)
        }
    }
}
