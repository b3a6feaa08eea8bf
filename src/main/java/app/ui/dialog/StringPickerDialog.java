/*
 * A title-less dialog listing strings taken from a resource array, a plain array or a list.
 * Tapping a string passes its index and text to the listener and closes the dialog. The three
 * constructors chain down to the list form. That form builds the list view, its click listener and
 * a StringListAdapter, then sizes the window relative to the screen width. addItem and setItems
 * replace the shown strings after creation.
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
import app.util2.AppContext;

import com.jalverix.ui.frame.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringPickerDialog extends Dialog {

    public final BaseListAdapter<String> adapter;

    public StringPickerDialog(Context context, int items, OnStringPickedListener listener) {
        // items is the id of a string-array resource, not a count.
        this(context, context.getResources().getStringArray(items), listener);
    }

    public static BaseListAdapter adapterOf(StringPickerDialog dialog) {
        return dialog.adapter;
    }

    public StringPickerDialog(Context context, String[] items, OnStringPickedListener listener) {
        // addItem copies the items before adding, so the fixed-size list from Arrays.asList is
        // never grown in place.
        this(context, Arrays.asList(items), listener);
    }

    public StringPickerDialog(Context context, List<String> items, OnStringPickedListener listener) {
        super(context);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = LayoutInflater.from(context).inflate(R.layout.number_unchangeable_dialog, null);
        ListView listView = (ListView) layout.findViewById(R.id.listView);
        listView.setOnItemClickListener(new StringItemClickListener(this, listener));
        adapter = new StringListAdapter(this, context, items, R.layout.item_number_unchangeable_dialog);
        listView.setAdapter(adapter);
        setContentView(layout);
        // The width is set after setContentView, at 0.8889 of the screen width. For example, a
        // 1080 px screen gives (int) 960.01, which is 960.
        getWindow().getAttributes().width = (int) (AppContext.getScreenWidth() * 0.8889);

    }

    public void addItem(String item) {
        // Copies the adapter's current items into a new list, adds one, and hands the whole list
        // to setItems.
        List<String> items = new ArrayList<>(adapter.getItems());
        items.add(item);
        setItems(items);
    }

    public void setItems(List<String> items) {
        adapter.setItems(items);
    }

    public interface OnStringPickedListener {
        void onItemPicked(int index, String item);
    }
}
