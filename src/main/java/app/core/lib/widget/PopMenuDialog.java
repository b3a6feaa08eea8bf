package app.core.lib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A menu that slides up from the bottom of the screen: an optional title, one row per action and a
 * "取消" row. A picked row is handed to the item listener with its position in actions; the caller
 * dismisses the menu.
 */
public class PopMenuDialog {

    public final Activity activity;
    public final View anchor;
    public final PopupWindow window;
    public final ListView listView;

    public PopMenuDialog(Activity activity, View anchor, String title, List<String> actions,
                         AdapterView.OnItemClickListener listener) {
        this.activity = activity;
        this.anchor = anchor;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 30, 0, 30);
            titleView.setTextColor(Color.GRAY);
            root.addView(titleView);
        }
        listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, actions));
        listView.setOnItemClickListener(listener);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 36, 0, 36);
        cancel.setTextColor(Color.parseColor("#4A4A4A"));
        root.addView(cancel);
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        cancel.setOnClickListener(new CancelClickListener(this));
    }

    public void show() {
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public static class CancelClickListener implements View.OnClickListener {
        public final PopMenuDialog dialog;

        public CancelClickListener(PopMenuDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
