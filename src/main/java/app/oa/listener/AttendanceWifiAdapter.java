/*
 * Binds attendance entries into list rows that show a one-based number and the entry's Wi-Fi name.
 * For example, position 0 with name X gives "1、名称：X". Unlike the site adapter, this adapter
 * attaches no click listener to its rows.
 */
package app.oa.listener;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AttendRuleActivity;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceSite;

import java.util.List;

public class AttendanceWifiAdapter extends BaseListAdapter<AttendanceSite> {

    public final AttendRuleActivity activity;

    public AttendanceWifiAdapter(AttendRuleActivity act, Context context, List<AttendanceSite> data, int resId) {
        super(context, data, resId);
        this.activity = act;
    }

    @Override
    public void bindItem(ItemViewHolder holder, AttendanceSite site, int position) {
        int rowNumber = position + 1;
        holder.setText(R.id.tv_detail_attend_place,
                (CharSequence) String.format("%s、名称：%s", rowNumber, site.getWifiName()));
    }

}
