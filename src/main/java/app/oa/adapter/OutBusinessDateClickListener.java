/*
 * Click handler for a row's date in OutBusinessAdapter. It passes the item's date value and the
 * row position to the adapter's selectListener, which is read at click time and so must already be
 * set.
 */
package app.oa.adapter;

import android.view.View;

import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;

public class OutBusinessDateClickListener implements View.OnClickListener {
    public final OutBusinessAdapter owner;
    public final OutBusinessItemBean item;
    public final int position;

    public OutBusinessDateClickListener(OutBusinessAdapter owner, OutBusinessItemBean item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.selectListener.onTypeSelected(item.getOutBusinessTime_date(), position);
    }
}
