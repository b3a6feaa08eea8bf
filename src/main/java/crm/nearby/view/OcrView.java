/*
 * An OCR entry view that receives the recognized fields or a failure. It also handles focus and
 * scroll calls and a per-row customer check.
 */
package crm.nearby.view;

public interface OcrView {
    void smoothScrollTop();

    void requestFocus(int position);

    void checkTaxIsExist(int position, long customerId);

    void ocrOK(String name, String nuNum, String address, String phoneNum, String bankNum);

    void ocrFail();
}
