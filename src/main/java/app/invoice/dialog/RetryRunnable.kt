/*
 * Runnable that repeats the OCR poll after a failed request.
 */
package app.invoice.dialog

class RetryRunnable(private val owner: OcrRequestCallback) : Runnable {
	override fun run() {
		owner.invoiceView.pollOcr(owner.imageUrl)
	}
}
