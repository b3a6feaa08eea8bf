/*
 * Forwards a click on an accessory list row to the outer view's right-click listener, passing the
 * row position fixed when the listener was built. It does nothing when no listener is set.
 */
package app.email.listeners;

import android.view.View;

import com.jalverix.quarolor.email.view.AccessoryExpandView;

public class AccessoryItemClickListener implements View.OnClickListener {
    public final AccessoryExpandView.AccessoryListAdapter adapter;
    public final int position;

    public AccessoryItemClickListener(AccessoryExpandView.AccessoryListAdapter accessoryListAdapter, int position) {
        this.adapter = accessoryListAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        if (AccessoryExpandView.getRightListener(this.adapter.outer) != null) {
            AccessoryExpandView.getRightListener(this.adapter.outer).onRightClick(this.position);
        }
    }
}
