/*
 * Binds each leg of a business-trip itinerary to a list row. Each row gets new click listeners for
 * delete, departure city, arrival city, start time, end time and transport, each holding this
 * adapter and the row position. Empty names and times are then shown as placeholder texts. Before
 * display, a leg whose departure city is still the placeholder takes over the previous leg's
 * arrival city, written into the item itself.
 */
package app.oa.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.oa.fragment.BusinessFragment;

import java.util.List;

public class BusinessItemAdapter2 extends BaseListAdapter<BusinessItem> {

    public final BusinessFragment businessFragment;

    public BusinessItemAdapter2(BusinessFragment businessFragment, Context context, List<BusinessItem> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.businessFragment = businessFragment;
    }

    @Override
    public void bindItem(final ItemViewHolder holder, BusinessItem item, final int position) {
        TextView delete = holder.findView(R.id.delete);
        TextView leaveFor = holder.findView(R.id.leave_for);
        TextView arrive = holder.findView(R.id.arrive);
        TextView start_time = holder.findView(R.id.start_time);
        TextView end_time = holder.findView(R.id.end_time);
        // With a single leg the delete button is hidden, so the last remaining leg offers no
        // delete.
        if (businessFragment.getAdapter().getCount() == 1) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        TextView transport_type = holder.findView(R.id.transport_type);
        delete.setOnClickListener(new BusinessSelectListener(this, position));
        leaveFor.setOnClickListener(new BusinessUpdateListener(this, position));
        arrive.setOnClickListener(new BusinessSubmitListener(this, position));

        start_time.setOnClickListener(new BusinessStartTimeClickListener(this, position));
        end_time.setOnClickListener(new BusinessEndTimeClickListener(this, position));

        // an unset departure city takes over the previous leg's arrival city
        if ("选择城市".equals(item.getLeaveForCity().getName()) && position > 0) {
            // The previous leg comes from the presenter's business item list at position - 1. For
            // example, binding the third leg (position 2) copies the second leg's arrival city,
            // but only if one has been chosen.
            BusinessItem preItem = businessFragment.getPresenter().getBusinessItems().get(position - 1);
            if (!"选择城市".equals(preItem.getArriveCity().getName())) {
                // The change goes into the item, not just the view, so it stays after this row is
                // rebound.
                item.setLeaveForCity(preItem.getArriveCity());
            }
        }

        // Only an empty name falls back to the placeholder. A name that already equals the
        // placeholder is shown as it is.
        if (!TextUtils.isEmpty(item.getLeaveForCity().getName())) {
            leaveFor.setText(item.getLeaveForCity().getName());
        } else {
            leaveFor.setText("选择城市");
        }

        if (!TextUtils.isEmpty(item.getArriveCity().getName())) {
            arrive.setText(item.getArriveCity().getName());
        } else {
            arrive.setText("选择城市");
        }

        if (!TextUtils.isEmpty(item.getStartTime())) {
            start_time.setText(item.getStartTime());
        } else {
            start_time.setText("选择时间");
        }

        if (!TextUtils.isEmpty(item.getEndTime())) {
            end_time.setText(item.getEndTime());
        } else {
            end_time.setText("选择时间");
        }

        // Legs are numbered from 1 in the title, so position 0 shows "(1)".
        holder.setText(R.id.num, "出差行程(" + (position + 1) + ")");
        holder.setOnClickListener(R.id.transport, new BusinessTransportClickListener(this, position));

        holder.setText(R.id.transport_type, item.getDescrible());
    }
}
