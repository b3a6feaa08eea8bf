/*
 * Opens an article's detail page when a row in a category's article list is tapped. It passes the
 * article's detail url to the owner's presenter with an empty title, 1 and false.
 */
package app.allapps;

import android.view.View;
import android.widget.AdapterView;

import app.allapps.TaxKnowledgeAdapter.TaxCategory;
import app.allapps.TaxKnowledgeAdapter.TaxCategory.KnowledgeItem;

public class KnowledgeListItemClickListener implements AdapterView.OnItemClickListener {
    public final TaxKnowledgeAdapter owner;
    public final TaxCategory item;

    public KnowledgeListItemClickListener(TaxKnowledgeAdapter owner, TaxCategory taxItem) {
        this.owner = owner;
        this.item = taxItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position indexes getArticles directly, so the list must show those articles
        // in the same order, with no header rows before them.
        TaxKnowledgeAdapter.getPresenter(owner).openPage("", KnowledgeItem.getDetailUrl((KnowledgeItem) TaxCategory.getArticles(item).get(position)), 1, false);
    }
}
