/*
 * Receives one category's response and, when it succeeds, turns the JSON body plus the stored bean
 * into a TaxCategory and adds it to the owner's display items. A failure only runs the base
 * handling. Both paths then call continueLoading.
 */
package app.allapps;

import app.allapps.TaxKnowledgeAdapter.TaxCategory;
import app.net.ApiCallback;
import com.jalverix.quarolor.home.struct.TaxKnowledge.KnowledgeBean;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class KnowledgeFetchCallback extends ApiCallback<ResponseBody> {
    public final TaxKnowledgeAdapter owner;
    public final KnowledgeBean knowledge;

    public KnowledgeFetchCallback(TaxKnowledgeAdapter parent, KnowledgeBean bean) {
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
        // The body text is read once and parsed here. A parse error throws out of success and
        // skips continueLoading.
        TaxCategory taxCategory = TaxCategory.from(knowledge, new JSONObject(responseBody.string()));
        TaxKnowledgeAdapter.getDisplayItems(owner).add(taxCategory);
        TaxKnowledgeAdapter.continueLoading(owner);
    }
}
