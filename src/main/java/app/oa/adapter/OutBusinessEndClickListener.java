/*
 * Click handler for a row's end time in OutBusinessAdapter. It calls the adapter's
 * selectListener.onTimeSelected with true, the item's end time and the row position, reading the
 * listener only at click time.
 */
package app.oa.adapter;

import android.view.View;

import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;

public class OutBusinessEndClickListener implements View.OnClickListener {
    public final OutBusinessAdapter owner;
    public final OutBusinessItemBean item;
    public final int position;

    public OutBusinessEndClickListener(OutBusinessAdapter owner, OutBusinessItemBean item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.selectListener.onTimeSelected(true, item.getOutBusinessTime_end_time(), position);
    }
}
