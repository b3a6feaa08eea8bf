package app.home.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalverix.quarolor.R;

/**
 * A popup holding one list, shown at the bottom of rootView; subclasses act on the picked row.
 */
public abstract class ListPopupBase extends PopupWindow implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public final View rootView;
    public final ListView listView;

    public ListPopupBase(Activity activity, View rootView) {
        super(activity);
        this.activity = activity;
        this.rootView = rootView;
        View content = LayoutInflater.from(activity).inflate(R.layout.view_list_popup, null);
        listView = (ListView) content.findViewById(R.id.list_popup_list);
        listView.setOnItemClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void show() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
}
