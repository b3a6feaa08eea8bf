/*
 * Plain data holder for one group notice: nullable string fields plus integer top and status
 * flags, with no logic of its own.
 */
package com.jalverix.quarolor.im.bean

/**
 * 群公告bean
 */
class GroupNotice {
    var id: String?=null
    var groudId: String?=null
    var isTop //是否置顶
            = 0
    var status //状态
            = 0
    var title: String?=null
    var content: String?=null
    var creator //创建者
            : String?=null
    var addtime: String?=null
    var updatetime: String?=null
}
