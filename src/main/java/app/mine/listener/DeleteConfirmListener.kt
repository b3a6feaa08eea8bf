/*
 * When the dialog is confirmed, calls authorizeApp with the "0" argument for the authorization
 * held by the originating DeleteClickListener. It shows the activity's progress dialog during the
 * call and hands the outcome to DeleteResultCallback.
 */
package app.mine.listener

import android.content.DialogInterface
import app.chat.api.ImActionController

/**
 * 点击了确定按钮   
 */
class DeleteConfirmListener(
        val detail: DeleteClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ImActionController.getInstance().authorizeApp(
                detail.activity,
                detail.authorize.cId,
                "0",
                detail.activity.progressDialog,
                DeleteResultCallback(this)
        )
    }

}
