package app.mine.listener

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.jalverix.quarolor.mine.activity.SysAuthorizeDetailedAct

/**
 * The "manage … permission" row: opens the system settings page of this app, where the permission
 * is granted or withdrawn. Coming back marks the detail screen as changed, so the list reloads.
 */
class SysAuthorizeClickListener(val activity: SysAuthorizeDetailedAct) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null))
        activity.isAu = true
        activity.startActivity(intent)
    }
}
