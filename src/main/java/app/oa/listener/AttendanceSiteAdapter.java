/*
 * Binds attendance sites into list rows for the attend-rule screen. Each row shows a one-based
 * number and the site name. Its view button opens a map for that site through
 * AttendanceSiteClickListener, which reaches the activity through this adapter's activity field.
 */
package app.oa.listener;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AttendRuleActivity;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceSite;

import java.util.List;

public class AttendanceSiteAdapter extends BaseListAdapter<AttendanceSite> {

    public final AttendRuleActivity activity;

    public AttendanceSiteAdapter(AttendRuleActivity act, Context context, List<AttendanceSite> data, int resId) {
        super(context, data, resId);
        this.activity = act;
    }

    @Override
    public void bindItem(ItemViewHolder holder, AttendanceSite site, int position) {
        // Positions start at 0, so the first site shows as "1、name".
        int rowNumber = position + 1;
        holder.setText(R.id.tv_detail_attend_place,
                (CharSequence) String.format("%s、%s", rowNumber, site.getAttendanceSite()));
        // A new listener is attached on every bind, so a reused row opens the site that is bound
        // to it now.
        holder.findView(R.id.tv_detail_attend_place_see)
                .setOnClickListener(new AttendanceSiteClickListener(this, site));
    }

}
