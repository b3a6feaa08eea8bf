/*
 * Binds one TaxTabItem to each row of a policy card, which TaxKnowledgeAdapter creates with the
 * item_tax_tab2 layout, filling the title, typeName tag and createTime text views.
 */
package app.allapps;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class TaxTabItemAdapter extends BaseListAdapter<TaxKnowledgeAdapter.TaxCategory.TaxTabItem> {

    public final TaxKnowledgeAdapter owner;

    public TaxTabItemAdapter(TaxKnowledgeAdapter owner, Context context, List items, int layoutRes) {
        super(context, items, layoutRes);
        this.owner = owner;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder, TaxKnowledgeAdapter.TaxCategory.TaxTabItem item, int position) {
        // Values are shown as parsed, so fields missing from the JSON appear as empty text.
        holder.setText(R.id.tv_title, (CharSequence) TaxKnowledgeAdapter.TaxCategory.TaxTabItem.getTitle(item));
        holder.setText(R.id.tv_tab_tag, (CharSequence) TaxKnowledgeAdapter.TaxCategory.TaxTabItem.getTypeName(item));
        holder.setText(R.id.tv_time, (CharSequence) TaxKnowledgeAdapter.TaxCategory.TaxTabItem.getCreateTime(item));
        // The first row has no separator line above it,
        // every later row has one.
        holder.findView(R.id.item_line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }
}
