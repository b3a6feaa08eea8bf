/*
 * Click handler for an overtime row's end-time control that tells the adapter's time listener to
 * edit the end time, passing true, the bean's current end time and the row position.
 */
package app.oa.adapter;

import android.view.View;

import com.jalverix.quarolor.oa.bean.OverWorkItemBean;

public class OverWorkEndTimeClickListener implements View.OnClickListener {
    public final OverWorkAdapter adapter;
    public final OverWorkItemBean bean;
    public final int position;

    public OverWorkEndTimeClickListener(OverWorkAdapter adapter, OverWorkItemBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.timeListener.onTimeChanged(true, bean.getOvertime_end_time(), position);
    }
}
