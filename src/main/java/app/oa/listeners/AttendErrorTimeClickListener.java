/*
 * Opens the time wheel for an attendance error. It seeds the wheel with the best prior time it can
 * find, and passes the error's attendance date and a value that depends on whether this is the
 * fragment's last position.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.AttendErrorFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

public class AttendErrorTimeClickListener implements View.OnClickListener {
    public final AttendErrorFragment fragment;

    public AttendErrorTimeClickListener(AttendErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String lastTime = "";
        // A time the user has already entered takes precedence over the scheduled attendance time.
        if (!TextUtils.isEmpty(AttendErrorFragment.getActualTimeText(fragment).getText().toString().trim())) {
            lastTime = AttendErrorFragment.getActualTimeText(fragment).getText().toString().trim();
        } else {
            String attendTime = AttendErrorFragment.getAttendTimeText(fragment).getText().toString();
            // Only texts longer than 18 characters are used. Their first 18 characters are kept,
            // with triple spaces collapsed to one. Shorter text leaves lastTime empty.
            if (attendTime.length() > 18) {
                lastTime = attendTime.substring(0, 18).replace("   ", " ");
            }
        }


        // Request code 22 routes the picked time back to this fragment's onActivityResult.
        fragment.startActivityForResult(TimeWheelActivity.createIntent(fragment.getActivity(), 10, lastTime,
                AttendErrorFragment.getErrorBean(fragment).getAttendanceDate(), AttendErrorFragment.isLastPositionOf(fragment) ? 2 : 1), 22);
    }
}
