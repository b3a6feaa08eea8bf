/*
 * Binds each KnowledgeItem row, using the static KnowledgeItem getters to set the title, the time,
 * a heat label and a category image. Each row also shows a divider line unless it is the first
 * row.
 */
package app.allapps;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;

import app.allapps.TaxKnowledgeAdapter.TaxCategory.KnowledgeItem;
import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class KnowledgeListAdapter extends BaseListAdapter<KnowledgeItem> {
    public final TaxKnowledgeAdapter owner;

    public KnowledgeListAdapter(TaxKnowledgeAdapter owner,
                                Context context, List<KnowledgeItem> datas, int layoutId) {
        super(context, datas, layoutId);
        this.owner = owner;
    }

    @Override
    public void bindItem(ItemViewHolder vh, KnowledgeItem item, int position) {
        vh.setText(R.id.tv_title, (CharSequence) KnowledgeItem.getTitle(item));
        vh.setText(R.id.tv_time, (CharSequence) KnowledgeItem.getTime(item));
        // The count follows the fixed label, so a count of 12 reads "热度:12".
        vh.setText(R.id.tv_num, (CharSequence) ("热度:" + KnowledgeItem.getNum(item)));
        ImageView classImg = (ImageView) vh.findView(R.id.class_img);
        ImageUtils.loadImage(KnowledgeItem.getScUrl(item), classImg, 0);
        // Only the row at position 0 hides its item_line; every later row shows it.
        vh.findView(R.id.item_line).setVisibility(position == 0 ?  View.GONE : View.VISIBLE);
    }
}
