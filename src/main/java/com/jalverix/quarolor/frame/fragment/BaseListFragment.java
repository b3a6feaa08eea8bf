/*
 * Hosts one ListView from a fixed layout, filling it through an adapter that the subclass creates.
 * Taps on rows are handled by BaseListItemClickListener, which is given this fragment. Subclasses
 * supply the row click handling.
 */
package com.jalverix.quarolor.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;
import app.ui.support.BaseListItemClickListener;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {

    public BaseListAdapter<T> adapter;

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }

    public void setItems(List<T> items){
        // Works only after onCreateView, because the adapter is assigned there.
        adapter.setItems(items);
    }

    public abstract BaseListAdapter<T> createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        ListView listView = view.findViewById(R.id.listview);
        // A new adapter is created each time the view is built, so items set on an earlier adapter
        // are not carried over.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BaseListItemClickListener(this));
        return view;
    }

    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
