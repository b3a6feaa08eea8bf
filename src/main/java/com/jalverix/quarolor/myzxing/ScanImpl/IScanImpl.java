/*
 * Strategy for handling decoded QR text, chosen per screen that scans codes.
 */
package com.jalverix.quarolor.myzxing.ScanImpl;

import android.app.Activity;

import java.io.Serializable;

/**
 * 策略类，把不同页面扫描二维码以后的处理进行封装
 */
public interface IScanImpl extends Serializable {
    void scanResult(Activity activity, String result);
}
