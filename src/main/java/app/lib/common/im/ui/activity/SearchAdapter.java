package app.lib.common.im.ui.activity;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;

import app.contacts.ContactEntry;
import app.ui.callbacks.MobileDirectoryAdapter;

import java.util.List;

/**
 * Phone-book search results: rows as in the full list, but without the letter headers, since
 * the results are not grouped by letter.
 */
public class SearchAdapter extends MobileDirectoryAdapter {

    public SearchAdapter(MobileDirectoryActivity activity, Context context, List<ContactEntry> list, int layoutResId) {
        super(activity, context, list, layoutResId);
    }

    @Override
    public void bindItem(ItemViewHolder holder, ContactEntry item, int position) {
        super.bindItem(holder, item, position);
        holder.findView(R.id.top_py_text).setVisibility(View.GONE);
        holder.findView(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }
}
