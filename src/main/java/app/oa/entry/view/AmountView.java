/*
 * Reads and writes a single amount, held as text, on a view.
 */
package app.oa.entry.view;

public interface AmountView {
    public String getAmt();

    public void setAmt(String amountStr);
}
