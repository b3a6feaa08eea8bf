/*
 * Cost form view: the cost attribution list, summary and amount text can be read and written, and
 * a numeric total is read back.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.TCostAttribution;

import java.util.List;

public interface CostAmountView {
    public void setCostAttributions(List<TCostAttribution> ass);

    public void setSummary(String text);

    public List<TCostAttribution> getCostAttributions();

    public String getAmt();

    public void setAmt(String amountText);

    public String getSummary();

    public Double getTotalAmount();
}
