/*
 * Click handler for a row's add button that asks the out-business adapter for one more entry with
 * a blank date; the adapter caps the list at ten.
 */
package app.oa.adapter;

import android.view.View;

public class AddOutBusinessListener implements View.OnClickListener {
    public final OutBusinessAdapter adapter;

    public AddOutBusinessListener(OutBusinessAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.addItem("");
    }
}
