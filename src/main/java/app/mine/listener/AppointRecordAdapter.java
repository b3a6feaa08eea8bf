/*
 * Fills each row of the appointment-record list from an OrderRecordItem: the product name,
 * creation date and content go into text views, and a coloured status label is set. Each row also
 * gets a click listener that holds this adapter and the row's item. That listener reaches the
 * activity through the adapter's activity field to open the detail screen.
 */
package app.mine.listener;

import android.content.Context;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OrderRecordItem;
import com.jalverix.quarolor.mine.activity.AppointRecordAct;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class AppointRecordAdapter extends BaseListAdapter<OrderRecordItem> {

    public final AppointRecordAct activity;

    public AppointRecordAdapter(AppointRecordAct activity, Context context, List<OrderRecordItem> list, int resLayoutId) {
        super(context, list, resLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, OrderRecordItem item, int position) {
        holder.setText(R.id.so_name_txt, item.getProductName());
        holder.setText(R.id.so_time_txt, item.getCreatedate());
        holder.setText(R.id.so_describe_txt, item.getContent());
        TextView statusTxt = (TextView) holder.findView(R.id.so_status_txt);
        // Only the exact string "1" counts as accepted and is shown green. Any other state,
        // including null, falls to the red "未受理" branch.
        if("1".equals(item.getState())){
            statusTxt.setTextColor(0xff4bb352);
            statusTxt.setText("已受理");
        }else {
            statusTxt.setTextColor(0xffe35851);
            statusTxt.setText("未受理");
        }
        //点击跳转至服务详情
        holder.setOnClickListener(R.id.ll_order_record, new OrderRecordClickListener(this, item));
    }
}
