/*
 * Holds an attribution item and its list of headers. Each can be built from a server JSON object
 * or from a Parcel, so it can pass between Android components. The outer item writes its three
 * strings and then the header list. THeader writes its own five strings, so each parcel
 * constructor must read fields in exactly the order its writeToParcel writes them.
 */
package com.jalverix.quarolor.oa.bean

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class TAttributionItem() : Parcelable {
    var id = ""
    var companyId = ""
    var name = ""
    var headerList = ArrayList<THeader>()

    /**
     * Creates an item with only a name; id, companyId and headerList stay at their empty defaults.
     */
    constructor(name: String) : this() {
        this.name = name
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(companyId)
        writeString(name)
        writeTypedList(headerList)
    }

    /**
     * Reads id, companyId, name and then the typed header list, the same order writeToParcel uses;
     * reordering either side would shift every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        companyId = parcel.readString().toString()
        name = parcel.readString().toString()
        headerList = parcel.createTypedArrayList(THeader.CREATOR)!!
    }

    companion object CREATOR : Parcelable.Creator<TAttributionItem> {
        override fun createFromParcel(parcel: Parcel): TAttributionItem {
            return TAttributionItem(parcel)
        }

        override fun newArray(size: Int): Array<TAttributionItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Missing keys leave the string fields as the empty string that optString returns, and a
     * missing or empty "headers" array leaves headerList empty.
     */
    constructor(ob: JSONObject) : this() {
        id = ob.optString("id")
        companyId = ob.optString("companyId")
        name = ob.optString("name")
        val array = ob.optJSONArray("headers")
        if (array != null && array.length() > 0) {
            // Adds one THeader per array element in array order, so a "headers" array of three
            // objects yields headers at indices 0 to 2.
            for (i in 0..array.length() - 1) {
                headerList.add(THeader(array.optJSONObject(i)))
            }
        }
    }

    class THeader() : Parcelable {
        var id = ""
        var projectId = ""
        var name = ""
        var employeeId = ""
        var type = ""

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
            writeString(projectId)
            writeString(name)
            writeString(employeeId)
            writeString(type)
        }

        /**
         * The read order here must match writeToParcel above: id, projectId, name, employeeId,
         * type.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString().toString()
            projectId = parcel.readString().toString()
            name = parcel.readString().toString()
            employeeId = parcel.readString().toString()
            type = parcel.readString().toString()
        }

        companion object CREATOR : Parcelable.Creator<THeader> {
            override fun createFromParcel(parcel: Parcel): THeader {
                return THeader(parcel)
            }

            override fun newArray(size: Int): Array<THeader?> {
                return arrayOfNulls(size)
            }
        }

        constructor(jsonObject: JSONObject) : this() {
            id = jsonObject.optString("id")
            projectId = jsonObject.optString("projectId")
            name = jsonObject.optString("name")
            employeeId = jsonObject.optString("employeeId")
            type = jsonObject.optString("type")
        }
    }
}
