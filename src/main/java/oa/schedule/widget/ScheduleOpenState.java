/*
 * Open or closed state; ScheduleScrollAnimation uses it to pick the slide direction.
 */
package oa.schedule.widget;

/**
 * 日程视图展开状态
 */
public enum ScheduleOpenState {
    OPEN,CLOSE
}
