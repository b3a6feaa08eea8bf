/*
 * Passes a tap on a notice row to the activity's handleItemClick together with the notice bound to
 * that row, so all click handling lives in the activity.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.bean.OANoticeItemV2;
import com.jalverix.quarolor.oa.activity.OANoticeActV2;

public class NoticeItemClickListener implements View.OnClickListener {

    public final NoticeListAdapter adapter;
    public final OANoticeItemV2 notice;

    public NoticeItemClickListener(NoticeListAdapter adapter, OANoticeItemV2 notice) {
        this.adapter = adapter;
        this.notice = notice;
    }


    @Override
    public void onClick(View v) {
        OANoticeActV2.handleItemClick(adapter.activity, notice);
    }
}
