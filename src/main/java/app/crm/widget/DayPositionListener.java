/*
 * Bridges a day tap up to the month level. It serves as the DayAdapter listener for one month row.
 * It forwards the day position, together with its stored month position, to MonthAdapter's
 * listener when one is set.
 */
package app.crm.widget;

public class DayPositionListener implements DayAdapter.DayClickListener {

    private final MonthAdapter owner;
    private final int position;

    public DayPositionListener(MonthAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDayClick(int dayPos) {
        if (MonthAdapter.getListener(owner) != null) {
            MonthAdapter.getListener(owner).onDayClick(position, dayPos);
        }
    }
}
