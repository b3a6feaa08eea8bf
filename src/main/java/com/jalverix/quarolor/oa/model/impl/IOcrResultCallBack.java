/*
 * Receives callbacks for a completed image upload, OCR start and end, an OCR result, and a form
 * switch by title.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.ReimburseFileBean;

public interface IOcrResultCallBack {
    void onImageUploadComplete(ReimburseFileBean reimburseFileBean);

    void onStartOCR();

    void onEndOCR();

    /**
     * The result arrives as Object, so receivers must cast it.
     */
    void onOCRDataResult(Object object);

    void onSwitchForm(String formTitle);
}
