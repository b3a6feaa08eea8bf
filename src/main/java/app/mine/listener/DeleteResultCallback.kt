/*
 * When authorizeApp reports true, returns RESULT_OK with the authorization's cId under "appId" and
 * closes the activity. A false result leaves the screen open, and a null result throws at the !!
 * assertion.
 */
package app.mine.listener

import android.app.Activity
import android.content.Intent
import app.download.FinishCallback

/**
 * 解除授权之后的处理    
 */
class DeleteResultCallback(
        val holder: DeleteConfirmListener
) : FinishCallback<Boolean> {
    override fun finish(result: Boolean?) {
        if (result!!) {
            val result2 = Intent()
            result2.putExtra("appId", holder.detail.authorize.cId)
            holder.detail.activity.setResult(Activity.RESULT_OK, result2)
            holder.detail.activity.finish()
        }

    }

}
