/*
 * Runnable that polls OCR again for the owner's view and image URL.
 */
package app.invoice.dialog

class PollRunnable(private val owner: OcrRequestCallback) : Runnable {
	override fun run() {
		owner.invoiceView.pollOcr(owner.imageUrl)
	}
}
