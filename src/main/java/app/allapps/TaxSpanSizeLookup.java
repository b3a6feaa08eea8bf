/*
 * Gives view type 4 one span and every other view type four spans. In a four-column grid, type 4
 * items sit four to a row and every other item fills a row.
 */
package app.allapps;

import androidx.recyclerview.widget.GridLayoutManager;

public class TaxSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final AllAppAdapter owner;

    public TaxSpanSizeLookup(AllAppAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        return this.owner.getItemViewType(position) == 4 ? 1 : 4;
    }
}
