/*
 * Handles the home-page invoice query for an InvoiceWidget. When the result flag is true, the data
 * string is parsed into the widget's invoice and bound; any other response takes the failure path.
 */
package app.home.callback;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.home.struct.THomeFunInvoice;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import app.net.ApiCallback;

/**
 * 首页发票数据加载的回调
 */
public class InvoiceLoadCallback extends ApiCallback<ResponseBody>
{
    public final InvoiceWidget owner;

    public InvoiceLoadCallback(InvoiceWidget owner)
    {
        this.owner = owner;
    }

    @Override
    public void success(ResponseBody s) throws Exception
    {
        JSONObject resp = new JSONObject(s.string());
        if (resp.optBoolean("result"))
        {
            String invoice = resp.optString("data");
            owner.invoice = THomeFunInvoice.from(invoice);
            InvoiceWidget.applyInvoice(owner, owner.invoice);
        }
        else
        {
            // An unsuccessful result is handled exactly like a failed request.
            failure();
        }
    }

    @Override
    public void failure()
    {
        // Clearing the invoice and binding null hides the card, then a connection-failure message
        // is shown through BaseActivity.
        owner.invoice = null;
        InvoiceWidget.applyInvoice(owner, null);
        BaseActivity.show(owner.activity, "云帆发票服务连接失败，请稍后重试");
    }
}
