/*
 * Handles the invoice lookup reply. On success it decrypts the result, builds the QR URL and an
 * encrypted block of invoice details, and then shows the QR code chosen by the activity's show
 * type.
 */
package app.mine.listener;

import com.jalverix.quarolor.bean.InvoiceBaseRespone;
import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity;

import app.net.ApiCallback;
import app.crm.service.ServerUrls;
import app.util.AesUtils;
import app.util2.AppUtils;

import org.json.JSONObject;

public class InvoiceInfoResponseCallback extends ApiCallback<InvoiceBaseRespone> {
    public final InvoiceInfoActivity activity;

    public InvoiceInfoResponseCallback(InvoiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(InvoiceBaseRespone response) throws Exception {
        // Only "S0000" counts as success; any other code shows the "no invoice code found for this
        // tax number" tip.
        if(response.getCode().equals("S0000")) {
            // The encrypted result is decrypted to a JSON object whose "code" field supplies both
            // the URL parameter and the displayed invoice code.
            JSONObject json = new JSONObject(AesUtils.decrypt("REPLACE_WITH_KEY", response.getResult()));
            //生成开票二维码跳转的url
            InvoiceInfoActivity.setQrUrl(activity, ServerUrls.jskpUrl + "k.action?kpdm=" + json.optString("code"));
            //生成加密后的开票信息
            InvoiceInfoActivity.setInvoiceInfo(activity, AesUtils.encrypt("REPLACE_WITH_KEY", String.format("%s</>%s</>%s</>%s</>%s</>%s", InvoiceInfoActivity.getInvoiceBean(activity).getHeadName(), InvoiceInfoActivity.getInvoiceBean(activity).getTaxNum(), InvoiceInfoActivity.getInvoiceBean(activity).getCompanyAddr(), InvoiceInfoActivity.getInvoiceBean(activity).getPhone(), InvoiceInfoActivity.getInvoiceBean(activity).getBankName(), InvoiceInfoActivity.getInvoiceBean(activity).getBankAccount())));
            // Show type 1 encodes the URL, and show type 0 encodes the encrypted invoice details.
            // For fields A to F, the plain text before encryption is "A</>B</>C</>D</>E</>F". Any
            // other type, or an empty value, draws no QR code.
            if(InvoiceInfoActivity.getShowType(activity) == 1 && !AppUtils.isEmpty(InvoiceInfoActivity.getQrUrl(activity))){
                InvoiceInfoActivity.showQrCode(activity, InvoiceInfoActivity.getQrUrl(activity));
            } else if(InvoiceInfoActivity.getShowType(activity) == 0 && !AppUtils.isEmpty(InvoiceInfoActivity.getInvoiceInfo(activity))){
                InvoiceInfoActivity.showQrCode(activity, InvoiceInfoActivity.getInvoiceInfo(activity));
            }
            // The invoice code label is set whether or not a QR code was drawn.
            activity.tvInvoiceCode.setText(String.format("开票代码：%s", json.optString("code")));
        } else {
            // This tip covers a reply that arrived with a non-success code, while failure() covers
            // a request that failed.
            InvoiceInfoActivity.showErrorTip(activity, "当前税号未查询到开票码信息~");
        }
    }
    @Override
    public void failure() {
        // The base failure handling runs first, and then the screen shows its own failure tip.
        super.failure();
        InvoiceInfoActivity.showErrorTip(activity, "获取开票信息失败，请稍后再试！");
    }
}
