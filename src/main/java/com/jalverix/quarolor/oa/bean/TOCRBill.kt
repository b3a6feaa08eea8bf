/*
 * Holds one bill's fields, every one as a String, and carries them between Android components as a
 * Parcelable. A bill is built either from a JSONObject, with each value passed through
 * OATextUtils.removeNull, or from a Parcel, which must be read in the same order writeToParcel
 * writes it. The json property turns the bean back into a JSONObject through Gson. The format
 * getters show amount strings with two decimals and treat an empty amount as zero.
 */
package com.jalverix.quarolor.oa.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.home.popup.OATextUtils
import com.google.gson.Gson
import java.text.DecimalFormat
import org.json.JSONArray
import org.json.JSONObject

class TOCRBill() : Parcelable {

    /**
     * Reads 22 keys; org.json optString gives "" for a missing key. dataCheck, source and type_id
     * are not read, so they keep their defaults: "", "0" and "".
     */
    constructor(json: JSONObject) : this() {
        id = OATextUtils.removeNull(json.optString("id"))
        formId = OATextUtils.removeNull(json.optString("formId"))
        detailId = OATextUtils.removeNull(json.optString("detailId"))
        invoiceCategory = OATextUtils.removeNull(json.optString("invoiceCategory"))
        invoiceLine = OATextUtils.removeNull(json.optString("invoiceLine"))
        // A value ending in a space and "00:00:00" loses the midnight part, and trim removes the
        // space left behind. Any other time of day stays in the string.
        invoiceTime = OATextUtils.removeNull(json.optString("invoiceTime").replace("00:00:00", "").trim())
        taxAmount = OATextUtils.removeNull(json.optString("taxAmount"))
        ticketAmount = OATextUtils.removeNull(json.optString("ticketAmount"))
        taxFreeAmount = OATextUtils.removeNull(json.optString("taxFreeAmount"))
        totalTax = OATextUtils.removeNull(json.optString("totalTax"))
        buyerName = OATextUtils.removeNull(json.optString("buyerName"))

        fuelSurcharge = OATextUtils.removeNull(json.optString("fuelSurcharge"))

        fundAmount = OATextUtils.removeNull(json.optString("fundAmount"))

        otherTaxAmount = OATextUtils.removeNull(json.optString("otherTaxAmount"))

        seatLevel = OATextUtils.removeNull(json.optString("seatLevel"))
        departure = OATextUtils.removeNull(json.optString("departure"))
        destination = OATextUtils.removeNull(json.optString("destination"))
        trainNo = OATextUtils.removeNull(json.optString("trainNo"))
        seatNo = OATextUtils.removeNull(json.optString("seatNo"))
        carNo = OATextUtils.removeNull(json.optString("carNo"))
        flightNo = OATextUtils.removeNull(json.optString("flightNo"))
        fileList = OATextUtils.removeNull(json.optString("fileList"))

    }

    /**
     * Reads the 25 strings in exactly the order writeToParcel writes them, so reordering either
     * method shifts every later field. A null read from the parcel becomes the four-letter text
     * "null", not an empty string.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: "null"
        detailId = parcel.readString() ?: "null"
        invoiceCategory = parcel.readString() ?: "null"
        invoiceLine = parcel.readString() ?: "null"
        invoiceTime = parcel.readString() ?: "null"
        otherTaxAmount = parcel.readString() ?: "null"
        ticketAmount = parcel.readString() ?: "null"
        taxAmount = parcel.readString() ?: "null"
        taxFreeAmount = parcel.readString() ?: "null"
        totalTax = parcel.readString() ?: "null"
        buyerName = parcel.readString() ?: "null"
        fuelSurcharge = parcel.readString() ?: "null"
        fundAmount = parcel.readString() ?: "null"
        seatLevel = parcel.readString() ?: "null"
        departure = parcel.readString() ?: "null"
        destination = parcel.readString() ?: "null"
        trainNo = parcel.readString() ?: "null"
        seatNo = parcel.readString() ?: "null"
        carNo = parcel.readString() ?: "null"
        flightNo = parcel.readString() ?: "null"
        fileList = parcel.readString() ?: "null"
        dataCheck = parcel.readString() ?: "null"
        source = parcel.readString() ?: "null"
        type_id = parcel.readString() ?: "null"
        formId = parcel.readString() ?: "null"
    }

    /**
     * Gson skips transient fields by default, so the formatter never appears in the json output.
     */
    @Transient
    var decimalFormat: DecimalFormat = DecimalFormat("0.00")

