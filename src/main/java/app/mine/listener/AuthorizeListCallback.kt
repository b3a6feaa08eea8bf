/*
 * Appends a fetched list of TAccAuthorize records to the activity's datas and switches the status
 * view to show either no data or the loaded list. A null result adds nothing, so the status then
 * depends on what datas already held. The adapter is notified only when datas is non-empty.
 */
package app.mine.listener

import com.jalverix.quarolor.R
import com.jalverix.quarolor.http.entity.IMutiStatusView
import com.jalverix.quarolor.mine.activity.AuthorizeManageAct
import com.jalverix.quarolor.mine.struct.TAccAuthorize
import com.jalverix.quarolor.view.MutiStatusView
import app.net.ValueCallback2

class AuthorizeListCallback(val activity: AuthorizeManageAct) : ValueCallback2<List<TAccAuthorize>?>() {
    override fun onValue(data: List<TAccAuthorize>?) {
        data?.let {
            activity.datas.addAll(it)
        }
        if (activity.datas.isEmpty()) {
            activity.findViewById<MutiStatusView>(R.id.ms_root).setStatus(IMutiStatusView.MutiStatus.NODATA)
        } else {
            activity.findViewById<MutiStatusView>(R.id.ms_root).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE)
            activity.adapter.notifyDataSetChanged()
        }
    }
}
