/*
 * Gson type token for InvoiceInfoItem, which CompanyInvoiceInfoCallback uses to tell Gson what to
 * build from "data".
 */
package app.mine.listener;

import com.jalverix.quarolor.bean.InvoiceInfoItem;
import com.google.gson.reflect.TypeToken;

public class InvoiceInfoItemTypeToken extends TypeToken<InvoiceInfoItem> {
  public final CompanyInvoiceInfoCallback owner;

  public InvoiceInfoItemTypeToken(CompanyInvoiceInfoCallback owner) {this.owner = owner;}
}
