/*
 * Holds a reimbursement form that is being created or edited, and turns it into the JSON and
 * comma-joined strings a submission needs. Data comes in through the setters, through the Parcel
 * constructor, or through the two constructors that copy an existing entry detail. The rim*
 * methods then walk rimDetail. For each detail they write the shared fields plus the extra fields
 * chosen by its fee type. The other get* methods serialize cc, the linked processes and the
 * deletion lists. Only the string fields, rimDetail and linkedProcess are parceled; imageMap, the
 * deletion lists and sortItem are not carried across.
 */
package com.jalverix.quarolor.oa.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log

import app.util.DateUtils

import com.jalverix.quarolor.bean.SortItem
import com.jalverix.quarolor.oa.bean.LinkedProcessBean
import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.oa.model.impl.IEntryDetailModel
import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.File

/**
 * Parcelable so the form can be passed between Android components; the empty primary constructor
 * lets every secondary constructor start from blank strings and empty lists.
 */
class NewReimburseModel() : Parcelable {
    var appType: String = ""

    //Long 时间戳
    var timeStamp: String = ""

    //公司ID
    var companyId: String = ""

    //员工ID
    var employeeId: String = ""

    //ID 当为新增时  id为空
    var id: String = ""

    //copy 没有修改之前的 id  并非自己
    var fromid: String = ""

    //TO  ID
    var tobId: String = ""

    //图片
    var imageMap = LinkedHashMap<String, File>()

    //需要删除的图片ID集合
    var delImageIdslist = ArrayList<String>()

    //需要删除的图片URL集合
    var delImageUrlList = ArrayList<String>()

    /**
     * No constructor here assigns it, so reading it before a caller sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sortItem: SortItem
    var cc = ""//抄送
    var remark: String = ""
    var rimType: String = ""//事类


    var rimDetail = ArrayList<TRbDetail>()//报销明细

    /**
     * JSON array text describing images and files that already exist; getPhotoList parses it back,
     * and an empty value means there are none.
     */
    var imageListJson: String = ""

    var linkedProcess = ArrayList<LinkedProcessBean>()

    /**
     * 将抄送字符串（逗号分隔，每项为 id#name#type）转为 JSONArray
     */
    fun getCCListJson(): JSONArray? {
        // Returns null rather than an empty array when there is no cc text, so callers must handle
        // null.
        if (TextUtils.isEmpty(cc)) {
            return null
        }
        val cclist = JSONArray()
        val ccids = cc.split(",")
        for (item in ccids) {
            val ccobj_json = JSONObject()
            // Entries without '#' or without exactly three parts are dropped silently; for example
            // "7#A#1,x,8#B" yields one object, {id:7,name:A,type:1}.
            if (!TextUtils.isEmpty(item) && item.contains("#")) {
                val spl = item.split("#")
                if (spl.size == 3) {
                    ccobj_json.put("id", spl[0])
                    ccobj_json.put("name", spl[1])
                    ccobj_json.put("type", spl[2])
                    cclist.put(ccobj_json)
                }
            }
        }
        return cclist
    }

    /**
     * Builds one object per cost-sharing row; dept joins id and name as "id#name", so deptId 12
     * and deptName Ops give "12#Ops".
     */
    fun getCostTempJson(costs: List<TCostAttribution>): JSONArray {
        val array = JSONArray()
        try {
            for (bean in costs) {
                val obj = JSONObject().apply {
                    put("dept", String.format("%s#%s", bean.deptId, bean.deptName))
                    put("projectName", bean.projectName)
                    put("projectHeadId", bean.projectHeadId)
                    put("amount", bean.amount)
                    put("remark", bean.remark)
                }
                array.put(obj)
            }
        } catch (ex: Exception) {
            ex.message
        }
        return array
    }

