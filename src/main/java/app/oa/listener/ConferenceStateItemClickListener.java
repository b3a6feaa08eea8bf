/*
 * Routes taps on the meeting room state list to either the booking form or a meeting's details.
 * Both screens are built from the activity's room, employee info and the state list at the tapped
 * position. Booking forms also get the selected header day as year-month-day, the form id, the
 * edit reason and the source type, and they start for a result under request code 11. The detail
 * screen starts without a result.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.ConferenceStateActivity;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;
import com.jalverix.quarolor.oa.activity.OrderConferenceActivity;

import app.oa.adapter.ConferenceStateAdapter;
import app.util.DateUtils;

public class ConferenceStateItemClickListener implements ConferenceStateAdapter.OnItemClickListener {
    public final ConferenceStateActivity activity;

    public ConferenceStateItemClickListener(final ConferenceStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int viewType, int position) {
        switch (viewType) {
            // view types 0 and 1 always open the booking form without a preset time range
            case 0:
            case 1:
                // The time range argument is the empty string here. Wheel data for this position
                // is taken from the same state list that the default branch reads.
                activity.startActivityForResult(OrderConferenceActivity.createIntent(activity, ConferenceStateActivity.getMeetingRoom(activity), ConferenceStateActivity.getEmployeeInfo(activity), ConferenceStateActivity.getWheelData(activity, position, ConferenceStateActivity.getConferenceStates(activity)), "", DateUtils.formatTime(ConferenceStateActivity.getSelectedHead(activity).getTime(), "yyyy-MM-dd"), ConferenceStateActivity.getFormId(activity), ConferenceStateActivity.getEditReason(activity), ConferenceStateActivity.getFromType(activity)), 11);
                break;
            default:
                // A row whose nowSelect value is the string "1" opens the booking form with its
                // own start and end joined as HH:mm-HH:mm, such as "09:00-10:30". Any other value,
                // including null, opens the meeting detail for the row's CId with 0 as the second
                // argument.
                if ("1".equals(ConferenceStateActivity.getConferenceStates(activity).get(position).getNowSelect()))
                    activity.startActivityForResult(OrderConferenceActivity.createIntent(activity, ConferenceStateActivity.getMeetingRoom(activity), ConferenceStateActivity.getEmployeeInfo(activity), ConferenceStateActivity.getWheelData(activity, position, ConferenceStateActivity.getConferenceStates(activity)), DateUtils.formatTime(ConferenceStateActivity.getConferenceStates(activity).get(position).getDtOrderStarttime(), "HH:mm") + "-" + DateUtils.formatTime(ConferenceStateActivity.getConferenceStates(activity).get(position).getDtOrderEndtime(), "HH:mm"), DateUtils.formatTime(ConferenceStateActivity.getSelectedHead(activity).getTime(), "yyyy-MM-dd"), ConferenceStateActivity.getFormId(activity), ConferenceStateActivity.getEditReason(activity), ConferenceStateActivity.getFromType(activity)), 11);
                else
                    activity.startActivity(MeetingDetailActivity.createIntent(activity, ConferenceStateActivity.getConferenceStates(activity).get(position).getCId(), 0, ConferenceStateActivity.getEmployeeInfo(activity)));
                break;
        }
    }
}
