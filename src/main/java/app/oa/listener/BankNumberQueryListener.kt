/*
 * Opens a web view at the activity's lianHangHaoUrl titled "查询银联号". It uses startActivity, so no
 * result comes back to the edit screen.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.h5.WebViewActivity
import com.jalverix.quarolor.oa.activity.CollectionAccountEditAct

class BankNumberQueryListener(private val activity: CollectionAccountEditAct) : View.OnClickListener  {
    override fun onClick(v: View?) {
        activity.startActivity(
                WebViewActivity.createIntent(activity, activity.lianHangHaoUrl, "查询银联号", true, false))
    }
}
