/*
 * Contract for views that switch among five loading and network states.
 */
package com.jalverix.quarolor.http.entity;

public interface IMutiStatusView {

    public void setStatus(MutiStatus status);

    public enum MutiStatus{
        LOADDING, NODATA, NONETWORK, NETWORKERROR, ONCOMPLETE
    }
}
