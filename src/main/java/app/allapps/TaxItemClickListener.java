/*
 * Handles a tap on a row of a policy card. It takes the TaxTabItem at the tapped position from the
 * category's items list and opens it through IntentNavigator.openTextWeb with the item's typeName
 * and numeric id, using the owning adapter's context; TaxKnowledgeAdapter makes one listener for
 * each card it binds.
 */
package app.allapps;

import android.view.View;
import android.widget.AdapterView;

import app.chat.export.IntentNavigator;

public class TaxItemClickListener implements AdapterView.OnItemClickListener {

    public final TaxKnowledgeAdapter owner;
    public final TaxKnowledgeAdapter.TaxCategory category;

    public TaxItemClickListener(TaxKnowledgeAdapter owner, TaxKnowledgeAdapter.TaxCategory category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same items list that TaxTabItemAdapter shows for this card, so rows
        // and items line up one to one.
        TaxKnowledgeAdapter.TaxCategory.TaxTabItem item =
                (TaxKnowledgeAdapter.TaxCategory.TaxTabItem) TaxKnowledgeAdapter.TaxCategory.getItems(this.category).get(position);
        IntentNavigator.openTextWeb(
                TaxKnowledgeAdapter.getContext(this.owner),
                TaxKnowledgeAdapter.TaxCategory.TaxTabItem.getTypeName(item),
                TaxKnowledgeAdapter.TaxCategory.TaxTabItem.getId(item));
    }
}
