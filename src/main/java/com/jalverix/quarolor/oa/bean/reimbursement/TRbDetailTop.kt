/*
 * Models one expense line of a reimbursement, holding fee fields and trip details such as cities,
 * dates, day count, subsidy standard and head count, all as strings that start empty. An instance
 * is built from a server JSON record, from a BusinessItem trip, or from a Parcel when passed
 * between Android components. Dates from JSON and BusinessItem are cut to their date part. The two
 * getters format amounts for display, and clearExData wipes only the trip details.
 */
package com.jalverix.quarolor.oa.bean.reimbursement

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.home.popup.OATextUtils
import com.jalverix.quarolor.oa.bean.CityBean
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem
import java.text.DecimalFormat
import org.json.JSONObject

class TRbDetailTop() : Parcelable {

    var id = ""
    var formId = ""
    var feeType = ""
    var happenDate = ""
    var feeAmount = ""
    var remark = ""

    var startCity = ""
    var endCity = ""
    var startDate = ""
    var endDate = ""
    var description = ""

    // number of days, read from "dateNum"
    var heaven = ""
    var standard = ""
    var numberPeople = ""

    // 日期
    var createTime = ""
    var updateTime = ""

    var reimId = ""

    fun getFormatFeeAmount(): String {
        if (TextUtils.isEmpty(feeAmount)) {
            return ""
        } else {
            return java.text.DecimalFormat("0.00").format(feeAmount.toDouble())
        }
    }

    /**
     * Uses the same two-decimal formatting for the subsidy standard, so "150" gives "150.00".
     */
    fun getStandardAmount(): String {
        if (TextUtils.isEmpty(standard)) {
            return ""
        } else {
            return java.text.DecimalFormat("0.00").format(standard.toDouble())
        }
    }

    /**
     * Empties the trip-specific fields while keeping fee type, amount, happen date, remark, ids
     * and timestamps.
     */
    fun clearExData() {
        startCity = ""
        endCity = ""
        startDate = ""
        endDate = ""
        description = ""
        heaven = ""
        standard = ""
        numberPeople = ""
    }

    /**
     * Writes twelve fields in a fixed order that the Parcel constructor reads back in the same
     * order, so a field added or moved here must change there too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(feeType)
        parcel.writeString(happenDate)
        parcel.writeString(feeAmount)
        parcel.writeString(remark)
        parcel.writeString(startCity)
        parcel.writeString(endCity)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(description)
        parcel.writeString(heaven)
        parcel.writeString(standard)
        parcel.writeString(numberPeople)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that Android's Parcelable
     * mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TRbDetailTop> {
        override fun createFromParcel(parcel: Parcel): TRbDetailTop {
            return TRbDetailTop(parcel)
        }

        override fun newArray(size: Int): Array<TRbDetailTop?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        feeType = parcel.readString().toString()
        happenDate = parcel.readString().toString()
        feeAmount = parcel.readString().toString()
        remark = parcel.readString().toString()
        startCity = parcel.readString().toString()
        endCity = parcel.readString().toString()
        startDate = parcel.readString().toString()
        endDate = parcel.readString().toString()
        description = parcel.readString().toString()
        heaven = parcel.readString().toString()
        standard = parcel.readString().toString()
        numberPeople = parcel.readString().toString()
    }

    /**
     * The description "其他" becomes "其他交通" and other descriptions are copied unchanged, and
     * happenDate takes the start date once its time part is removed.
     */
    constructor(businessItem: BusinessItem) : this() {
        feeType = if (businessItem.describle == "其他") "其他交通" else businessItem.describle
        startDate = businessItem.startTime
        endDate = businessItem.endTime
        startCity = businessItem.leaveForCity.name
        endCity = businessItem.arriveCity.name

        // keep only the date part of "date time" values
        if (!TextUtils.isEmpty(startDate)) {
            val split = TextUtils.split(startDate, " ")
            if (split.size > 0) {
                // A value without a space gives a one-element array, so it is kept whole.
                startDate = split[0]
            }
        }
        if (!TextUtils.isEmpty(endDate)) {
            val split = TextUtils.split(endDate, " ")
            if (split.size > 0) {
                endDate = split[0]
            }
        }
        happenDate = startDate
    }

    /**
     * Maps server names onto properties: startPoint and finishPoint become the cities, startTime
     * and finishTime the dates, and pplNum the head count. Every value passes through
     * OATextUtils.removeNull.
     */
    constructor(json: JSONObject) : this() {
        id = OATextUtils.removeNull(json.optString("id"))
        formId = OATextUtils.removeNull(json.optString("formId"))
        reimId = OATextUtils.removeNull(json.optString("reimId"))

        feeType = OATextUtils.removeNull(json.optString("feeType"))
        // Drops thousands separators so getFormatFeeAmount can parse the amount, so "1,234.5" is
        // stored as "1234.5".
        feeAmount = OATextUtils.removeNull(json.optString("feeAmount").replace(",", ""))
        happenDate = OATextUtils.removeNull(json.optString("happenDate").replace("00:00:00", ""))
        remark = OATextUtils.removeNull(json.optString("remark"))

        startCity = OATextUtils.removeNull(json.optString("startPoint"))
        startDate = OATextUtils.removeNull(json.optString("startTime"))
        endCity = OATextUtils.removeNull(json.optString("finishPoint"))
        endDate = OATextUtils.removeNull(json.optString("finishTime"))
        description = OATextUtils.removeNull(json.optString("seatType"))
        // When seatType is empty, the description falls back to consumerCity.
        if (TextUtils.isEmpty(description)) {
            description = OATextUtils.removeNull(json.optString("consumerCity"))
        }

        numberPeople = OATextUtils.removeNull(json.optString("pplNum"))
        heaven = OATextUtils.removeNull(json.optString("dateNum"))
        standard = OATextUtils.removeNull(json.optString("subsidyStandard"))

        createTime = OATextUtils.removeNull(json.optString("createTime"))
        updateTime = OATextUtils.removeNull(json.optString("updateTime"))

        // keep only the date part of "date time" values
        if (!TextUtils.isEmpty(startDate)) {
            val split = TextUtils.split(startDate, " ")
            if (split.size > 0) {
                startDate = split[0]
            }
        }
        if (!TextUtils.isEmpty(endDate)) {
            val split = TextUtils.split(endDate, " ")
            if (split.size > 0) {
                endDate = split[0]
            }
        }
    }
}
