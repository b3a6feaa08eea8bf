/*
 * Result event carrying a check state and a message, plus a TCustomerTop and a list of
 * TCustomerAddress entries.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TCustomerTop;

import app.common.model.CheckableItem;

import java.util.List;

public class CustomerTopResult extends CheckableItem
{
    public TCustomerTop customerTop;
    /**
     * Kept separately from customerTop. Both are stored exactly as passed in.
     */
    public List<TCustomerAddress> customerAddresses;

    public CustomerTopResult(boolean checkState, String message, TCustomerTop customerTop, List<TCustomerAddress> customerAddresses)
    {
        super(checkState, message);
        this.customerTop = customerTop;
        this.customerAddresses = customerAddresses;
    }
}
