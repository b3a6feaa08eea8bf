/*
 * Handles a click on a ContactAdapter row. It passes the position and holder captured at bind time
 * to the adapter's item click listener, which is looked up at click time, and does nothing when no
 * listener is set.
 */
package app.authorize.adapter;

import android.view.View;

import app.ui.adapter.BaseViewHolder;

class SortItemClickListener implements View.OnClickListener {

    private final ContactAdapter adapter;
    private final int position;
    private final BaseViewHolder holder;


    public SortItemClickListener(ContactAdapter adapter, int position, BaseViewHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {

        if (adapter.getItemClickListener() != null) {
            adapter.getItemClickListener().onItemClick(position, holder);
        }

    }
}
