package app.mine.listener;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.InvoiceTitleSearchActivity;

import app.net.ApiCallback;

import app.util.AesUtils;
import com.jalverix.quarolor.bean.InvoiceBaseRespone;

import org.json.JSONObject;

/**
 * Details of the title picked from the search results: they are copied into the invoice being
 * edited (its id stays), which goes back to the caller with onlyHeadName=false so the whole form
 * is filled.
 */
public class InvoiceResultCallback extends ApiCallback<InvoiceBaseRespone> {
    public final InvoiceTitleSearchActivity activity;
    public final InvoiceBean invoice;

    public InvoiceResultCallback(InvoiceTitleSearchActivity activity, InvoiceBean invoice) {
        this.activity = activity;
        this.invoice = invoice;
    }

    @Override
    public void success(InvoiceBaseRespone response) throws Exception {
        // Code S0000 carries the details as AES-encrypted JSON in result.
        JSONObject data = "S0000".equals(response.getCode())
                ? new JSONObject(AesUtils.decrypt("REPLACE_WITH_KEY", response.getResult())) : null;
        if (data == null) {
            BaseActivity.show(activity, response.getMessage());
            return;
        }
        InvoiceBean found = new InvoiceBean(data);
        InvoiceBean target = activity.invoiceBean;
        target.setHeadName(found.getHeadName().isEmpty() ? invoice.getHeadName() : found.getHeadName())
                .setCode(invoice.getCode())
                .setTaxNum(found.getTaxNum())
                .setCompanyAddr(found.getCompanyAddr())
                .setPhone(found.getPhone())
                .setBankName(found.getBankName())
                .setBankAccount(found.getBankAccount());
        Intent result = new Intent();
        result.putExtra("invoiceBean", target);
        result.putExtra("onlyHeadName", false);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
