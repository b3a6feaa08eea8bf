/*
 * Contract between a reimbursement screen and its presenter. The presenter pushes names, a model
 * and payee info into the screen, and reads the details, payee, payee name and remark back out.
 */
package app.oa.entry.view

import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean
import com.jalverix.quarolor.oa.bean.ReiburseNameBean
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.oa.model.NewReimburseModel

interface ReimburseView {
    fun showNameList(list: ArrayList<ReiburseNameBean>)
    fun showReimburseModel(model: NewReimburseModel)
    fun getDetailList(): List<TRbDetail>
    fun getPayeeInfo(): OAPayeeInfoBean?
    fun getPayeeName(): String
    fun getRemark(): String
    fun updatePayeeInfo(payeeInfo: OAPayeeInfoBean)
    fun setRemark(remark: String?)
}
