/*
 * Holds one bank's id, its name and an index letter, and passes them between components through
 * Parcelable. A bean can be built empty, from an id and name, from a JSON record or from a Parcel.
 * bankFirstPy starts as "#" and is replaced by AppUtils.getFirstLetter(bankName) only when the
 * name is non-empty.
 */
package com.jalverix.quarolor.oa.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.util2.AppUtils
import org.json.JSONObject

/**
 * <p>
 * 所属银行数据类
 */
class BankBean : Parcelable {
    var bankId: String = ""
    var bankName: String = ""
    /**
     * Stays "#" for the no-arg constructor and whenever the name given is empty.
     */
    var bankFirstPy: String = "#"

    constructor()

    constructor(bankId: String, bankName: String) {
        this.bankId = bankId
        this.bankName = bankName
        if (!TextUtils.isEmpty(bankName)) {
            bankFirstPy = AppUtils.getFirstLetter(bankName)
        }
    }

    constructor(json: JSONObject) {
        bankId = json.optString("bankId")
        bankName = json.optString("bankName")
        // Android's optString returns the text "null" for an explicit JSON null but "" for a
        // missing key, so instOutCode is used only in the explicit-null case.
        if (TextUtils.equals("null", bankId)) {
            bankId = json.optString("instOutCode")
        }
        if (TextUtils.equals("null", bankName)) {
            bankName = json.optString("subbranchName")
        }
        // Runs after the fallbacks, so the letter comes from subbranchName when that replaced
        // bankName.
        if (!TextUtils.isEmpty(bankName)) {
            bankFirstPy = AppUtils.getFirstLetter(bankName)
        }
    }

    constructor(parcel: Parcel) {
        // Reads must follow the order in writeToParcel; toString() turns a null read into the text
        // "null".
        bankId = parcel.readString().toString()
        bankName = parcel.readString().toString()
        bankFirstPy = parcel.readString().toString()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankId)
        parcel.writeString(bankName)
        parcel.writeString(bankFirstPy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankBean> {
        override fun createFromParcel(parcel: Parcel): BankBean {
            return BankBean(parcel)
        }

        override fun newArray(size: Int): Array<BankBean?> {
            return arrayOfNulls(size)
        }
    }

}
