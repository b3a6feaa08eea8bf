/*
 * Click handler that asks the overtime adapter to append a new entry when its add control is
 * tapped.
 */
package app.oa.adapter;

import android.view.View;

public class AddOverWorkListener implements View.OnClickListener {
    public final OverWorkAdapter adapter;

    public AddOverWorkListener(OverWorkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.addItem();
    }
}
