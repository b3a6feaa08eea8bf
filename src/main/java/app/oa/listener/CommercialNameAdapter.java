/*
 * Load-more list adapter for InvoiceSearchActivity that shows each CommercialName as one line of
 * text by putting its name into the row's commercial_name view.
 */
package app.oa.listener;

import android.content.Context;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.InvoiceSearchActivity;
import com.jalverix.quarolor.oa.bean.CommercialName;

import java.util.List;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;

public class CommercialNameAdapter extends LoadMoreAdapter<CommercialName> {
    public final InvoiceSearchActivity activity;

    public CommercialNameAdapter(InvoiceSearchActivity activity, Context context, List<CommercialName> dataList, int itemResId) {
        super(context, dataList, itemResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, CommercialName itemData, int position) {
        // The layout given as itemResId must contain a TextView with id commercial_name, or the
        // cast or setText fails for every row.
        TextView name = (TextView) holder.findView(R.id.commercial_name);
        name.setText(itemData.getName());
    }
}
