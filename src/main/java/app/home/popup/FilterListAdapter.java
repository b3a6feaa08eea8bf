package app.home.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.HomeTaxListItem;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * Rows of the company switcher on the home tab: each unit's name, with a mark on the one shown now.
 * Rows of type "1" are actions (such as adding a unit) and never carry the mark.
 */
public class FilterListAdapter extends BaseListAdapter<HomeTaxListItem> {
    public final FilterPopup popup;

    public FilterListAdapter(FilterPopup popup, Context context, List<HomeTaxListItem> items, int layoutId) {
        super(context, items, layoutId);
        this.popup = popup;
    }

    @Override
    public void bindItem(ItemViewHolder holder, HomeTaxListItem item, int position) {
        holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getServicename()) ? item.getCompanyname() : item.getServicename());
        HomeTaxListItem selected = FilterPopup.getSelectedItem(popup);
        boolean checked = !TextUtils.equals(item.getType(), "1") && selected != null
                && TextUtils.equals(selected.getServiceid(), item.getServiceid());
        holder.setVisibility(R.id.iv_check, checked ? View.VISIBLE : View.GONE);
    }
}
