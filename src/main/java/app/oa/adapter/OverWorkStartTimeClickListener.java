/*
 * Click handler for an overtime row's start-time control that tells the adapter's time listener to
 * edit the start time, passing false, the bean's current start time and the row position.
 */
package app.oa.adapter;

import android.view.View;

import com.jalverix.quarolor.oa.bean.OverWorkItemBean;

public class OverWorkStartTimeClickListener implements View.OnClickListener {
    public final OverWorkAdapter adapter;
    public final OverWorkItemBean bean;
    public final int position;

    public OverWorkStartTimeClickListener(OverWorkAdapter adapter, OverWorkItemBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.timeListener.onTimeChanged(false, bean.getOvertime_start_time(), position);
    }
}
