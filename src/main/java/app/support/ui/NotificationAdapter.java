/*
 * Binds each notification message to a list row. The icon reflects read status, time and company
 * are always set, and the message type decides which extra rows are hidden and what the title and
 * enter button say. Each row's main area gets a click and a long-click listener and its enter
 * button a MessageClickListener, all carrying the item and its position back to the activity kept
 * in this adapter.
 */
package app.support.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.activity.ServiceNotificationAct;
import com.jalverix.quarolor.bean.MessageItem;
import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class NotificationAdapter extends BaseListAdapter<MessageItem> {
    /**
     * Kept so the listeners created for each row can reach the activity.
     */
    public final ServiceNotificationAct activity;

    public NotificationAdapter(ServiceNotificationAct notificationAct, Context context, List arrayList, int resource) {
        super(context, arrayList, resource);
        this.activity = notificationAct;
    }

    @Override // app.ui.adapter.BaseListAdapter
    public void bindItem(BaseListAdapter.ItemViewHolder itemViewHolder, MessageItem messageItem, int i) {
        // Read status "1" selects one icon; any other value selects the other.
        ImageView iv = (ImageView) itemViewHolder.findView(R.id.iv);
        if (messageItem.getCreadstatus().equals("1")) {
            iv.setImageResource(com.jalverix.quarolor.R.mipmap.service_message);
        } else {
            iv.setImageResource(com.jalverix.quarolor.R.mipmap.service_message_exist);
        }
        itemViewHolder.setText(com.jalverix.quarolor.R.id.time, messageItem.getDtcreateDate());
        itemViewHolder.setText(com.jalverix.quarolor.R.id.company, messageItem.getCentername());
        // Hidden on every bind so that only a type "2" message, which sets it visible below, shows
        // it.
        itemViewHolder.findView(com.jalverix.quarolor.R.id.tv_pay_success).setVisibility(View.GONE);
        String ctype = messageItem.getCtype();
        // "1": fee due, "2": payment succeeded, "3": service appointment handled
        int typeIndex = -1;
        // Any ctype other than "1", "2" or "3" leaves typeIndex at -1, so no case runs and only the
        // shared fields above are set.
        switch (ctype) {
            case "1":
                typeIndex = 0;
                break;
            case "2":
                typeIndex = 1;
                break;
            case "3":
                typeIndex = 2;
                break;
        }
        // ctype "1" keeps only the message text and a pay action, "2" drops the message and
        // service time and shows the pay-success view, and "3" drops the message and order id and
        // shows the service period.
        switch (typeIndex) {
            case 0:
                itemViewHolder.findView(com.jalverix.quarolor.R.id.product_name).setVisibility(View.GONE);
                itemViewHolder.findView(com.jalverix.quarolor.R.id.ll_servie_time).setVisibility(View.GONE);
                itemViewHolder.findView(com.jalverix.quarolor.R.id.ll_order_id).setVisibility(View.GONE);
                itemViewHolder.setText(com.vivo.push.R.id.message, messageItem.getCjsoncontent());
                itemViewHolder.setText(com.jalverix.quarolor.R.id.enter, "进入缴费");
                itemViewHolder.setText(com.jalverix.quarolor.R.id.title, "服务费到期提醒");
                break;
            case 1:
                itemViewHolder.findView(com.vivo.push.R.id.message).setVisibility(View.GONE);
                itemViewHolder.findView(com.jalverix.quarolor.R.id.ll_servie_time).setVisibility(View.GONE);
                itemViewHolder.findView(com.jalverix.quarolor.R.id.tv_pay_success).setVisibility(View.VISIBLE);
                itemViewHolder.setText(com.jalverix.quarolor.R.id.enter, "查看详情");
                itemViewHolder.setText(com.jalverix.quarolor.R.id.product_name, messageItem.getCproductname());
                itemViewHolder.setText(com.jalverix.quarolor.R.id.order_id, messageItem.getCpayno());
                itemViewHolder.setText(com.jalverix.quarolor.R.id.title, "缴费成功提醒");
                break;
            case 2:
                itemViewHolder.findView(com.vivo.push.R.id.message).setVisibility(View.GONE);
                itemViewHolder.findView(com.jalverix.quarolor.R.id.ll_order_id).setVisibility(View.GONE);
                itemViewHolder.setText(com.jalverix.quarolor.R.id.enter, "查看详情");
                itemViewHolder.setText(com.jalverix.quarolor.R.id.product_name, messageItem.getCproductname());
                // Start and end dates are joined into one string around the separator; a null date
                // is printed as "null" by Java string concatenation.
                itemViewHolder.setText(com.jalverix.quarolor.R.id.servie_time, messageItem.getDtserviceStartDate() + "至" + messageItem.getDtserviceEndDate());
                itemViewHolder.setText(com.jalverix.quarolor.R.id.title, "服务预约已处理");
                break;
        }
        // All three listeners receive the same item and position i, so whichever one fires can
        // find the matching entry in the activity's message list.
        itemViewHolder.setOnLongClickListener(com.jalverix.quarolor.R.id.main, new NotificationLongClickListener(this, messageItem, i));
        itemViewHolder.setOnClickListener(com.jalverix.quarolor.R.id.main, new NotificationClickListener(this, messageItem, i));
        itemViewHolder.setOnClickListener(com.jalverix.quarolor.R.id.enter, new MessageClickListener(this, messageItem, i));
    }
}
