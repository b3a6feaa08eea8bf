/*
 * Binds one invoice row for InvoiceListActivity's load-more list: merchant name, invoice time,
 * amount, and a status badge. The badge's background, colour and text all come from the
 * reimbursement status. A click listener is also set on the row's declare area.
 */
package app.oa.listener;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.InvoiceListActivity;
import com.jalverix.quarolor.oa.bean.MyInvoiceBean;

import java.util.List;

public class InvoiceListAdapter extends LoadMoreAdapter<MyInvoiceBean.InvoiceInfoBean> {
    public final InvoiceListActivity activity;

    public InvoiceListAdapter(InvoiceListActivity activity, Context context, List<MyInvoiceBean.InvoiceInfoBean> datas, int layoutId, int type) {
        super(context, datas, layoutId, type);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, MyInvoiceBean.InvoiceInfoBean item, int position) {
        TextView comCommercialName = (TextView) holder.findView(R.id.commercial_name);
        TextView declareMoney = (TextView) holder.findView(R.id.declare_money);
        LinearLayout llType = (LinearLayout) holder.findView(R.id.declare_type_ll);
        LinearLayout declareLl = (LinearLayout) holder.findView(R.id.declare_ll);
        TextView declareDate = (TextView) holder.findView(R.id.declare_date);
        TextView declareType = (TextView) holder.findView(R.id.declare_type);
        comCommercialName.setText(item.getSaleName());
        // A null invoice time clears the date text, so recycled rows do not keep
        // another item's date.
        if (item.getInvoiceTime() != null) {
            declareDate.setText(item.getInvoiceTime());
        } else {
            declareDate.setText("");
        }
        // The amount is prefixed with ¥ exactly as given, so "128.5" shows as ¥128.5.
        declareMoney.setText(String.format("¥%s",item.getOrderAmount()));
        // Comparing from the literal avoids a NullPointerException when the status is null; a null
        // status falls to the last branch together with every other value.
        if ("1".equals(item.getReimbursementStatus())){
            llType.setBackgroundResource(R.drawable.item_nvoice_declareing_bg);
            declareType.setTextColor(Color.parseColor("#81C784"));
            declareType.setText("报销中");
        }else if ("0".equals(item.getReimbursementStatus())){
            llType.setBackgroundResource(R.drawable.item_nvoice_declareno_bg);
            declareType.setTextColor(Color.parseColor("#FFB74D"));
            declareType.setText("未报销");
        }else{//其他情况都显示已报销
            llType.setBackgroundResource(R.drawable.item_nvoice_bg);
            declareType.setTextColor(Color.parseColor("#9B9B9B"));
            declareType.setText("已报销");
        }
        // A new listener is created on each bind, so a recycled row's click carries the item
        // currently bound rather than the one it showed before.
        declareLl.setOnClickListener(new InvoiceItemClickListener(this, item));
    }
}
