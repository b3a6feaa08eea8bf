/*
 * Pairs a type number with a finance group so both travel together as one event.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.jalverix.quarolor.im.bean.FinanceGroup;

public class FinanceEvent {
    public FinanceGroup financeGroup;
    public int type;

    public FinanceEvent(int type,FinanceGroup financeGroup) {
        this.type = type;
        this.financeGroup = financeGroup;
    }
}
