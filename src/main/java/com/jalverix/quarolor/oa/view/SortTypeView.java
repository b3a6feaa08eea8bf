package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalverix.quarolor.R;

import app.invoice.dialog.SortTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of sort choices: one row per text; a picked row is handed to the item listener
 * and the list is hidden.
 */
public class SortTypeView extends LinearLayout {

    public final ListView listView;
    public final List<String> items = new ArrayList<>();
    public SortTypeAdapter adapter;

    public SortTypeView(Context context) {
        this(context, null);
    }

    public SortTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter = new SortTypeAdapter(this, context, items, R.layout.item_oa_filter);
        listView.setAdapter(adapter);
    }

    public void setItems(List<String> sortItems) {
        items.clear();
        items.addAll(sortItems);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
