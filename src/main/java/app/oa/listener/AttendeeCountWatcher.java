/*
 * After each edit, this checks the attendee count typed into the meeting room form. A lone "0"
 * shows a warning that at least one person is needed. A value above 999 loses its last character
 * and shows a warning that 999 is the limit.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;

public class AttendeeCountWatcher implements TextWatcher {
    public final MeetingRoomInfoActivity activity;

    public AttendeeCountWatcher(MeetingRoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String attendeeStr = s.toString();
        int intAttendee = 0;
        // A lone "." is skipped because Double.valueOf would throw on it. Any other non-digit
        // text still throws here.
        if (!attendeeStr.isEmpty() && !".".equals(attendeeStr)) {
            // Fractions are cut off, so "12.7" counts as 12.
            intAttendee = Double.valueOf(attendeeStr).intValue();
        }
        // Only the exact text "0" warns. "00" or "0.5" also count as 0, but they produce no
        // warning and nothing is removed.
        if (s.toString().length() == 1 && "0".equals(attendeeStr)) {
            BaseActivity.show(MeetingRoomInfoActivity.getContext(activity), "人数不得少于1");
        } else if (intAttendee > 999) {
            // Deleting a character calls afterTextChanged again with the shorter text: "1000"
            // becomes "100", which then passes.
            s.delete(attendeeStr.length() - 1, attendeeStr.length());
            BaseActivity.show(MeetingRoomInfoActivity.getContext(activity), "人数不得多于999");
        }
    }
}
