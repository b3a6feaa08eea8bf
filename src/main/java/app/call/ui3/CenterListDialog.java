/*
 * Title-less dialog that lists an adapter's items, with a close control handled by
 * DismissClickListener. A row tap goes through ItemClickListener, which gives the caller's
 * ItemSelectListener the row position and the adapter's item at that position and then dismisses
 * the dialog.
 */
package app.call.ui3;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;

public class CenterListDialog<T> extends Dialog {

    /**
     * Receives the tapped row's position and the adapter item at that position.
     */
    public interface ItemSelectListener<T> {
        void onItemSelected(int position, T item);
    }

    public CenterListDialog(Context context, BaseListAdapter<T> adapter, ItemSelectListener<T> listener) {
        super(context);
        // The flag changes how the dialog window relates to the soft
        // keyboard.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The feature must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_center_list_dialog, null);
        dialogView.findViewById(R.id.close).setOnClickListener(new DismissClickListener(this));
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener(this, listener, adapter));
        listView.setAdapter(adapter);
        setContentView(dialogView);
    }
}
