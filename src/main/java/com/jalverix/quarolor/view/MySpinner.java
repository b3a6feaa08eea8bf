/*
 * A Spinner whose click opens a custom Dialog listing the strings passed to setData, instead of
 * the platform dropdown. Tapping a row calls setSelection with that row's position and dismisses
 * the dialog, so the order of items must match the order of the spinner's own adapter.
 * performClick builds a new dialog, list and adapter on each click.
 */
package com.jalverix.quarolor.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class MySpinner extends Spinner implements AdapterView.OnItemClickListener {

    public List<String> items = new ArrayList<>();
    // Holds the open dialog; an item click dismisses it and sets it to null, while dismissing by
    // touching outside keeps the reference until the next click replaces it.
    public Dialog dialog;
    public String title;

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> items, String title) {
        this.items = items;
        this.title = title;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.setSelection(position);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public boolean performClick() {
        Context context = getContext();
        // Inflated without a parent; the dialog later receives it with WRAP_CONTENT parameters
        // through addContentView.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_listview, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.dialog_tv);
        tvTitle.setText(title);
        ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dialog_listview_item, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        // Over four items the list height is capped using the title's layout height as a row
        // height: with a 48 px title and a 1 px divider, 48*4 + 1*3 + 24 = 219 px, four rows plus
        // half a row.
        if (items != null && items.size() > 4) {
            // dialogTitle高度
            int dialogTitleHeight = tvTitle.getLayoutParams().height;
            // 设置最大高度
            listParams.height = dialogTitleHeight * 4 + listView.getDividerHeight() * 3 + dialogTitleHeight / 2;
            listView.setLayoutParams(listParams);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog = new Dialog(context, R.style.dialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.addContentView(dialogView, params);

        // Returning true without calling super keeps the platform dropdown from opening.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            setBackgroundResource(R.mipmap.spinner_down);
        } else if (enabled) {
            setBackgroundResource(R.mipmap.spinner_down);
        }
    }
}
