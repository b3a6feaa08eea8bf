/*
 * Contract for a reimbursement detail model that is updated with OCR bills, a cost type or cost
 * attributions. getBean defaults to a new TRbDetail on each call.
 */
package com.jalverix.quarolor.oa.model.impl

import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.TCostType
import com.jalverix.quarolor.oa.bean.TOCRBill
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail

import java.util.ArrayList

interface IOAAddRbDetailedModel {
    fun getBean():TRbDetail = TRbDetail()
    fun updateBill(list: ArrayList<TOCRBill>)
    fun update(costType: TCostType)
    fun update(costTypes:ArrayList<TCostAttribution>)
}
