/*
 * Sets up the two rows of the work report's bottom choice list. Row 0 is a red "不暂存" (don't save
 * draft) entry with its divider shown, and row 1 is a dark "暂存" (save draft) entry with its
 * divider hidden. Each row's tap area gets a WorkReportTempStoreClickListener that carries its
 * position.
 */
package app.oa.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.oa.activity.WorkReportActivity;

import app.ui.adapter.BaseListAdapter;

public class WorkReportBottomCallHandler implements BottomCallListView.ItemViewListener {
    public final WorkReportActivity activity;

    public WorkReportBottomCallHandler(WorkReportActivity workReportActivity) {
        this.activity = workReportActivity;
    }

    @Override
    public void onItemChosen(BaseListAdapter.ItemViewHolder itemViewHolder, String str, int position) {
        // Item 0 discards the draft, item 1 keeps it
        if (position == 0) {
            ((TextView) itemViewHolder.findView(R.id.tempstore)).setTextColor(Color.parseColor("#FF0000"));
            ((TextView) itemViewHolder.findView(R.id.tempstore)).setText("不暂存");
            itemViewHolder.findView(R.id.tempstore_line).setVisibility(View.VISIBLE);
        } else if (position == 1) {
            ((TextView) itemViewHolder.findView(R.id.tempstore)).setTextColor(Color.parseColor("#2C2C2C"));
            ((TextView) itemViewHolder.findView(R.id.tempstore)).setText("暂存");
            itemViewHolder.findView(R.id.tempstore_line).setVisibility(View.GONE);
        }
        // Any other position keeps the text and color the row already has, but still gets a
        // listener, and that listener does nothing for positions other than 0 or 1.
        itemViewHolder.findView(R.id.tempstore_tv).setOnClickListener(new WorkReportTempStoreClickListener(this, position));
    }
}
