/*
 * Same handling as the other category fetches. A successful body is parsed into a TaxCategory for
 * this bean and appended to the owner's display items, while a failure appends nothing. Both
 * outcomes then hand control back through continueLoading.
 */
package app.allapps;

import app.allapps.TaxKnowledgeAdapter.TaxCategory;
import app.net.ApiCallback;
import com.jalverix.quarolor.home.struct.TaxKnowledge.KnowledgeBean;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class KnowledgeFetchRetryCallback extends ApiCallback<ResponseBody> {
    public final TaxKnowledgeAdapter owner;
    public final KnowledgeBean knowledge;

    public KnowledgeFetchRetryCallback(TaxKnowledgeAdapter parent, KnowledgeBean bean) {
        this.owner = parent;
        this.knowledge = bean;
    }

    @Override
    public void failure() {
        super.failure();
        TaxKnowledgeAdapter.continueLoading(owner);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // Parsing happens before the add, so a malformed body leaves the display items unchanged
        // and never reaches continueLoading.
        TaxCategory taxCategory = TaxCategory.from(knowledge, new JSONObject(responseBody.string()));
        TaxKnowledgeAdapter.getDisplayItems(owner).add(taxCategory);
        TaxKnowledgeAdapter.continueLoading(owner);
    }
}
