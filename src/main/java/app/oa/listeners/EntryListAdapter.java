package app.oa.listeners;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.oa.bean.EntryBean;
import com.jalverix.quarolor.oa.fragment.EntryListFragment;

import java.util.List;

/**
 * Rows of an approval list: the fragment's presenter binds each entry for the fragment's list
 * type, and a touch on a row closes its more-actions popup.
 */
public class EntryListAdapter extends BaseListAdapter<EntryBean> {

    public final EntryListFragment fragment;

    public EntryListAdapter(EntryListFragment fragment, Context context, List<EntryBean> items, int itemLayoutRes) {
        super(context, items, itemLayoutRes);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, EntryBean item, int position) {
        fragment.presenter.bindEntryItem(context, holder, item, position, fragment.type);
        holder.getItemView().setOnTouchListener(new EntryListTouchListener2(this));
    }
}
