package app.home.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import java.util.List;

/**
 * Bottom sheet listing the given texts under an optional title; the list is read again on every
 * show, so the caller may change it between shows. A pick closes the sheet and goes to the item
 * listener.
 */
public class ActionSheetDialog extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final Activity activity;
    public final View parent;
    public final List<String> items;
    public final AdapterView.OnItemClickListener listener;
    public final TextView titleView;
    public final ArrayAdapter<String> adapter;

    public ActionSheetDialog(Activity activity, View parent, String title, List<String> items, AdapterView.OnItemClickListener listener) {
        super(activity);
        this.activity = activity;
        this.parent = parent;
        this.items = items;
        this.listener = listener;
        View content = LayoutInflater.from(activity).inflate(R.layout.view_action_sheet, null);
        titleView = (TextView) content.findViewById(R.id.action_sheet_title);
        ListView listView = (ListView) content.findViewById(R.id.action_sheet_list);
        adapter = new ArrayAdapter<>(activity, R.layout.item_action_menu, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        content.findViewById(R.id.action_sheet_cancel).setOnClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setTitle(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void show() {
        adapter.notifyDataSetChanged();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showPopup() {
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
