/*
 * Acts as the per-row delete callback: calling it with a row index shows a confirmation dialog
 * whose confirm button runs DeleteConfirmListener for that index.
 */
package app.oa.listeners

import app.crm.util.CrmDialogs
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.fragment.NewReimbursementFragment

class DeleteDetailAction(val fragment: NewReimbursementFragment) : (Int) -> Unit {

    override fun invoke(index: Int) {
        showDeleteDialog(index)
    }

    fun showDeleteDialog(pos: Int) {
        CrmDialogs.showDialogWithButtonRes(
            fragment.activity, "取消", "确定删除该明细？", "确定",
            R.drawable.dialog_round_bottomright, DeleteConfirmListener(this, pos)
        )
    }
}
