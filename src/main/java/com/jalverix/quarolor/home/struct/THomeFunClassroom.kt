/*
 * Parses three JSON payloads into capped lists for a home screen: lives and videos become
 * ClassBean items, and tax articles become NuoTaxBean items plus a "more" address. Each update
 * method clears its list, refills it from the payload's array, and sets a ready flag only when
 * that array was present. The flags are never cleared again. Parse errors are swallowed, so a bad
 * payload leaves earlier state partly or wholly in place. The equals methods compare two instances
 * list by list, and the set methods copy lists in without touching the flags.
 */
package com.jalverix.quarolor.home.struct

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

class THomeFunClassroom {
    /**
     * Each flag starts false and is only ever set to true by the matching update method. They are
     * read through nuoTaxReady(), videoReady() and liveReady().
     */
    private var nuoTaxReady = false
    private var videoReady = false
    private var liveReady = false
    val lives: MutableList<ClassBean>
    val nuoTax: MutableList<NuoTaxBean>
    /**
     * Holds data.moreUrl from the tax payload; optString gives an empty string when the key is
     * absent.
     */
    var nuoTaxMore = ""
    val videos: MutableList<ClassBean>
    /**
     * Expects an object whose "data" object has "moreUrl" and a "list" array. If "data" is
     * missing, the call on it throws, and the catch leaves the list and flag unchanged. A missing
     * "list" still clears the items but does not set the ready flag.
     */
    fun updateNuoTax(data: String) {
        try {
            val dataObj = JSONObject(data)
            val obj = dataObj.optJSONObject("data")
            nuoTaxMore = obj.optString("moreUrl")
            val list = obj.optJSONArray("list")
            nuoTax.clear()
            if (list != null) {
                val len = list.length()
                for (i in 0 until len) {
                    val itemObj = list.optJSONObject(i)
                    val item =
                        NuoTaxBean(itemObj)
                    nuoTax.add(item)
                    // Checked after adding, so at most 5 items are kept: a list of 8 yields items
                    // 0 to 4.
                    if (nuoTax.size >= 5) break
                }
                nuoTaxReady = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Type 2 gives the address parsed from the tax payload, which may be empty; any other type
     * gives one fixed courses address.
     */
    fun getMoreUrl(type: Int): String {
        return if (type == 2) {
            nuoTaxMore
        } else {
            "https://courses.example/app/#/"
        }
    }

    /**
     * Reads a top-level "data" array with the same clear, fill and flag order as updateNuoTax, but
     * keeps at most 3 items.
     */
    fun updateVideos(data: String) {
        try {
            val dataObj = JSONObject(data)
            val list = dataObj.optJSONArray("data")
            videos.clear()
            if (list != null) {
                val len = list.length()
                for (i in 0 until len) {
                    val itemObj = list.optJSONObject(i)
                    val item =
                        ClassBean(itemObj)
                    videos.add(item)
                    if (videos.size >= 3) break
                }
                videoReady = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same flow as updateVideos, keeping at most the first 3 live items.
     */
    fun updateLives(data: String) {
        try {
            val dataObj = JSONObject(data)
            val list = dataObj.optJSONArray("data")
            lives.clear()
            if (list != null) {
                val len = list.length()
                for (i in 0 until len) {
                    val itemObj = list.optJSONObject(i)
                    val item =
                        ClassBean(itemObj)
                    lives.add(item)
                    if (lives.size >= 3) break
                }
                liveReady = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Comparison is by position, so the same items in a different order compare unequal; two empty
     * lists compare equal.
     */
    fun equalsLives(t: THomeFunClassroom): Boolean {
        if (lives.size != t.lives.size) return false
        val len = lives.size
        for (i in 0 until len) {
            val item1 = lives[i]
            val item2 = t.lives[i]
            if (!ClassBean.equals(item1, item2)) return false
        }
        return true
    }

    fun equalsVideos(t: THomeFunClassroom): Boolean {
        if (videos.size != t.videos.size) return false
        val len = videos.size
        for (i in 0 until len) {
            val item1 = videos[i]
            val item2 = t.videos[i]
            if (!ClassBean.equals(item1, item2)) return false
        }
        return true
    }

    /**
     * Relies on NuoTaxBean.equals, which checks only id, title and url, so items that differ just
     * in createTime count as equal.
     */
    fun equalsNuoTax(t: THomeFunClassroom): Boolean {
        if (nuoTax.size != t.nuoTax.size) return false
        val len = nuoTax.size
        for (i in 0 until len) {
            val item1 = nuoTax[i]
            val item2 = t.nuoTax[i]
            if (!NuoTaxBean.Companion.equals(item1, item2)) return false
        }
        return true
    }

    /**
     * Replaces the contents in place; the list object itself stays the same, and liveReady is left
     * as it was.
     */
    fun setLives(lives: List<ClassBean>) {
        this.lives.clear()
        this.lives.addAll(lives)
    }

    fun setVideos(videos: List<ClassBean>) {
        this.videos.clear()
        this.videos.addAll(videos)
    }

    fun setNuoTax(nuoTax: List<NuoTaxBean>) {
        this.nuoTax.clear()
        this.nuoTax.addAll(nuoTax)
    }

    // status: 0 待直播, 1 直播中
    class ClassBean(bean: JSONObject) {
        var id = ""
        var title = ""
        var ctype = -1
        var curl = ""
        var time = ""
        var status = -1
        var scurl = ""
        var num = 0
        var ltype = -1
        var price = 0f
        var partitionId = ""
        var isVip = -1
        var teacherName = ""
        var companyId = ""
        var areaId = ""
        var chapterId = ""
        var url = ""

        /**
         * Any status other than 0 or 1, such as the initial -1, gives an empty string.
         */
        val statusStr: String
            get() {
                when (status) {
                    0 -> return "待直播"
                    1 -> {
                        return "直播中"
                    }
                }
                return ""
            }

        companion object {
            /**
             * Compares fields one by one and stops at the first difference; teacherName,
             * companyId, areaId and chapterId are not compared. TextUtils.equals treats two nulls
             * as equal.
             */
            fun equals(t1: ClassBean, t2: ClassBean): Boolean {
                if (!TextUtils.equals(
                        t1.id,
                        t2.id
                    )
                ) return false
                if (!TextUtils.equals(
                        t1.title,
                        t2.title
                    )
                ) return false
                if (t1.ctype != t2.ctype) return false
                if (!TextUtils.equals(
                        t1.curl,
                        t2.curl
                    )
                ) return false
                if (!TextUtils.equals(
                        t1.scurl,
                        t2.scurl
                    )
                ) return false
                if (t1.status != t2.status) return false
                if (!TextUtils.equals(
                        t1.time,
                        t2.time
                    )
                ) return false
                if (t1.num != t2.num) return false
                if (t1.ltype != t2.ltype) return false
                if (t1.price != t2.price) return false
                if (!TextUtils.equals(
                        t1.partitionId,
                        t2.partitionId
                    )
                ) return false
                if (t1.isVip != t2.isVip) return false
                return if (!TextUtils.equals(
                        t1.url,
                        t2.url
                    )
                ) false else true
            }
        }

        /**
         * optInt returns 0 for a missing key, so an absent ctype, status, num, ltype or isVip ends
         * up 0 rather than -1. An absent status then reads as 待直播 in statusStr. optDouble gives
         * NaN for a missing price.
         */
        init {
            id = bean.optString("id")
            title = bean.optString("title")
            ctype = bean.optInt("ctype")
            curl = bean.optString("curl")
            scurl = bean.optString("scurl")
            status = bean.optInt("status")
            time = bean.optString("time")
            num = bean.optInt("num")
            ltype = bean.optInt("ltype")
            price = bean.optDouble("price").toFloat()
            partitionId = bean.optString("partitionId")
            isVip = bean.optInt("isVip")
            url = bean.optString("url")
        }
    }

    class NuoTaxBean(bean: JSONObject) {
        var id: String
        var title: String
        var url: String
        var createTime: String

        init {
            id = ""
            title = ""
            url = ""
            createTime = ""
            id = bean.optString("id")
            title = bean.optString("title")
            url = bean.optString("url")
            createTime = bean.optString("createTime")
        }

        companion object {
            fun equals(t1: NuoTaxBean, t2: NuoTaxBean): Boolean {
                if (!TextUtils.equals(
                        t1.id,
                        t2.id
                    )
                ) return false
                if (!TextUtils.equals(
                        t1.title,
                        t2.title
                    )
                ) return false
                if (!TextUtils.equals(
                        t1.url,
                        t2.url
                    )
                ) return false
                return true
            }
        }
    }

    fun nuoTaxReady(): Boolean {
        return nuoTaxReady
    }

    fun videoReady(): Boolean {
        return videoReady
    }

    fun liveReady(): Boolean {
        return liveReady
    }

    /**
     * Creates the three lists at construction, before any method can reach them.
     */
    init {
        lives = ArrayList()
        videos = ArrayList()
        nuoTax = ArrayList()
    }
}
