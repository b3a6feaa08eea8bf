/*
 * Enum with a single constant, SCHEDULE_DATA_REFRESH.
 */
package app.oa.event;

public enum ScheduleEvent {
    SCHEDULE_DATA_REFRESH;

    ScheduleEvent() {}
}
