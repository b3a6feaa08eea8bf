/*
 * Holds a financial-list reply: the status and message, a total count and the TFinancial entries.
 * total is stored separately, so it need not equal the list's size.
 */
package app.home.model;

import com.jalverix.quarolor.home.struct.TFinancial;

import app.common.model.CheckableItem;

import java.util.List;

public class FinancialListResponse extends CheckableItem {
    public final int total;
    public final List<TFinancial> financials;

    public FinancialListResponse(boolean success, String message, int total, List<TFinancial> financials) {
        super(success, message);
        this.total = total;
        this.financials = financials;
    }
}
