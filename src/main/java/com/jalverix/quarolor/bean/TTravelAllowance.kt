/*
 * Models one travel allowance entry: days, per-day standard and number of people kept as strings,
 * plus a computed amount, a checkAmount and an id. An entry comes from the three-string
 * constructor, a JSON object or a Parcel. checkData reports the first empty input as a prompt, and
 * updateAmount multiplies the three inputs into amount, which only this class can set.
 */
package com.jalverix.quarolor.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import org.json.JSONObject

class TTravelAllowance : Parcelable {

    var days: String = ""//天数

    var standard: String = ""//补贴标准

    var pplNum: String = ""//同行人数

    var id = ""

    var amount = 0.0
        private set
    var checkAmount= 0.0

    constructor(fewDays: String, standard: String, peopleNumber: String) {
        this.days = fewDays
        this.standard = standard
        this.pplNum = peopleNumber
    }


    /**
     * 校验数据
     */
    fun checkData(): String {
        // Fields are checked in the order days, standard, people, so only the first missing one is
        // reported; an empty string means all three are filled.
        if (days.isEmpty()) return "请填写，天数"
        if (standard.isEmpty()) return "请填写，补贴标准"
        if (pplNum.isEmpty()) return "请填写，人数"
        return ""
    }


    /**
     * 计算金额
     */
    fun updateAmount(): Double {
        return if (!TextUtils.isEmpty(days) && !TextUtils.isEmpty(standard) && !TextUtils.isEmpty(pplNum)) {
           // Example: days "3", standard "150.5", people "2" give 3 × 150.5 × 2 = 903.0; people is
           // parsed as an integer, so "2.5" or any non-numeric text throws NumberFormatException.
           amount =  days.toDouble() * standard.toDouble() * pplNum.toInt()
            amount
        } else {
            // Any empty input resets amount to zero instead of keeping an earlier result.
            amount = 0.0
            amount
        }
    }

    /**
     * The field order here must mirror the Parcel constructor exactly, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(days)
        parcel.writeString(standard)
        parcel.writeString(pplNum)
        parcel.writeDouble(amount)
        parcel.writeDouble(checkAmount)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) {
        // toString on a null read yields the text "null" rather than throwing.
        days = parcel.readString().toString()
        standard = parcel.readString().toString()
        pplNum = parcel.readString().toString()
        amount = parcel.readDouble()
        checkAmount= parcel.readDouble()
        id = parcel.readString().toString()
    }

    constructor(ob: JSONObject) {
        days = ob.optString("days")
        standard = ob.optString("standard")
        pplNum = ob.optString("pplNum")
        // The check skips a key holding an empty string, leaving 0.0; otherwise optDouble parses
        // the value and falls back to 0.0 if it is not numeric.
        if (!TextUtils.isEmpty(ob.optString("amount", "0.0"))) {
            amount = ob.optDouble("amount", 0.0)
        }
        if (!TextUtils.isEmpty(ob.optString("checkAmount", "0.0"))) {
            checkAmount = ob.optDouble("checkAmount", 0.0)
        }
        id = ob.optString("id")
    }

    companion object CREATOR : Parcelable.Creator<TTravelAllowance> {
        override fun createFromParcel(parcel: Parcel): TTravelAllowance {
            return TTravelAllowance(parcel)
        }

        override fun newArray(size: Int): Array<TTravelAllowance?> {
            return arrayOfNulls(size)
        }
    }

}
