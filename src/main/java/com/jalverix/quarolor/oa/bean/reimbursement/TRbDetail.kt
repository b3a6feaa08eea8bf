/*
 * Holds one reimbursement expense line: a header object plus lists of invoice bills and
 * cost-sharing entries, built from JSON, from a BusinessItem or from a Parcel. checkData validates
 * the header fields by fee type and then checks that the shares add up to the fee, while the sum
 * and JSON helpers produce totals and request arrays. transformList flattens everything into one
 * mixed list of header, integer row markers, bills, shares and button markers, and remove and the
 * update methods change the lists it reads. Parceling writes and reads the three parts in a fixed
 * order.
 */
package com.jalverix.quarolor.oa.bean.reimbursement

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.TOCRBill
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem

import app.cache2.NumberFormatter

import java.math.BigDecimal
import java.text.DecimalFormat

import org.json.JSONArray
import org.json.JSONObject

class TRbDetail() : Parcelable {
    var trbDetailTop: TRbDetailTop = TRbDetailTop()
    var invoices: MutableList<TOCRBill> = mutableListOf()
    var costSharings: MutableList<TCostAttribution> = mutableListOf()

    // Row markers placed between the entries returned by transformList
    val INVOICE_TITLE = 0
    val SHARE_TITLE = 1
    val INVOICE_BTN = 2
    val SHARE_BTN = 3

    /**
     * Reads in the same order that writeToParcel writes: header, bills, shares. Each !! throws if
     * that part comes back null.
     */
    constructor(parcel: Parcel) : this() {
        trbDetailTop = parcel.readParcelable<TRbDetailTop>(TRbDetailTop::class.java.classLoader)!!
        invoices = parcel.createTypedArrayList(TOCRBill.CREATOR)!!
        costSharings = parcel.createTypedArrayList(TCostAttribution.CREATOR)!!
    }

    constructor(bean: BusinessItem) : this() {
        trbDetailTop = TRbDetailTop(bean)
    }

    /**
     * A missing or empty detailBillList or feeDetailList array leaves the matching list empty.
     * Otherwise each element becomes one bill or one share, in array order.
     */
    constructor(json: JSONObject) : this() {
        trbDetailTop = TRbDetailTop(json)
        val billList=json.optJSONArray("detailBillList")
        billList?.let {
            if(billList.length()>0){
                for (i in 0..billList.length() - 1) {
                    val b = billList.optJSONObject(i)
                    invoices.add(TOCRBill(b))
                }
            }
        }

        val feeDetailList=json.optJSONArray("feeDetailList")
        feeDetailList?.let {
            if (feeDetailList.length()>0){
                for (i in 0..feeDetailList.length()-1){
                    val b = feeDetailList.optJSONObject(i)
                    costSharings.add(TCostAttribution(b))
                }
            }
        }
    }

    /**
     * Returns an empty string when the detail is valid, otherwise the message for the first failed
     * check. The three common fields are checked first, then the fields required by the fee type,
     * then the share total. Fee types outside the listed branches skip the type-specific checks.
     */
    fun checkData(): String {
        if (TextUtils.isEmpty(trbDetailTop.feeType)) return "请选择费用类型"
        if (TextUtils.isEmpty(trbDetailTop.happenDate)) return "请选择发生日期"
        if (TextUtils.isEmpty(trbDetailTop.feeAmount)) return "请输入费用金额"
        when (trbDetailTop.feeType) {
            "机票","火车"->{
                if (TextUtils.isEmpty(trbDetailTop.startCity)||TextUtils.isEmpty(trbDetailTop.endCity)) return "请选择城市"
                if (TextUtils.isEmpty(trbDetailTop.startDate)||TextUtils.isEmpty(trbDetailTop.endDate)) return "请选择时间"
                // The wording of this message depends on whether the fee type is the first of the
                // two types in this branch.
                if (TextUtils.isEmpty(trbDetailTop.description)) return "请选择${if (TextUtils.equals(trbDetailTop.feeType,"机票")) "舱位" else "座位"}类型"
            }

            "出差补贴"->{
                if (TextUtils.isEmpty(trbDetailTop.heaven)) return "请输入天数"
                if (TextUtils.isEmpty(trbDetailTop.standard)) return "请输入标准"
                if (TextUtils.isEmpty(trbDetailTop.numberPeople)) return "请输入人数"
            }

            "打车","汽车","其他交通"->{
                if (TextUtils.isEmpty(trbDetailTop.startCity)||TextUtils.isEmpty(trbDetailTop.endCity)) return "请选择城市"
                if (TextUtils.isEmpty(trbDetailTop.startDate)||TextUtils.isEmpty(trbDetailTop.endDate)) return "请选择时间"
            }

            "过路费"->{
                if (TextUtils.isEmpty(trbDetailTop.startCity)||TextUtils.isEmpty(trbDetailTop.endCity)) return "请选择城市"
            }

            "住宿"->{
                if (TextUtils.isEmpty(trbDetailTop.description)) return "请选择消费城市"
            }

            "会务","餐饮","团建费","招待费"->{
                if (TextUtils.isEmpty(trbDetailTop.description)) return "请选择消费城市"
                if (TextUtils.isEmpty(trbDetailTop.numberPeople)) return "请输入人数"
            }
        }
        if (!costSharings.isEmpty()) {
            // Amounts are summed and compared as decimals, so shares of 0.1 and 0.2 equal a fee of
            // 0.3. A blank or non-numeric fee
            // or share amount throws NumberFormatException here.
            val feeDecimal = BigDecimal.valueOf(trbDetailTop.feeAmount.toDouble())
            val shareDecimal = costSharings.fold(BigDecimal.ZERO) { s, c -> s.add(BigDecimal.valueOf(c.amount.toDouble())) }
            // compareTo is used rather than equals, so a difference in scale only, such as 10.0
            // against 10.00, still counts as equal.
            if(feeDecimal.compareTo(shareDecimal)!=0) return "分摊金额需等于费用金额"
        }
        return ""
    }

