/*
 * Result object that passes true and the message to the BaseRequest2 constructor and carries an
 * invoice bean with its list position.
 */
package app.auth;

import app.common.model.BaseRequest2;
import com.jalverix.quarolor.bean.InvoiceBean;

public class InvoiceResult extends BaseRequest2 {

    public InvoiceBean invoice;
    public int position;

    public InvoiceResult(String message, InvoiceBean invoice, int position) {
        super(true, message);
        this.invoice = invoice;
        this.position = position;
    }
}
