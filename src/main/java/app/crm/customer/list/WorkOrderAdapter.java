/*
 * Binds each TWOrderItem of the work-order fragment's list: dispatch date, a service-type icon, an
 * install-result line for some types, product name, the first question's text, office space,
 * service person and status. It also adds a check link that opens the order's detail. That link is
 * a WorkOrderDetailClickListener holding this adapter, which calls contextOf to get the adapter's
 * context.
 */
package app.crm.customer.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.crm.bean.TWOrderItem;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusWOrderFragment;
import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class WorkOrderAdapter extends BaseListAdapter<TWOrderItem> {

    public final CusWOrderFragment fragment;

    public WorkOrderAdapter(CusWOrderFragment fragment, Context context, List<TWOrderItem> items, int layout) {
        super(context, items, layout);
        this.fragment = fragment;
    }

    // Gives the detail listener access to the adapter's context
    public static Context contextOf(WorkOrderAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TWOrderItem item, int position) {
        holder.setText(R.id.time, item.getDIS_DATE());

        ImageView ivType = (ImageView) holder.findView(com.jalverix.quarolor.R.id.type);
        TextView tvCheck = (TextView) holder.findView(com.jalverix.quarolor.R.id.check);

        // SERVICE_TYPE_FLAG picks the icon. Values 1 and 2 hide the setup block, while 3 and 4
        // show it with a success or failure label. Any other value falls back to the icon used for
        // 1 and hides the block.
        switch (item.getSERVICE_TYPE_FLAG()) {
            case 1:
                ivType.setImageResource(com.jalverix.quarolor.R.mipmap.crm_wh);
                // Every branch sets the setup block's visibility itself, so a recycled row that
                // showed the block for type 3 or 4 hides it again.
                holder.findView(com.jalverix.quarolor.R.id.setup_layout).setVisibility(View.GONE);
                break;
            case 2:
                ivType.setImageResource(com.jalverix.quarolor.R.mipmap.crm_return);
                holder.findView(com.jalverix.quarolor.R.id.setup_layout).setVisibility(View.GONE);
                break;
            // Type 3 reads its install result from IS_SOFTWARE_IN, and type 4 reads SETUP_CASE. In
            // both cases only the value 1 gives "成功"; any other value gives "失败".
            case 3:
                ivType.setImageResource(com.jalverix.quarolor.R.mipmap.crm_sk);
                holder.findView(com.jalverix.quarolor.R.id.setup_layout).setVisibility(View.VISIBLE);
                //是否安装成功
                holder.setText(com.jalverix.quarolor.R.id.setup_state, item.getIS_SOFTWARE_IN() == 1 ? "成功" : "失败");
                break;
            case 4:
                ivType.setImageResource(com.jalverix.quarolor.R.mipmap.crm_qy);
                holder.findView(com.jalverix.quarolor.R.id.setup_layout).setVisibility(View.VISIBLE);
                //是否安装成功
                holder.setText(com.jalverix.quarolor.R.id.setup_state, item.getSETUP_CASE() == 1 ? "成功" : "失败");
                break;
            default:
                ivType.setImageResource(com.jalverix.quarolor.R.mipmap.crm_wh);
                holder.findView(com.jalverix.quarolor.R.id.setup_layout).setVisibility(View.GONE);
                break;
        }


        holder.setText(R.id.title, item.getPRODUCT_NAME());
        // Only the first question is shown. A null or empty list, or null content, writes an empty
        // string, so a recycled row loses the previous text.
        if (item.getQuestionList() != null && item.getQuestionList().size() > 0) {
            if (item.getQuestionList().get(0).getQUESTION_CONTENT() != null) {
                holder.setText(com.jalverix.quarolor.R.id.question, item.getQuestionList().get(0).getQUESTION_CONTENT());
            } else {
                holder.setText(com.jalverix.quarolor.R.id.question, "");
            }
        } else {
            holder.setText(com.jalverix.quarolor.R.id.question, "");
        }

        holder.setText(com.jalverix.quarolor.R.id.address, item.getOFFICE_SPACE());
        holder.setText(com.jalverix.quarolor.R.id.service_person, item.getNAME());
        holder.setText(com.jalverix.quarolor.R.id.state, item.getSTATUS_NAME());
        // The crm_btnText colour is applied on every bind, so every row's check text gets it
        // regardless of any earlier state.
        tvCheck.setTextColor(fragment.getResources().getColor(com.jalverix.quarolor.R.color.crm_btnText));

        // A new listener on each bind ties the check link to this row's current item.
        tvCheck.setOnClickListener(new WorkOrderDetailClickListener(this, item));
    }
}
