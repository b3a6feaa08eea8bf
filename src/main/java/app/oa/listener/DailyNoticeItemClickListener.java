/*
 * Opens the detail screen for one daily notice item, passing that item's form id, and waits for a
 * result.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyDetailActivity;
import com.jalverix.quarolor.oa.activity.DailyNoticeAct;
import com.jalverix.quarolor.oa.bean.DailyNoticeListBean;

public class DailyNoticeItemClickListener implements View.OnClickListener {

    public final DailyNoticeAdapter adapter;
    public final DailyNoticeListBean.DailyNoticeItem item;

    public DailyNoticeItemClickListener(DailyNoticeAdapter adapter, DailyNoticeListBean.DailyNoticeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Request code 101 is the code the adapter's activity gets back in onActivityResult when
        // the detail screen returns.
        adapter.activity.startActivityForResult(DailyDetailActivity.createIntent(
                DailyNoticeAct.getContext(adapter.activity), item.getFormId()), 101);
    }
}
