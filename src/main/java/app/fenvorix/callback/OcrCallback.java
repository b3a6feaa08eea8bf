package app.fenvorix.callback;

/**
 * OCR结束的回调
 */

public interface OcrCallback {

    /**
     * OCR失败
     */
    void ocrFail();

    /**
     * OCR成功
     */
    void ocrOK(String name, String idCard, String bankNo);
}
