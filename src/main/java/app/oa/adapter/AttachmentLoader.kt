/*
 * When the picture grid reports ready, walks the reimbursement's attached files. Image files are
 * gathered and handed to the grid, and a non-image file switches the row to a single preview view
 * showing its URL, name and size. Nothing happens without a reimbursement or a files list.
 */
package app.oa.adapter

import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment
import com.jalverix.quarolor.oa.bean.OtherRbBean
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean
import com.jalverix.quarolor.view.MorePreviewImageView

class AttachmentLoader(
    private val reimburse: OtherRbBean?,
    private val contentView: View,
    private val presenter: PicGridViewFragment,
    private val divider: View,
    private val previewImage: MorePreviewImageView,
) : PicGridViewFragment.ReadyListener {
    override fun onReady() {
        if (reimburse == null) return
        val files = ArrayList<AttachFileBean>()
        reimburse.filesList?.forEach { f ->
            contentView.tag = f
            if (AppUtils.isImageFile(f.getcFullUrl())) {
                files.add(AttachFileBean(f.getcName(), f.getcFullUrl(), f.getcUrl(), f.getcSize()))
                // The grid gets the growing list after each image: with two images it is called
                // first with one file, then with two.
                presenter.convertAttachFiles(files)
            } else {
                divider.visibility = View.GONE
                contentView.visibility = View.GONE
                previewImage.visibility = View.VISIBLE
                previewImage.setData(f.getcFullUrl(), f.getcName(), f.getcSize())
                previewImage.setTextStyle()
            }
        }
    }
}
