/*
 * Shows a confirmation dialog when delete is clicked on the authorization detail page, passing
 * this listener to DeleteConfirmListener so the delete step can proceed.
 */
package app.mine.listener

import android.view.View
import com.jalverix.quarolor.R
import com.jalverix.quarolor.mine.activity.AccAuthorizeDetailedAct
import com.jalverix.quarolor.mine.struct.TAccAuthorize
import app.crm.util.CrmDialogs

/**
 * 点击删除之后，提交确定对话框
 */
class DeleteClickListener(
        val activity: AccAuthorizeDetailedAct,
        val authorize: TAccAuthorize
) : View.OnClickListener {
    /**
     * DeleteConfirmListener gets this listener rather than copies of its fields, so it reads the
     * same activity and authorization record that opened the dialog.
     */
    override fun onClick(v: View?) {
        // Nothing is removed until the user confirms. Cancel only closes the dialog.
        CrmDialogs.showDialogWithButtonRes(activity,
                "取消",
                "删除后将解除所有授权关系",
                "删除",
                R.drawable.dialog_round_bottomright,
                DeleteConfirmListener(this)
        )

    }

}
