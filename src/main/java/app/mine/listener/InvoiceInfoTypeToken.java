/*
 * Gson type token for InvoiceInfoItem, made as a subclass so the type argument is kept at runtime.
 */
package app.mine.listener;

import com.jalverix.quarolor.bean.InvoiceInfoItem;
import com.google.gson.reflect.TypeToken;

public class InvoiceInfoTypeToken extends TypeToken<InvoiceInfoItem> {
    public final InvoiceDetailLoadCallback owner;
    public InvoiceInfoTypeToken(InvoiceDetailLoadCallback owner){
        this.owner = owner;
    }

}
