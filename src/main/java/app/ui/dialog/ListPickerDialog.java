/*
 * A title-less dialog that shows a caller-supplied adapter in a list. A tap hands the chosen item
 * to a listener through GenericItemClickListener, which then closes the dialog. The layout is
 * inflated and wired inside the constructor. getListView and getAdapter expose the list and
 * adapter for later changes.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.ui.frame.R;

public class ListPickerDialog<T> extends Dialog {

    public final BaseListAdapter<T> adapter;
    public final ListView listView;

    public ListPickerDialog(Context context, OnItemPickedListener<T> listener, BaseListAdapter<T> adapter) {
        super(context);

        // FLAG_ALT_FOCUSABLE_IM keeps this focusable dialog from interacting with the soft
        // keyboard.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // requestWindowFeature must run before setContentView, which is why it comes ahead of the
        // layout being set below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = LayoutInflater.from(context).inflate(R.layout.number_unchangeable_dialog, null);
        listView = (ListView) layout.findViewById(R.id.listView);
        // The click listener is attached before the adapter is assigned. This works because it
        // reads the adapter through adapterOf only when a row is tapped.
        listView.setOnItemClickListener(new GenericItemClickListener(this, listener));
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
        setContentView(layout);

    }

    /**
     * Static raw-typed accessor used by GenericItemClickListener to reach the adapter.
     */
    public static BaseListAdapter adapterOf(ListPickerDialog dialog) {
        return dialog.adapter;
    }

    public ListView getListView() {
        return listView;
    }

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }

    public interface OnItemPickedListener<T> {
        void onItemPicked(int index, T item);
    }
}
