/*
 * Converts a response string into TMySelfInfo via TMySelfInfo.getMySelfInfo and keeps it. An
 * exception from that parse reaches the caller and leaves the previous value in place.
 */
package com.jalverix.quarolor.crm.model;

import com.jalverix.quarolor.crm.bean.TMySelfInfo;
import com.jalverix.quarolor.crm.model.impl.IMineFragmentModel;

public class MineFragmentModel implements IMineFragmentModel {
    public TMySelfInfo tMySelfInfo;

    @Override
    public void setTMySelfInfo(String returnData) throws Exception {
        tMySelfInfo = TMySelfInfo.getMySelfInfo(returnData);
    }

    @Override
    public TMySelfInfo getTMySelfInfo() {
        return tMySelfInfo;
    }
}
