/*
 * Describes one system permission group for an authorization screen. The naming constructor maps a
 * fixed label to its Android permission strings, icon, description resource and display titles,
 * then caches whether all of them are granted. checkPermission can be called again to refresh
 * isPermission. The object moves between components as a Parcelable, so writeToParcel and the
 * Parcel constructor must handle fields in the same order, and only the cached flag is carried,
 * not a fresh check.
 */
package com.jalverix.quarolor.mine.struct

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Parcel
import android.os.Parcelable

import com.jalverix.quarolor.R

import app.permission.PermissionUtils

class TSystemAuthorize : Parcelable {

    var permissionName: String = ""
    var permissionDesId: Int = -1
    var permissionTitle: String = ""
    var permissionIconId: Int = -1
    var permissionDesTitle: String = ""

    /**
     * Assigned only by initPermission or the Parcel constructor; a permissionName outside the five
     * labels matched below leaves it unset, and reading it then throws.
     */
    lateinit var permissions: Array<String>

    var isPermission = false

    constructor()

    constructor(permissionName: String) : this() {
        this.permissionName = permissionName
        // initPermission must run first because checkPermission reads permissions.
        initPermission()
        checkPermission()
    }

    /**
     * Field order here is the read order of the Parcel constructor; changing one without the other
     * shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(permissionName)
        parcel.writeStringArray(permissions)
        parcel.writeInt(permissionDesId)
        parcel.writeString(permissionTitle)
        parcel.writeByte(if (isPermission) 1 else 0)
        parcel.writeInt(permissionIconId)
        parcel.writeString(permissionDesTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    private fun initPermission() {
        //设置titleName,desTitle
        var displayName = permissionName
        // permissionTitle defaults to the raw label and only the gallery case replaces it, while
        // the location case changes displayName, which feeds only permissionDesTitle.
        permissionTitle = displayName
        when (displayName) {
            "相册" -> {
                permissions = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                permissionIconId = R.mipmap.sys_authorize_pic
                permissionDesId = R.string.sys_am_external_des
                permissionTitle = "图片与视频"
            }
            "相机" -> {
                permissions = arrayOf(CAMERA)
                permissionIconId = R.mipmap.sys_authorize_camera
                permissionDesId = R.string.sys_am_camera_des
            }
            "麦克风" -> {
                permissions = arrayOf(RECORD_AUDIO)
                permissionIconId = R.mipmap.sys_authorize_mike
                permissionDesId = R.string.sys_am_audio_des
            }
            "位置" -> {
                permissions = arrayOf(ACCESS_FINE_LOCATION)
                permissionIconId = R.mipmap.sys_authorize_location
                permissionDesId = R.string.sys_am_location_des
                displayName = "位置信息"
            }
            "通讯录" -> {
                permissions = arrayOf(READ_CONTACTS)
                permissionIconId = R.mipmap.sys_authorize_contact
                permissionDesId = R.string.sys_am_contacts_des
            }
        }
        // Example: "位置" yields "允许诺言访问位置信息权限", while "相机" yields "允许诺言访问相机权限".
        permissionDesTitle = "允许诺言访问${displayName}权限"
    }

    fun checkPermission(): Boolean {
        // True only when every permission in the array is granted, so the gallery entry needs both
        // storage permissions.
        isPermission = PermissionUtils.isAllGranted(*permissions)
        return isPermission
    }

    /**
     * Named CREATOR so Android finds it as the class's static CREATOR field when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<TSystemAuthorize> {
        override fun createFromParcel(parcel: Parcel): TSystemAuthorize {
            return TSystemAuthorize(parcel)
        }

        override fun newArray(size: Int): Array<TSystemAuthorize?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        permissionName = parcel.readString().toString()
        permissions = parcel.createStringArray() as Array<String>
        permissionDesId = parcel.readInt()
        permissionTitle = parcel.readString().toString()
        isPermission = parcel.readByte() != 0.toByte()
        permissionIconId = parcel.readInt()
        permissionDesTitle = parcel.readString().toString()
    }

}
