package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.mine.activity.InvoiceTitleSearchActivity;

import app.net.ApiCallback;

import app.util.AesUtils;
import com.jalverix.quarolor.bean.InvoiceBaseRespone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Results of the title search by name. An answer for a keyword the user has since changed is
 * dropped; otherwise the list shows the matching names, or the "no result" hint.
 */
public class InvoiceTitleSearchCallback extends ApiCallback<InvoiceBaseRespone> {
    public final InvoiceTitleSearchActivity activity;
    public final String content;

    public InvoiceTitleSearchCallback(InvoiceTitleSearchActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void success(InvoiceBaseRespone response) throws Exception {
        if (!content.equals(InvoiceTitleSearchActivity.getKeyword(activity))) {
            return;
        }
        List<InvoiceBean> results = InvoiceTitleSearchActivity.getSearchResults(activity);
        results.clear();
        // Code S0000 carries the list as AES-encrypted JSON in result, as the other invoice queries.
        JSONArray list = "S0000".equals(response.getCode())
                ? new JSONArray(AesUtils.decrypt("REPLACE_WITH_KEY", response.getResult())) : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            results.add(new InvoiceBean().setHeadName(item.optString("name")).setCode(item.optString("code")));
        }
        InvoiceTitleSearchActivity.getAdapter(activity).notifyDataSetChanged();
        boolean empty = results.isEmpty();
        InvoiceTitleSearchActivity.getResultList(activity).setVisibility(empty ? View.GONE : View.VISIBLE);
        InvoiceTitleSearchActivity.getNoResultLayout(activity).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            InvoiceTitleSearchActivity.getNoResultText(activity).setText("未找到“" + content + "”相关的抬头");
        }
    }
}
