/*
 * Holds one label (numeric id, name and icon text) and converts it from a JSON object or to and
 * from an Android Parcel. The Parcel write order (id, name, icon) must match the read order in the
 * Parcel constructor, and CREATOR lets Android rebuild items, for example from an intent extra
 * list.
 */
package com.jalverix.quarolor.bean

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class LabelItem() : Parcelable {
    var id = 0
    lateinit var name: String
    lateinit var icon: String

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        icon = parcel.readString()
    }

    /**
     * With a null object, name and icon stay uninitialized, and reading them then throws;
     * optString gives an empty string for missing keys.
     */
    constructor(jsonObject: JSONObject?) : this() {
        if (jsonObject != null) {
            id = jsonObject.optInt("id")
            name = jsonObject.optString("name")
            icon = jsonObject.optString("icon")
        }
    }

    companion object CREATOR : Parcelable.Creator<LabelItem> {
        override fun createFromParcel(parcel: Parcel): LabelItem {
            return LabelItem(parcel)
        }

        override fun newArray(size: Int): Array<LabelItem?> {
            return arrayOfNulls(size)
        }
    }

}
