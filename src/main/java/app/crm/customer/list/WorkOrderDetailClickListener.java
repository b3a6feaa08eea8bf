/*
 * Click handler that opens WorkInfoActivity for one work order. It passes the adapter's context,
 * the order's DISPATCH_ID as a Long, and the fixed code 108.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.crm.bean.TWOrderItem;

public class WorkOrderDetailClickListener implements View.OnClickListener {

    public final WorkOrderAdapter parent;
    public final TWOrderItem item;

    public WorkOrderDetailClickListener(WorkOrderAdapter parent, TWOrderItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        WorkInfoActivity.intentCreate(WorkOrderAdapter.contextOf(parent), Long.valueOf(item.getDISPATCH_ID()), 108);
    }
}
