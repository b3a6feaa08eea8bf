/*
 * Click handler that asks its OutBusinessAdapter to remove the entry at the position fixed when
 * this listener was created.
 */
package app.oa.adapter;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final OutBusinessAdapter owner;
    public final int position;

    public PositionClickListener(OutBusinessAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.removeItem(position);
    }
}
