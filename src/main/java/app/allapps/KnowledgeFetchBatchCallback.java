/*
 * Handles the reply for one knowledge category. On success it parses the body as JSON into a
 * TaxCategory for the held bean and appends it to the owner's display items. On failure nothing is
 * added. In both cases continueLoading is called so the owner goes on.
 */
package app.allapps;

import app.allapps.TaxKnowledgeAdapter.TaxCategory;
import app.net.ApiCallback;
import com.jalverix.quarolor.home.struct.TaxKnowledge.KnowledgeBean;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class KnowledgeFetchBatchCallback extends ApiCallback<ResponseBody> {
    public final TaxKnowledgeAdapter owner;
    public final KnowledgeBean knowledge;

    public KnowledgeFetchBatchCallback(TaxKnowledgeAdapter owner, KnowledgeBean bean) {
        this.owner = owner;
        this.knowledge = bean;
    }

    @Override
    public void failure() {
        super.failure();
        TaxKnowledgeAdapter.continueLoading(owner);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // If the body is not valid JSON, the JSONObject constructor throws before anything is
        // added or continueLoading runs.
        TaxCategory taxCategory = TaxCategory.from(knowledge, new JSONObject(responseBody.string()));
        TaxKnowledgeAdapter.getDisplayItems(owner).add(taxCategory);
        TaxKnowledgeAdapter.continueLoading(owner);
    }
}
