/*
 * Result event pairing a check state and a message with one TCusProductList payload, stored
 * exactly as given.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TCusProductList;

import app.common.model.CheckableItem;

public class CusProductListResult extends CheckableItem
{
    public TCusProductList cusProductList;

    public CusProductListResult(boolean checkState, String message, TCusProductList cusProductList)
    {
        super(checkState, message);
        this.cusProductList = cusProductList;
    }
}
