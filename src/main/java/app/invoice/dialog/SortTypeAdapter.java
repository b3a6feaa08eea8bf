/*
 * Fills a list from String items, putting each item into the title view of the row layout given as
 * rowResId. The stored SortTypeView is not used when binding.
 */
package app.invoice.dialog;

import android.content.Context;

import com.jalverix.quarolor.oa.view.SortTypeView;
import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class SortTypeAdapter extends BaseListAdapter<String> {

    public final SortTypeView sortView;

    public SortTypeAdapter(SortTypeView sortView, Context context, List items, int rowResId) {
        super(context, items, rowResId);
        this.sortView = sortView;
    }

    @Override
    public void bindItem(ItemViewHolder vh, String item, int position) {
        vh.setText(R.id.title, (CharSequence) item);
    }

}
