/*
 * Contract to parse a string into TMySelfInfo, which may throw, and read it back.
 */
package com.jalverix.quarolor.crm.model.impl;

import com.jalverix.quarolor.crm.bean.TMySelfInfo;

public interface IMineFragmentModel {
    void setTMySelfInfo(String params) throws Exception;

    TMySelfInfo getTMySelfInfo();
}