    // An empty amount counts as zero
    fun optAmount(str: String): Double {
        return (if (TextUtils.isEmpty(str)) "0.00" else str).toDouble()
    }

    var id: String = ""
    var formId: String = ""

    var detailId: String = ""

    var invoiceCategory: String = "";

    var invoiceLine: String = ""
    var invoiceTime: String = ""

    //其它税额
    var otherTaxAmount: String = ""

    //票价金额
    var ticketAmount: String = ""


    var taxAmount: String = ""

    //除税总额
    var taxFreeAmount: String = ""

    //价税合计
    var totalTax: String = ""


    var buyerName: String = ""

    //燃油附加费
    var fuelSurcharge: String = ""

    //基建费
    var fundAmount: String = ""

    var seatLevel: String = ""
    var departure: String = ""
    var destination: String = ""
    var trainNo: String = ""
    var seatNo: String = ""
    var carNo: String = ""

    var flightNo: String = ""

    var fileList: String = ""

    var dataCheck: String = ""
    /**
     * Defaults to "0". Only the parcel constructor overwrites it.
     */
    var source: String = "0"

    var type_id: String = ""


    // fileList is held as a string and sent as a JSON array
    val json: JSONObject
        get() {
            // Gson serialises the backing fields only, so the computed getters such as amount and
            // date add no keys.
            val json = Gson().toJson(this)
            val result = JSONObject(json)

            // An empty fileList is dropped from the result. Any non-empty value must be JSON array
            // text, or the JSONArray constructor throws JSONException.
            val jsonArray = result.remove("fileList")
            if (!TextUtils.isEmpty(jsonArray.toString()))
                result.put("fileList", JSONArray(jsonArray.toString()))
            // Takes invoiceTime out and puts it back as its string form, so the key keeps a string
            // value.
            result.put("invoiceTime", result.remove("invoiceTime").toString())
            return result
        }


    /**
     * Formats taxAmount, not the total. For example, "12.5" gives "12.50" and "" gives "0.00".
     * DecimalFormat uses the default locale's symbols, so the decimal separator can differ by
     * device.
     */
    val amount: String
        get() = decimalFormat.format(optAmount(taxAmount))

    val formatTicketAmount: String
        get() = decimalFormat.format(optAmount(ticketAmount))


    val formatTaxFreeAmount: String
        get() = decimalFormat.format(optAmount(taxFreeAmount))

    val formatTotalTax: String
        get() = decimalFormat.format(optAmount(totalTax))

    //    获取燃油附加费
    val formatFuelSurcharge: String
        get() = decimalFormat.format(optAmount(fuelSurcharge))

    val formatOtherTaxAmount: String
        get() = decimalFormat.format(optAmount(otherTaxAmount))


    val formatFundAmount: String
        get() = decimalFormat.format(optAmount(fundAmount))


    /**
     * Removes "00:00:00" but does not trim, so a trailing space can remain. For bills built from
     * JSON the constructor has already stripped it.
     */
    val date: String
        get() = invoiceTime.replace("00:00:00", "")

    /**
     * Returns invoiceCategory, not type_id.
     */
    val type: String
        get() = invoiceCategory

    /**
     * The write order must mirror the parcel constructor field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(detailId)
        parcel.writeString(invoiceCategory)
        parcel.writeString(invoiceLine)
        parcel.writeString(invoiceTime)
        parcel.writeString(otherTaxAmount)
        parcel.writeString(ticketAmount)
        parcel.writeString(taxAmount)
        parcel.writeString(taxFreeAmount)
        parcel.writeString(totalTax)
        parcel.writeString(buyerName)
        parcel.writeString(fuelSurcharge)
        parcel.writeString(fundAmount)
        parcel.writeString(seatLevel)
        parcel.writeString(departure)
        parcel.writeString(destination)
        parcel.writeString(trainNo)
        parcel.writeString(seatNo)
        parcel.writeString(carNo)
        parcel.writeString(flightNo)
        parcel.writeString(fileList)
        parcel.writeString(dataCheck)
        parcel.writeString(source)
        parcel.writeString(type_id)
        parcel.writeString(formId)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR. newArray returns an array filled with nulls,
     * ready for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<TOCRBill> {
        override fun createFromParcel(parcel: Parcel): TOCRBill {
            return TOCRBill(parcel)
        }

        override fun newArray(size: Int): Array<TOCRBill?> {
            return arrayOfNulls(size)
        }
    }


}