    fun getBillTotalSum(): Double {
        var sum = 0.0
        for (b in invoices) sum += b.amount.toDouble()
        return sum
    }

    fun getBillJson(): JSONArray {
        val billArray = JSONArray()
        for (b in invoices) billArray.put(b.json)
        return billArray
    }

    /**
     * Same double summing as getBillTotalSum, over the share amounts.
     */
    fun getCostTotalSum(): Double {
        var sum = 0.0
        for (c in costSharings) sum += c.amount.toDouble()
        return sum
    }

    fun getCostJson(): JSONArray {
        val costArray = JSONArray()
        for (c in costSharings) costArray.put(c.getJson())
        return costArray
    }

    /**
     * bean is a row marker from transformList. Only INVOICE_TITLE gets the invoice label; every
     * other value gets the sharing label.
     */
    fun getDetailTitleTypeStr(bean: Any): String {
        return if (bean==INVOICE_TITLE) "发票" else "分摊"
    }

    /**
     * The invoice header shows the bill count and the total, while the sharing header shows only
     * the total. For example, two bills of 100 and 23.5 give a count of 2 and a total formatted
     * from "123.50".
     */
    fun getDetailTitleDes(bean: Any): String {
        val df = DecimalFormat("0.00")
        if(bean==INVOICE_TITLE) return invoices.size.toString()+"张，"+"CNY "+NumberFormatter.formatThousands(df.format(getBillTotalSum()))
        return "CNY "+NumberFormatter.formatThousands(df.format(getCostTotalSum()))
    }

    /**
     * The list is cleared before copying, so passing this same list instance leaves it empty.
     */
    fun updateInvoices(newDatas: MutableList<TOCRBill>) {
        invoices.clear()
        invoices.addAll(newDatas)
    }

    fun updateCostSharings(newDatas: MutableList<TCostAttribution>) {
        costSharings.clear()
        costSharings.addAll(newDatas)
    }

    /**
     * Bills are removed from invoices and any other object from costSharings, then the display
     * list is rebuilt from both.
     */
    fun remove(bean: Any): MutableList<Any> {
        if(bean is TOCRBill) invoices.remove(bean) else costSharings.remove(bean)
        return transformList()
    }

    /**
     * Section titles appear only for non-empty sections, while both buttons are always added. For
     * example, two bills and no shares give [top, INVOICE_TITLE, bill1, bill2, INVOICE_BTN,
     * SHARE_BTN].
     */
    fun transformList(): MutableList<Any> {
        val newDatas: MutableList<Any> = ArrayList(invoices.size+ costSharings.size+ 1)
        newDatas.add(trbDetailTop)
        if (!invoices.isEmpty()) newDatas.add(INVOICE_TITLE)
        newDatas.addAll(invoices)
        newDatas.add(INVOICE_BTN)
        if (!costSharings.isEmpty()) newDatas.add(SHARE_TITLE)
        newDatas.addAll(costSharings)
        newDatas.add(SHARE_BTN)
        return newDatas
    }

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(trbDetailTop, flags)
        parcel.writeTypedList(invoices)
        parcel.writeTypedList(costSharings)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TRbDetail> {
        override fun createFromParcel(parcel: Parcel): TRbDetail {
            return TRbDetail(parcel)
        }

        override fun newArray(size: Int): Array<TRbDetail?> {
            return arrayOfNulls(size)
        }
    }
}
