/*
 * Passes OCR progress from ReimburseInvoiceHelper to the row's picture grid and reimbursement,
 * using the OcrUploadCallback that created it and sharing that callback's paths list.
 */
package app.oa.adapter

import com.jalverix.quarolor.frame.fragment.PicGridViewFragment
import com.jalverix.quarolor.oa.bean.ReimburseFileBean
import com.jalverix.quarolor.oa.model.impl.IOcrResultCallBack

/**
 * Receives OCR progress and results for the picked images and updates the picture grid.
 * onSwitchForm clears the thumbnail grid.
 */
class OcrResultCallback(
    private val outer: OcrUploadCallback,
    private val paths: MutableList<String>,
) : IOcrResultCallBack {
    override fun onOCRDataResult(response: Any?) {}
    override fun onImageUploadComplete(reimburseFileBean: ReimburseFileBean) {
        // The reimbursement's files are replaced with a one-element list holding only the uploaded
        // file.
        val ids = arrayListOf(reimburseFileBean)
        outer.reimburseBean?.filesList = ids
        outer.presenter.addPaths(paths)
    }
    override fun onEndOCR() {
        outer.presenter.postGridChange(false, 0)
    }
    override fun onStartOCR() {
        // Paired with onEndOCR: the grid flag goes true at the start and false at the end.
        outer.presenter.postGridChange(true, 0)
    }
    override fun onSwitchForm(json: String) {
        outer.presenter.getImagePaths().clear()
        // This is the same list the picker passed to onSelected, so the caller's list is emptied
        // as well, and addPaths then receives an empty list.
        paths.clear()
        outer.presenter.addPaths(paths)
    }
}
