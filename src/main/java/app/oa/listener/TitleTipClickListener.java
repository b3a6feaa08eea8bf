/*
 * Calls the title tip view's hide listener when the view is clicked; with no listener set, the
 * click does nothing.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MyAttendTitleTipView;

public class TitleTipClickListener implements View.OnClickListener {
    public final MyAttendTitleTipView titleTipView;

    public TitleTipClickListener(MyAttendTitleTipView titleTipView) {
        this.titleTipView = titleTipView;
    }

    @Override public void onClick(View view) {
        if (MyAttendTitleTipView.getClickHideListener(titleTipView) != null) {
            MyAttendTitleTipView.getClickHideListener(titleTipView).onHide();
        }
    }
}
