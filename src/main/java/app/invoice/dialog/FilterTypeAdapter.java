/*
 * List adapter for the type options of a FilterListView, binding each string to a row title. The
 * row whose position equals the view's current type index shows its image and the highlight title
 * colour. Every other row hides the image and uses the plain colour.
 */
package app.invoice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jalverix.quarolor.oa.view.FilterListView;
import com.jalverix.quarolor.R;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class FilterTypeAdapter
        extends BaseListAdapter<String>
{
    public final FilterListView filterView;

    public FilterTypeAdapter(final FilterListView view,
            final Context context,
            final List<String> data,
            final int layoutResId)
    {
        super(context, data, layoutResId);
        filterView=view;
    }

    @Override
    public void bindItem(final ItemViewHolder holder, final String item, final int position)
    {
        FilterListView.getLogger().debug("convert --> %s %d %d", holder.toString(),
                FilterListView.getTypeIndex(filterView), position);
        holder.setText(R.id.title, (CharSequence) item);
        // The type index is read at bind time, so rows only show a new selection once they are
        // bound again.
        holder.findView(com.vivo.push.R.id.image)
                .setVisibility(FilterListView.getTypeIndex(filterView) ==
                        position ? View.VISIBLE : View.GONE);
        holder.setTextColor(R.id.title, FilterListView.getTypeIndex(filterView) ==
                position ? Color.parseColor("#FE8604") : Color.parseColor("#4A4A4A"));
    }
}
