package com.jalverix.quarolor.myzxing.event;

/**
 * 扫描二维码
 *
 */
public class EventScanRefresh {

    /**
     * Raw decoded text carried to subscribers of the scan event.
     */
    public String scanResultInfo;

    public EventScanRefresh(String codedata) {
        super();
        scanResultInfo = codedata;
    }
}
