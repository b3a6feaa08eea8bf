/*
 * A tap on a tip opens its URL in BigPicBuilder's full-screen picture viewer, anchored at the
 * tapped view with drag and auto-rotation on. An empty or null tip does nothing. When the
 * adapter's context is an AttendanceActivityV2, its isRefreshRules flag is then cleared.
 */
package app.oa.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import ui.picbrowse.BigPicBuilder;

public class TipClickListener implements View.OnClickListener {
    public final AttendanceRecordAdapter activity;
    public final String tip;

    public TipClickListener(AttendanceRecordAdapter activity, String tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(tip)) {
            return;
        } else {
            BigPicBuilder builder = BigPicBuilder.with(AttendanceRecordAdapter.getContext(activity), view);
            builder.addUrl(tip);
            builder.setDrag(true);
            builder.setAutoRotation(true);
            builder.start();
            if(AttendanceRecordAdapter.getContext(activity) instanceof AttendanceActivityV2){
                ((AttendanceActivityV2) AttendanceRecordAdapter.getContext(activity)).isRefreshRules = false;
            }
        }
    }
}
