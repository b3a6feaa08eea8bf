/*
 * Holds one reimbursement form, which stays null until a caller assigns it.
 */
package com.jalverix.quarolor.oa.model

import com.jalverix.quarolor.oa.bean.reimbursement.TReimbursementForm

class ReimbursementModel{
    var tReimbursemenBean : TReimbursementForm?=null
}
