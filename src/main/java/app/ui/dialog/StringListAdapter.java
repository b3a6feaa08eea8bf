/*
 * Binds each string of a StringPickerDialog to the text view with id tv, inside the row layout the
 * dialog supplies.
 */
package app.ui.dialog;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.ui.frame.R;

import java.util.List;

public class StringListAdapter extends BaseListAdapter<String> {
    public final StringPickerDialog dialog;

    public StringListAdapter(StringPickerDialog dialog, Context context, List<String> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.dialog = dialog;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder, String item, int position) {
        holder.setText(R.id.tv, (CharSequence) item);
    }
}
