/*
 * Two-way binding for a payment form: the cost attribution list and the CAccount, CBank,
 * CReceived, pay name, pay total and pay type text fields can each be read and written.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.TCostAttribution;

import java.util.ArrayList;
import java.util.List;

public interface CostAttributionView {
    public List<TCostAttribution> getCostAttributions();

    public void setCostAttributions(List<TCostAttribution> costAttributions);

    public void setSelectedItems(ArrayList<String> items);

    public void setAccountNo(String accountNo);

    public String getCAccount();

    public String getCBank();

    public String getCReceived();

    public String getPayName();

    public String getPaytotal();

    public String getPaytype();

    /**
     * The remark is written through setRemarkText but read back through getRemark.
     */
    public void setRemarkText(String remark);

    public String getRemark();

    public String getPaymentNo();

    public void setCAccount(String cAccount);

    public void setCBank(String cBank);

    public void setCReceived(String cReceived);

    public void setPayName(String payName);

    public void setPaytotal(String paytotal);

    public void setPaytype(String paytype);

    /**
     * Unlike getPaytotal, this returns the total as a boxed Double rather than as text.
     */
    public Double getTotalAmountValue();
}
