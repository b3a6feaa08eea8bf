/*
 * Opens the category's own url through the owner's presenter when the view is clicked. It uses the
 * same empty title, 1 and false as article clicks.
 */
package app.allapps;

import android.view.View;

import app.allapps.TaxKnowledgeAdapter.TaxCategory;

public class TaxItemClickListener2 implements View.OnClickListener {
    public final TaxKnowledgeAdapter owner;
    public final TaxCategory item;

    public TaxItemClickListener2(TaxKnowledgeAdapter owner, TaxCategory taxItem) {
        this.owner = owner;
        this.item = taxItem;
    }

    @Override
    public void onClick(View view) {
        TaxKnowledgeAdapter.getPresenter(owner).openPage("", TaxCategory.getUrl(item), 1, false);
    }
}
