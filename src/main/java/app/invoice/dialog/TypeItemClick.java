/*
 * Item-click handler for the type list of an OaFilterDialog. It stores the tapped item's string as
 * the selected type, then notifies the adapter so that every row rebinds and TypeListAdapter moves
 * the highlight.
 */
package app.invoice.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.BaseListAdapter;

class TypeItemClick implements AdapterView.OnItemClickListener {
    private final OaFilterDialog owner;

    TypeItemClick(OaFilterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseListAdapter adapter = (BaseListAdapter) parent.getAdapter();
        OaFilterDialog.setSelectedType(owner, (String) adapter.getItems().get(position));
        adapter.notifyDataSetChanged();
    }
}
