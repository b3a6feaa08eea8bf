/*
 * Holds the payee account for a payment: account holder, card number, city, bank, branch and
 * clearing code. It is filled from a JSON record, from picker selections or from a Parcel, and
 * getParams turns it back into a request map with the same keys the JSON constructor reads. city
 * and bankBean are nested Parcelables that may be null, and getParams leaves out their keys when
 * they are.
 */
package com.jalverix.quarolor.oa.bean

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import org.json.JSONObject

/**
 * <p>
 * 收款人信息对象
 */
class OAPayeeInfoBean() : Parcelable {
    /**
     * 银行账户人
     * <p>
     * bank Account
     */
    var bankAccount = ""

    /**
     * 银行账号
     * bank Card
     */
    var bankCard = ""

    /**
     * 收款账号地址
     */
    var city: CollectionAccCityBean? = null

    /**
     * 所属银行
     */
    var bankBean: BankBean? = null

    /**
     * 开户行
     */
    var branchBank: String = ""

    /**
     * 联行系统行号
     */
    var cnapsCode: String = ""

    /**
     * bean must not be null, because bean!! throws for null. Only its bankName is kept, as
     * branchBank, while bankBean is stored whole.
     */
    constructor(
        bankAccName: String,
        bankCard: String,
        city: CollectionAccCityBean?,
        bankBean: BankBean?,
        bean: BankBean?,
        bankNumber: String
    ) : this() {
        this.bankAccount = bankAccName
        this.bankCard = bankCard
        this.city = city
        this.bankBean = bankBean
        this.branchBank = bean!!.bankName
        this.cnapsCode = bankNumber
    }

    constructor(jsonObject: JSONObject) : this() {
        bankAccount = jsonObject.optString("bankAccount")
        bankCard = jsonObject.optString("bankCard")
        val bankCityId = jsonObject.optString("bankCityId")
        val bankCity = jsonObject.optString("bankCity")
        val bankProvinceId = jsonObject.optString("bankProvinceId")
        val bankProvince = jsonObject.optString("bankProvince")
        // Arguments go in the order name, id, parentName, parentId, so this builds a city-level
        // bean whose parent is the province.
        city = CollectionAccCityBean(bankCity, bankCityId, bankProvince, bankProvinceId)
        val bankId = jsonObject.optString("bankId")
        val bankName = jsonObject.optString("bankName")
        // This uses the two-string BankBean constructor, so the "null"-text fallbacks of the JSON
        // constructor do not apply here.
        bankBean = BankBean(bankId, bankName)
        branchBank = jsonObject.optString("branchBank")
        cnapsCode = jsonObject.optString("cnapsCode")
    }

    constructor(parcel: Parcel) : this() {
        bankAccount = parcel.readString().toString()
        bankCard = parcel.readString().toString()
        // readParcelable returns null where writeParcelable wrote null, so nullable city and
        // bankBean survive the round trip in this order.
        city = parcel.readParcelable(CollectionAccCityBean::class.java.classLoader)
        bankBean = parcel.readParcelable(BankBean::class.java.classLoader)
        branchBank = parcel.readString().toString()
        cnapsCode = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankAccount)
        parcel.writeString(bankCard)
        parcel.writeParcelable(city, flags)
        parcel.writeParcelable(bankBean, flags)
        parcel.writeString(branchBank)
        parcel.writeString(cnapsCode)
    }

    /**
     * 返回选中的收款银行信息
     */
    fun getBankName(): String {
        // A bank named "X" gives "-X"; with no bankBean the result is just "-".
        return "-" + (bankBean?.bankName ?: "")
    }

    /**
     * 获取选中的收款方的银行卡后四位
     */
    fun getPayBankLastNum(): String {
        val builder = StringBuilder();
        builder.append('（');
        // takeLast(4) returns the whole string when it is shorter, so "6222001234" gives "（1234）"
        // and "12" gives "（12）".
        builder.append(bankCard.takeLast(4));
        builder.append('）');
        return builder.toString()
    }

    /**
     * The keys mirror those read by the JSON constructor, so a payee parsed from JSON produces the
     * same fields again.
     */
    fun getParams(): Map<out String, String> {
        val map = hashMapOf<String, String>()
        map.put("bankAccount", "$bankAccount")
        map.put("bankCard", "$bankCard")
        if (city != null) {
            map.put("bankProvince", city!!.parentName)
        }
        if (city != null) {
            map.put("bankProvinceId", city!!.parentId)
        }

        if (city != null) {
            map.put("bankCity", city!!.name)
        }
        if (city != null) {
            map.put("bankCityId", city!!.id)
        }
        if (bankBean != null) {
            map.put("bankId", bankBean!!.bankId)
        }
        if (bankBean != null) {
            map.put("bankName", bankBean!!.bankName)
        }
        // branchBank and cnapsCode are always sent, even when empty.
        map.put("branchBank", branchBank)
        map.put("cnapsCode", cnapsCode)
        Log.d("dev", "OAPayeeInfoBean_getParams: $map")
        return map
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OAPayeeInfoBean> {
        override fun createFromParcel(parcel: Parcel): OAPayeeInfoBean {
            return OAPayeeInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<OAPayeeInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
