package app.view.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.BaseListAdapter;

/**
 * A popup list with a cancel row under it. Rows use itemLayoutId and are bound by onBindItem;
 * subclasses may restyle the views in setupPopup.
 */
public abstract class BasePopup<T> extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {
    public final Activity activity;
    public final View anchorView;
    public final InputMethodManager inputMethodManager;
    public final List<T> data = new ArrayList<>();
    public ListView listView;
    public TextView cancelView;
    public BaseListAdapter<T> adapter;

    public BasePopup(Activity activity, View anchorView, int itemLayoutId) {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_base_popup, null);
        listView = (ListView) view.findViewById(R.id.base_popup_list);
        cancelView = (TextView) view.findViewById(R.id.base_popup_cancel);
        adapter = new RowAdapter(activity, data, itemLayoutId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        cancelView.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setupPopup(View view) {
    }

    public abstract void onBindItem(BaseListAdapter.ItemViewHolder holder, T item, int position);

    /** Runs setupPopup too: a subclass's fields are set only after this class's constructor. */
    public void setData(List<T> list) {
        setupPopup(getContentView());
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void show() {
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /** Restores the window alpha a subclass may have dimmed. */
    @Override
    public void dismiss() {
        super.dismiss();
        android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }

    public class RowAdapter extends BaseListAdapter<T> {
        public RowAdapter(Context context, List<T> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void bindItem(ItemViewHolder holder, T item, int position) {
            onBindItem(holder, item, position);
        }
    }
}
