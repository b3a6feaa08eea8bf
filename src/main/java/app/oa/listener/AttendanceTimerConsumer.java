/*
 * Advances the attendance screen's clock by 1000 ms per emitted value. It reloads the attendance
 * rule when that clock enters the one-second window starting at startTime or at either of the
 * rule's two timestamps.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import io.reactivex.functions.Consumer;

public class AttendanceTimerConsumer implements Consumer<Long> {
    public final AttendanceActivityV2 activity;
    public final long startTime;

    public AttendanceTimerConsumer(AttendanceActivityV2 activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override public void accept(Long aLong) throws Exception {
        activity.now = activity.now + 1000;
        if ((startTime <= activity.now && activity.now < startTime + 1000) ||
            (activity.rule.getNextTimeStamp0() <= activity.now &&
                activity.now < activity.rule.getNextTimeStamp0() + 1000) ||
            (activity.rule.getNowTimeStampN() <= activity.now
                && activity.now < activity.rule.getNowTimeStampN() + 1000)) {
            // More than 1000 ms must have passed since the last reload. With refreshUpNow at
            // 10500, a tick at 11500 differs by exactly 1000 and is skipped.
            if ((activity.now - activity.refreshUpNow) > 1000){
                activity.refreshUpNow = activity.now;
                activity.getAttendanceRule(false, null);
            }
        }
    }
}