    /**
     * 获取需要删除的ImageID
     */
    fun getDelPicId(): String {
        // Each id is followed by a comma, so ["a","b"] gives "a,b," and an empty list gives "".
        val stringBuilder = StringBuilder()
        val delSize = delImageIdslist.size
        for (i in 0 until delSize) {
            stringBuilder.append(delImageIdslist[i])
            stringBuilder.append(",")
        }
        return stringBuilder.toString()
    }

    /**
     * 获取需要删除的ImageUrl
     */
    fun getDelPicUrl(): String {
        // Same joining as getDelPicId: every url gets a trailing comma, and an empty list gives
        // "".
        val stringBuilder = StringBuilder()
        val delSize = delImageUrlList.size
        for (i in 0 until delSize) {
            stringBuilder.append(delImageUrlList[i])
            stringBuilder.append(",")
        }
        return stringBuilder.toString()
    }

    /**
     * 如果有关联流程，转化成String
     */
    fun getLinkedProcessString(): String {
        // Always returns JSON text, so with no linked processes the result is "[]" rather than an
        // empty string.
        val array = JSONArray()
        try {
            for (l in linkedProcess) {
                val obj = JSONObject()
                obj.put("billCode", l.cBillCode)
                obj.put("applyType", l.iApplyType)
                obj.put("remark", l.cRemark)
                obj.put("toId", l.cToId)
                array.put(obj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return array.toString()
    }

    /**
     * 从 imageListJson 解析图片列表
     */
    fun getPhotoList(): ArrayList<PhotoBean> {
        val list = ArrayList<PhotoBean>()
        if (!TextUtils.isEmpty(imageListJson)) {
            // The JSONArray constructor throws JSONException if imageListJson is not a valid
            // array; this method does not catch it.
            val array = JSONArray(imageListJson)
            // Each element becomes a PhotoBean read from the keys id, fullurl, name, url and
            // cSize; optString gives "" for a missing key.
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                list.add(
                    PhotoBean(
                        obj.optString("id"), obj.optString("fullurl"),
                        obj.optString("name"), obj.optString("url"), obj.optString("cSize")
                    )
                )
            }
        }
        return list
    }

    /**
     *  报销明细
     */
    fun rimDetailJson(): String {
        val reimJsonOBJ = JSONArray()
        for (info in rimDetail) {
            val obj = JSONObject()
            val top = info.trbDetailTop
            obj.put("feeType", top.feeType)
            // Runs happenDate through DateUtils parse and format with the same "yyyy-MM-dd"
            // pattern, unlike rimDetailTempJson, which sends the stored text unchanged.
            obj.put("happenDate", DateUtils.formatTime(DateUtils.parseTime(top.happenDate, "yyyy-MM-dd"), "yyyy-MM-dd"))  //需要处理
            obj.put("feeAmount", top.feeAmount)
            obj.put("remark", top.remark)
            // feeType decides which extra keys are added. For example, "住宿" adds only
            // consumerCity, "出差补贴" adds dateNum, subsidyStandard and pplNum, and an unlisted type
            // adds nothing beyond the four shared keys.
            when (top.feeType) {
                "会务", "餐饮", "团建费", "招待费" -> {
                    obj.put("consumerCity", top.description)//消费城市
                    obj.put("pplNum", top.numberPeople)//人数
                }
                "住宿" -> {
                    obj.put("consumerCity", top.description)//消费城市
                }
                "打车", "汽车", "其他交通" -> {
                    obj.put("startPoint", top.startCity)
                    obj.put("finishPoint", top.endCity)
                    obj.put("startTime", top.startDate)   //需要处理
                    obj.put("finishTime", top.endDate)
                }
                "机票", "火车" -> {
                    obj.put("startPoint", top.startCity)
                    obj.put("finishPoint", top.endCity)
                    obj.put("startTime", top.startDate)//需要处理
                    obj.put("finishTime", top.endDate)
                    obj.put("seatType", top.description)
                }
                "过路费" -> {
                    obj.put("startPoint", top.startCity)
                    obj.put("finishPoint", top.endCity)
                }
                "出差补贴" -> {
                    obj.put("dateNum", top.heaven)
                    obj.put("subsidyStandard", top.standard)
                    obj.put("pplNum", top.numberPeople)
                }
                else -> {
                }
            }
            // The sharing list is sent as info.getCostJson() here, whereas rimDetailTempJson rebuilds
            // it through getCostTempJson.
            obj.put("detailBillList", info.getBillJson())
            obj.put("feeDetailList", info.getCostJson())
            reimJsonOBJ.put(obj)
        }
        Log.d("reimb","rimDetailJson: $reimJsonOBJ")
        // Returns the array as a string, whereas rimDetailTempJson returns the JSONArray itself.
        return reimJsonOBJ.toString()
    }

    /**
     * 报销明细转为 JSONArray（费用分摊使用 getCostTempJson 的格式）
     */
    fun rimDetailTempJson(): JSONArray {
        val reimJsonOBJ = JSONArray()
        for (info in rimDetail) {
            val obj = JSONObject()
            val top = info.trbDetailTop
            obj.put("feeType", top.feeType)
            obj.put("happenDate", top.happenDate)  //需要处理
            obj.put("feeAmount", top.feeAmount)
            obj.put("remark", top.remark)
            // The branches here must stay in step with rimDetailJson so both outputs carry the
            // same keys for each fee type.
            when (top.feeType) {
                "会务", "餐饮", "团建费", "招待费" -> {
                    obj.put("consumerCity", top.description)//消费城市
                    obj.put("pplNum", top.numberPeople)//人数
                }
                "住宿" -> {
                    obj.put("consumerCity", top.description)//消费城市
                }
                "打车", "汽车", "其他交通" -> {
                    obj.put("startPoint", top.startCity)
                    obj.put("finishPoint", top.endCity)
                    obj.put("startTime", top.startDate)   //需要处理
                    obj.put("finishTime", top.endDate)
                }
                "机票", "火车" -> {
                    obj.put("startPoint", top.startCity)
                    obj.put("finishPoint", top.endCity)
                    obj.put("startTime", top.startDate)//需要处理
                    obj.put("finishTime", top.endDate)
                    obj.put("seatType", top.description)
                }
                "过路费" -> {
                    obj.put("startPoint", top.startCity)
                    obj.put("finishPoint", top.endCity)
                }
                "出差补贴" -> {
                    obj.put("dateNum", top.heaven)
                    obj.put("subsidyStandard", top.standard)
                    obj.put("pplNum", top.numberPeople)
                }
                else -> {
                }
            }
            obj.put("detailBillList", info.getBillJson())
            // Each cost-sharing row is serialized through getCostTempJson, so dept arrives as
            // "id#name".
            obj.put("feeDetailList", getCostTempJson(info.costSharings))
            reimJsonOBJ.put(obj)
        }
        Log.d("reimb","rimDetailJson: $reimJsonOBJ")
        return reimJsonOBJ
    }

    fun setFormId(fromid: String) {
        this.fromid = fromid
    }
    fun setDelPicId(delImageIdslist: List<String>) {
        this.delImageIdslist.clear()
        this.delImageIdslist.addAll(delImageIdslist)
    }

    fun setDelPicUrl(delImageUrlList: List<String>) {
        this.delImageUrlList.clear()
        this.delImageUrlList.addAll(delImageUrlList)
    }

    /**
     * Replaces the reference instead of copying, so afterwards the model and the caller hold the
     * same map.
     */
    fun setImages(imageMap: LinkedHashMap<String, File>) {
        this.imageMap.clear()
        this.imageMap = imageMap
    }

    fun setLinkedProcess(linkedProcess: List<LinkedProcessBean>) {
        this.linkedProcess.clear()
        this.linkedProcess.addAll(linkedProcess)
    }

    fun setRimDetail(rimDetail: List<TRbDetail>) {
        this.rimDetail.clear()
        this.rimDetail.addAll(rimDetail)
    }

    /**
     * The list is stored before validation, so even when false is returned rimDetail already holds
     * the new entries. The loop stops at the first detail whose checkData() returns non-empty
     * text.
     */
    fun setRimDetail(context: Context, rimDetail: List<TRbDetail>): Boolean {
        this.rimDetail.clear()
        this.rimDetail.addAll(rimDetail)
        rimDetail.forEach {
            if (!TextUtils.isEmpty(it.checkData())) {
                return false
            }
        }
        return true
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: ten strings, the two
     * typed lists, then tobId last.
     */
    constructor(parcel: Parcel) : this() {
        appType = parcel.readString().toString()
        timeStamp = parcel.readString().toString()
        companyId = parcel.readString().toString()
        employeeId = parcel.readString().toString()
        id = parcel.readString().toString()
        fromid = parcel.readString().toString()
        cc = parcel.readString().toString()
        remark = parcel.readString().toString()
        rimType = parcel.readString().toString()
        imageListJson = parcel.readString().toString()
        rimDetail = parcel.createTypedArrayList(TRbDetail.CREATOR)!!
        linkedProcess = parcel.createTypedArrayList(LinkedProcessBean.CREATOR)!!
        tobId = parcel.readString().toString() // tobId
    }

    /**
     * Copies an existing entry so it can be edited: its formId goes into fromid and id stays
     * empty.
     */
    constructor(detailMode: IEntryDetailModel) : this() {
        fromid = detailMode.formId
        appType = detailMode.type.toString()
        rimType = detailMode.formTypeName
        remark = detailMode.remark
        rimDetail = detailMode.reimDetailList as ArrayList<TRbDetail>
        linkedProcess = detailMode.linkedProcess as ArrayList<LinkedProcessBean>

        // Images and files are merged into one JSON array by serializing each item with Gson; when
        // both lists are empty, imageListJson keeps its empty default.
        if (detailMode.imageList.isNotEmpty() || detailMode.fileList.isNotEmpty()) {
            val imgJsonlist = JSONArray()
            detailMode.imageList.forEach {
                imgJsonlist.put(JSONObject(Gson().toJson(it)))
            }
            detailMode.fileList.forEach {
                imgJsonlist.put(JSONObject(Gson().toJson(it)))
            }
            imageListJson = imgJsonlist.toString()
        }

        // cc is only overwritten when the source has cc data, so otherwise it stays "".
        if (!TextUtils.isEmpty(detailMode.ccData)) {
            cc = detailMode.ccData
        }
    }

    /**
     * Builds a new form from another entry: that entry's formId becomes tobId, each travel item
     * becomes one TRbDetail, and a single linked process points back to the source entry.
     */
    constructor(detailMode: EntryDetailModel, operate: String) : this() {
        tobId = detailMode.formId
        detailMode.travelList.forEach {
            rimDetail.add(TRbDetail(it))
        }
        remark = detailMode.remark
        linkedProcess.add(LinkedProcessBean(detailMode))
    }

    /**
     * Write order is a contract with the Parcel constructor; adding a field means appending it in
     * both places at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appType)
        parcel.writeString(timeStamp)
        parcel.writeString(companyId)
        parcel.writeString(employeeId)
        parcel.writeString(id)
        parcel.writeString(fromid)
        parcel.writeString(cc)
        parcel.writeString(remark)
        parcel.writeString(rimType)
        parcel.writeString(imageListJson)
        parcel.writeTypedList(rimDetail)
        parcel.writeTypedList(linkedProcess)
        parcel.writeString(tobId)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewReimburseModel> {
        override fun createFromParcel(parcel: Parcel): NewReimburseModel {
            return NewReimburseModel(parcel)
        }

        override fun newArray(size: Int): Array<NewReimburseModel?> {
            return arrayOfNulls(size)
        }
    }

}
