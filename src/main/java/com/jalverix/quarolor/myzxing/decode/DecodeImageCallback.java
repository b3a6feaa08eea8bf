package com.jalverix.quarolor.myzxing.decode;

import com.google.zxing.Result;

/**
 * Reports the outcome of decoding a single image.
 */
public interface DecodeImageCallback {
    void decodeSucceed(Result result);
    void decodeFail(int type, String reson);
}
