package app.core.common.oa.schedule.widget.calendar;

/**
 * Told when a date of the month or week calendar is tapped and when the calendar pages to
 * another month or week. Months are zero based, as in {@link java.util.Calendar}.
 */
public interface DateSelectListener {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
