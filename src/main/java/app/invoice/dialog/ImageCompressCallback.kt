/*
 * Finishes an OCR request after image compression. The chosen image is put under fieldName in the
 * request's imgFile files, and the request is submitted through the view.
 */
package app.invoice.dialog

import app.download2.FileCallback
import app.net.FormParams
import app.util.ImageUtils
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView
import java.io.File

class ImageCompressCallback(
    private val view: OAEnerInvoiceView,
    private val fieldName: String,
    private val request: FormParams,
    private val file: File
) : FileCallback {



    override fun onStart() {

    }

    /**
     * The compressed file from the callback is used.
     */
    override fun onSuccess(file: File) {
        val files = linkedMapOf<String, File>()
        files[fieldName] = file
        request.setFiles("imgFile", files)
        view.submitOcr(request)
    }

    /**
     * Falls back to ImageUtils.compressImage on the original path, so the request is sent whether
     * compression succeeded or failed.
     */
    override fun onError(e: Throwable) {
        val files = linkedMapOf<String, File>()
        val path = ImageUtils.compressImage(file.path)
        files[fieldName] = path
        request.setFiles("imgFile", files)
        view.submitOcr(request)
    }
}
