/*
 * Maps each ScheduleEvent ordinal to a case number. SCHEDULE_DATA_REFRESH gets 1, and every other
 * constant keeps the int default of 0.
 */
package app.oa.listener;

import app.oa.event.ScheduleEvent;

/**
 * ScheduleEvent 在 switch 中使用的序号映射
 */
public class ScheduleEventSwitchMap {
    public static final int[] SCHEDULE_EVENT_CASES = new int[ScheduleEvent.values().length];

    static {
        try {
            // If the constant is absent at runtime, the NoSuchFieldError is swallowed and no entry
            // is set to 1.
            SCHEDULE_EVENT_CASES[ScheduleEvent.SCHEDULE_DATA_REFRESH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
