/*
 * Result event pairing a check state and a message with one TCustomerBasic payload, stored as
 * given.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TCustomerBasic;

import app.common.model.CheckableItem;

public class CustomerBasicResult extends CheckableItem
{
    public TCustomerBasic customerBasic;

    public CustomerBasicResult(boolean checkState, String message, TCustomerBasic customerBasic)
    {
        super(checkState, message);
        this.customerBasic = customerBasic;
    }
}
