/*
 * View callback that receives the loaded BankBean list to show.
 */
package app.oa.entry.view

import com.jalverix.quarolor.oa.bean.BankBean

interface BankListView {
    fun updateListUi(dataList: ArrayList<BankBean>)
}
