/*
 * Styles each row of the bottom option list on EntryApplyActivity. Row 0 gets red "不暂存" text and a
 * visible divider line; row 1 gets dark grey "暂存" text and a hidden line. Every row's tap target
 * is then given an EntryApplyOptionListener built from this listener and the row's position.
 */
package app.oa.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

public class BottomItemViewListener implements BottomCallListView.ItemViewListener {

    public final EntryApplyActivity activity;

    public BottomItemViewListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(BaseListAdapter.ItemViewHolder holder, String item, int position) {
        if (position == 0) {
            ((TextView) holder.findView(R.id.tempstore)).setTextColor(Color.parseColor("#FF0000"));
            ((TextView) holder.findView(R.id.tempstore)).setText("不暂存");
            holder.findView(R.id.tempstore_line).setVisibility(View.VISIBLE);
        } else if (position == 1) {
            ((TextView) holder.findView(R.id.tempstore)).setTextColor(Color.parseColor("#2C2C2C"));
            ((TextView) holder.findView(R.id.tempstore)).setText("暂存");
            holder.findView(R.id.tempstore_line).setVisibility(View.GONE);
        }

        // Rows past position 1 get no styling but still receive a click listener with their
        // position.
        holder.findView(R.id.tempstore_tv).setOnClickListener(new EntryApplyOptionListener(this, position));

    }
}
