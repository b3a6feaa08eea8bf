/*
 * Click handler on a row's end control that asks the host to pick a time, passing isEnd as false,
 * the row's current start time and its position. The adapter's select listener must be set.
 */
package app.oa.adapter;

import android.view.View;

import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;

public class OutBusinessTimeClickListener implements View.OnClickListener {
    public final OutBusinessAdapter adapter;
    public final OutBusinessItemBean bean;
    public final int position;

    public OutBusinessTimeClickListener(OutBusinessAdapter adapter, OutBusinessItemBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectListener.onTimeSelected(false, bean.getOutBusinessTime_start_time(), position);
    }
}
