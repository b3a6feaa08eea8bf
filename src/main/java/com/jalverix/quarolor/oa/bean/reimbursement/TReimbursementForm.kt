/*
 * Holds a reimbursement type, a remark and a detail list that stays null until assigned.
 */
package com.jalverix.quarolor.oa.bean.reimbursement

class TReimbursementForm {
    var reimbursementType = ""
    var remark = ""
    var detailList: List<TRbDetail>? = null
}
