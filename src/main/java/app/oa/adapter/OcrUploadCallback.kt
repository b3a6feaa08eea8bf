/*
 * Handles pictures chosen in a row's picture grid by running OCR on them through
 * ReimburseInvoiceHelper, using the signed-in user, the row view and the host's items. A null
 * selection instead resets the row view's tag and clears the reimbursement's files. Progress and
 * results come back through OcrResultCallback, which reads reimburseBean and presenter from this
 * object.
 */
package app.oa.adapter

import android.view.View
import app.cache2.ReimburseInvoiceHelper
import app.prefs.LoginPrefs
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.OtherRbBean
import com.jalverix.quarolor.oa.bean.ReimburseFileBean

class OcrUploadCallback(
    val host: DetailEditAdapter,
    val targetView: View,
    val reimburseBean: OtherRbBean?,
    val position: Int,
    val presenter: PicGridViewFragment,
) : PicGridViewFragment.PicSelectListener {

    override fun onSelected(paths: MutableList<String>?) {
        if (paths == null) {
            targetView.tag = ReimburseFileBean()
            reimburseBean?.filesList?.clear()
            return
        }
        val singleton = ReimburseInvoiceHelper.createWithContext(
            DetailEditAdapter.getHostContext(host),
            EmployeeInfoBean(LoginPrefs.getCurrentUser(DetailEditAdapter.getHostContext(host))),
            if (position == 3) 1 else 0,
        )
        singleton.setOtherBeans(host.items as MutableList<OtherRbBean>)
        singleton.setRootView(targetView)
        singleton.setReimburseNames(null)
        // The position also sets the helper's mode, 1 when it is 3 and 0 otherwise, and is passed
        // as the OCR mode unchanged.
        singleton.setOcrMode(position)
        // The picked paths list is shared with the result callback, which may clear it.
        singleton.recognize(paths, OcrResultCallback(this, paths))
    }

    override fun onCancel() {}
}
