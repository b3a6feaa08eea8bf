/*
 * Click handler for one day cell. It keeps the owning DayAdapter and the position captured at bind
 * time. On a tap it passes that position to the adapter's current listener, and does nothing when
 * none is set.
 */
package app.crm.widget;

import android.view.View;

public class DayItemClickListener implements View.OnClickListener {

    private final DayAdapter owner;
    private final int position;

    public DayItemClickListener(DayAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DayAdapter.getListener(owner) != null) {
            DayAdapter.getListener(owner).onDayClick(position);
        }
    }
}
