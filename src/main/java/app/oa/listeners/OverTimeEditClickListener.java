/*
 * Opens the overtime-change screen for one row of the approval list, passing the row position and
 * its current duration. The result comes back to the adapter's fragment under request code 176,
 * where the position tells it which row changed.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ChangeOverTimeActivity;
import com.jalverix.quarolor.oa.bean.OWorkDetailItemBean;

public class OverTimeEditClickListener implements View.OnClickListener {
    public final ApproveWorkAdapter holder;
    public final int position;
    public final OWorkDetailItemBean detailItem;

    public OverTimeEditClickListener(ApproveWorkAdapter holder, int position, OWorkDetailItemBean detailItem) {
        this.holder = holder;
        this.position = position;
        this.detailItem = detailItem;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.startActivityForResult(ChangeOverTimeActivity.cteateIntent(holder.fragment.getActivity(), position, detailItem.getDuration()), 176);
    }
}
