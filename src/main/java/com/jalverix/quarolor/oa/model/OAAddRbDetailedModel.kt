/*
 * Wraps one TRbDetail and forwards each edit made on the detail screen to it, so callers change
 * the bean only through this model. Changing the cost type clears the type-specific data only when
 * the type name actually differs.
 */
package com.jalverix.quarolor.oa.model

import android.text.TextUtils

import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.TCostType
import com.jalverix.quarolor.oa.bean.TOCRBill
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.oa.model.impl.IOAAddRbDetailedModel

class OAAddRbDetailedModel(var tRbDetail: TRbDetail) : IOAAddRbDetailedModel {

    override fun getBean(): TRbDetail {
        return tRbDetail
    }

    override fun update(tCostType: TCostType) {
        // Re-selecting the same fee type keeps the type-specific fields, such as cities and head
        // counts; a different name clears them before the new name is stored.
        if (!TextUtils.equals(tCostType.typeName, tRbDetail.trbDetailTop.feeType)) {
            tRbDetail.trbDetailTop.clearExData()
        }
        tRbDetail.trbDetailTop.feeType = tCostType.typeName
    }

    override fun updateBill(bills: ArrayList<TOCRBill>) {
        tRbDetail.updateInvoices(bills)
    }

    override fun update(tcustList: ArrayList<TCostAttribution>) {
        tRbDetail.updateCostSharings(tcustList)
    }
}
