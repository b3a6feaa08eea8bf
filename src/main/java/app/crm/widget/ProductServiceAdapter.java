/*
 * Lists product services, showing the name highlighted by the search text and the charge end date
 * beside it. Both are drawn red when the end date text contains "已到期" and in the normal colour
 * otherwise. When showAction is on, only the row at position 4 shows an action view. Its tap calls
 * the ServiceActionListener, which is looked up at tap time and so may be set after binding.
 */
package app.crm.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TProductService;

import java.util.List;

public class ProductServiceAdapter extends BaseListAdapter<TProductService> {

    private String highlightText;
    private boolean showAction;
    private ServiceActionListener actionListener;

    public ProductServiceAdapter(Context context, List<TProductService> items,
                                 int layoutId, String highlightText) {
        super(context, items, layoutId);
        this.highlightText = highlightText;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TProductService item, int position) {
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvTime = (TextView) holder.findView(R.id.tv_time);
        final View vAction = holder.findView(R.id.vw_action);

        tvName.setText(TextFormatUtils.highlightKeyword(item.getProduct_name(), highlightText));
        tvTime.setText(item.getCharge_end_date());
        // getEndDate must not be null, since contains is called on it for both colours.
        tvName.setTextColor(item.getEndDate().contains("已到期") ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.crm_textbg));
        tvTime.setTextColor(item.getEndDate().contains("已到期") ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.crm_textbg));
        // setShowAction does not refresh the list; rows already bound keep their action view state
        // until they are bound again.
        if(showAction && position == 4){
            vAction.setVisibility(View.VISIBLE);
            vAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionListener != null){
                        actionListener.onActionClick();
                    }
                }
            });
        }else{
            // Hiding the action view on other rows matters because holders are reused; a row that
            // was once position 4 would otherwise keep it visible.
            vAction.setVisibility(View.GONE);
        }
    }

    public boolean isShowAction() {
        return showAction;
    }

    public void setShowAction(boolean showAction) {
        this.showAction = showAction;
    }

    public void setActionListener(ServiceActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ServiceActionListener {
        /**
         * Action 按钮被点击！
         */
        void onActionClick();
    }
}
