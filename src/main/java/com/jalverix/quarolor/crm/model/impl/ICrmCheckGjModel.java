/*
 * Contract for parsing a response string into a TCrmGjList and reading it back.
 */
package com.jalverix.quarolor.crm.model.impl;

import com.jalverix.quarolor.crm.bean.TCrmGjList;

public interface ICrmCheckGjModel {
    void setListTracks(String params);

    TCrmGjList getListTracks();
}
