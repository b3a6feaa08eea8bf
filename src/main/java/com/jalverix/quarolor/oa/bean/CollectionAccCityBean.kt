/*
 * Represents one node of a two-level province/city picker, where a province holds its cities as
 * raw JSON text and a city holds its parent province. The companion factories and the JSON
 * constructor choose the level through tag, which isLast then checks. Beans also travel through
 * Parcelable, and getCityDes joins the parent and own names for display.
 */
package com.jalverix.quarolor.oa.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import org.json.JSONObject

/**
 * <p>
 * 省和市的数据对象
 */
@SuppressLint("ParcelCreator")
class CollectionAccCityBean : Parcelable {
    var parentName: String = ""//上级名称
    var parentId: String = ""//上级id
    var id: String = ""//省或市的id
    var name: String = ""//省或市的名称
    var cityListJson: String = ""//市的列表
    var tag: String = ""//用于区分上级列表和子级列表

    constructor()

    /**
     * The parameter order is name, id, parentName, parentId, unlike the field order; the bean is
     * always tagged "city", so isLast() returns true.
     */
    constructor(name: String, id: String, parentName: String, parentId: String) {
        this.id = id
        this.name = name
        this.parentId = parentId
        this.parentName = parentName
        tag = "city"
    }

    /**
     * Only the tag "province" reads the province keys and keeps cityList unparsed. Any other tag
     * reads the city keys plus its parent province.
     */
    constructor(jsonObject: JSONObject, tag: String) {
        this.tag = tag
        if (TextUtils.equals("province", tag)) {
            id = jsonObject.optString("provinceId")
            name = jsonObject.optString("provinceName")
            cityListJson = jsonObject.optString("cityList")
        } else {
            id = jsonObject.optString("cityId")
            name = jsonObject.optString("cityName")
            parentId = jsonObject.optString("provinceId")
            parentName = jsonObject.optString("provinceName")
        }
    }

    /**
     * Field order here must match writeToParcel exactly, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) {
        parentName = parcel.readString().toString()
        parentId = parcel.readString().toString()
        id = parcel.readString().toString()
        name = parcel.readString().toString()
        cityListJson = parcel.readString().toString()
        tag = parcel.readString().toString()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parentName)
        parcel.writeString(parentId)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(cityListJson)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For parentName "A" and name "B" this gives "AB"; a province has an empty parentName, so only
     * its own name is returned.
     */
    fun getCityDes(): String {
        return parentName + name
    }

    //判断是不是最后一级
    fun isLast(): Boolean {
        // Any tag other than "city", including an empty one from the no-arg constructor, counts as
        // not last.
        return TextUtils.equals("city", tag)
    }

    companion object CREATOR : Parcelable.Creator<CollectionAccCityBean> {
        override fun createFromParcel(parcel: Parcel): CollectionAccCityBean {
            return CollectionAccCityBean(parcel)
        }

        override fun newArray(size: Int): Array<CollectionAccCityBean?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun toProvinceBean(jsonObject: JSONObject): CollectionAccCityBean {
            return CollectionAccCityBean(jsonObject, "province")
        }

        @JvmStatic
        fun toCityBean(jsonObject: JSONObject): CollectionAccCityBean {
            return CollectionAccCityBean(jsonObject, "city")
        }

    }

}
