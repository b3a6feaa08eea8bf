/*
 * Advances the attendance screen's clock by one second on each emission. It reloads the attendance
 * rule when the clock enters the second that starts at startTime, at endTime, or at the rule's
 * next time stamp. The emitted value is not read, so activity.now follows real time only if
 * emissions arrive once a second.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import io.reactivex.functions.Consumer;

public class OvertimeTicker implements Consumer<Long> {

    public final AttendanceActivityV2 activity;
    public final long startTime;
    public final long endTime;

    public OvertimeTicker(AttendanceActivityV2 activity, long startTime, long endTime) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void accept(Long x) throws Exception {
        activity.now += 1000;
        // 走到任一时间节点所在的那一秒时刷新一次考勤规则
        if (startTime <= activity.now && activity.now < startTime + 1000) {
            activity.getAttendanceRule(false, null);
        } else if (endTime <= activity.now && activity.now < endTime + 1000) {
            activity.getAttendanceRule(false, null);
        } else if (activity.rule.getNextTimeStamp0() <= activity.now &&
                activity.now < activity.rule.getNextTimeStamp0() + 1000) {
            activity.getAttendanceRule(false, null);
        }
    }
}
