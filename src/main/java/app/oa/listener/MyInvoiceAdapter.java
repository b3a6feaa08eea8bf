/*
 * Binds invoice list rows in two modes chosen by MyInvoiceActivity.isSelectMode. In select mode
 * each row shows price, sale name and invoice time, with a delete area. Otherwise row 0 can serve
 * as a header with per-status counts and a total. The other rows show merchant, amount, date and a
 * reimbursement status badge, and a list of one entry shows the empty view. Every bind then
 * attaches fresh click listeners for the detail, the three status filters, delete and selection.
 */
package app.oa.listener;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;

import java.util.List;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;

public class MyInvoiceAdapter extends LoadMoreAdapter<MyNvoiceBean.InvoiceInfoBean> {

    /**
     * activity supplies the state bindItem reads: select mode, filter flag, count text, invoice
     * list and the activity's adapter.
     */
    public final MyInvoiceActivity activity;

    public MyInvoiceAdapter(MyInvoiceActivity activity, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, MyNvoiceBean.InvoiceInfoBean item, final int position) {
        LinearLayout declare_type_ll = (LinearLayout) holder.findView(R.id.declare_type_ll);//报销状态
        LinearLayout invoice_select_ll = (LinearLayout) holder.findView(R.id.invoice_select_ll);
        LinearLayout no_declare_ll = (LinearLayout) holder.findView(R.id.no_declare_ll);//待报销
        LinearLayout ing_declare_ll = (LinearLayout) holder.findView(R.id.ing_declare_ll);//报销中
        LinearLayout end_declare_ll = (LinearLayout) holder.findView(R.id.end_declare_ll);//已报销
        RelativeLayout delete_invoice_rl = (RelativeLayout) holder.findView(R.id.delete_invoice_rl);
        TextView show_nvoice_num = (TextView) holder.findView(R.id.show_nvoice_num);//发票张数
        // The count text is set on every row, but only row 0 in normal mode makes it visible.
        // Select mode leaves its visibility as the recycled view had it.
        show_nvoice_num.setText(MyInvoiceActivity.getInvoiceKey(activity));
        TextView no_declare = (TextView) holder.findView(R.id.no_declare);
        TextView ing_declare = (TextView) holder.findView(R.id.ing_declare);
        TextView end_declare = (TextView) holder.findView(R.id.end_declare);
        TextView nvoice_total_money = (TextView) holder.findView(R.id.nvoice_total_money);
        TextView commercial_name = (TextView) holder.findView(R.id.commercial_name);//商家名称
        TextView declare_money = (TextView) holder.findView(R.id.declare_money);//报销金额
        RelativeLayout declare_status_rl = (RelativeLayout) holder.findView(R.id.declare_status_rl);
        RelativeLayout declare_status_icon = (RelativeLayout) holder.findView(R.id.declare_status_icon);
        LinearLayout declare_ll = (LinearLayout) holder.findView(R.id.declare_ll);//发票详情
        LinearLayout commercial_ll = (LinearLayout) holder.findView(R.id.commercial_ll);//商家信息
        TextView declare_date = (TextView) holder.findView(R.id.declare_date);
        ImageView declare_status_img = (ImageView) holder.findView(R.id.declare_status_img);//报销状态的icon
        TextView declare_type = (TextView) holder.findView(R.id.declare_type);//报销状态
        final ImageView delete = (ImageView) holder.findView(R.id.delete);//删除发票
        // In select mode the header, status badge and empty-view logic are all skipped, so row 0
        // renders like any other row. The price uses "¥%s"; for example, an order amount of 12.50
        // shows as ¥12.50.
        if (MyInvoiceActivity.isSelectMode(activity)) {
            invoice_select_ll.setVisibility(View.GONE);
            delete_invoice_rl.setVisibility(View.VISIBLE);

            holder.setText(R.id.price, String.format("¥%s", item.getOrderAmount()));
            holder.setText(R.id.remark, item.getSaleName());
            holder.setText(R.id.date, item.getInvoiceTime());

        } else {
            invoice_select_ll.setVisibility(View.VISIBLE);
            delete_invoice_rl.setVisibility(View.GONE);
            if (position == 0) {
                holder.findView(R.id.show_nvoice_num).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.show_nvoice_num).setVisibility(View.GONE);
            }
            // Row 0 doubles as the totals header unless MyInvoiceActivity.isFiltering is true. In that case
            // it renders as an ordinary detail row.
            if (position == 0 && !MyInvoiceActivity.isFiltering(activity)) {
                holder.findView(R.id.nvoice_total_bg).setVisibility(View.VISIBLE);
                holder.findView(R.id.declare_ll).setVisibility(View.GONE);
            } else {
                holder.findView(R.id.nvoice_total_bg).setVisibility(View.GONE);
                holder.findView(R.id.declare_ll).setVisibility(View.VISIBLE);
            }
            // The header fills the three status counts and the total from the item's invoice time,
            // sale name, image URL and order amount, in that order. Each is set only when
            // non-empty, so an empty field keeps whatever text the recycled view held.
            if (position == 0 && !MyInvoiceActivity.isFiltering(activity)) {//不同状态发票信息
                if (!TextUtils.isEmpty(item.getInvoiceTime())) {
                    no_declare.setText(item.getInvoiceTime());
                }
                if (!TextUtils.isEmpty(item.getSaleName())) {
                    ing_declare.setText(item.getSaleName());
                }
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    end_declare.setText(item.getImageUrl());
                }
                if (!TextUtils.isEmpty(item.getOrderAmount())) {
                    nvoice_total_money.setText(item.getOrderAmount());
                }
            } else {//发票详情列表
                commercial_name.setText(item.getSaleName());//商家名称
                declare_money.setText("¥" + item.getOrderAmount());//报销金额
                // By default the status image is hidden and the status text shown. Only the 去报销
                // case swaps them, so the selection icon appears just on those rows.
                declare_status_img.setVisibility(View.GONE);
                holder.findView(R.id.declare_status_tv).setVisibility(View.VISIBLE);
                // The status comes from two strings. reimbursementStatus "1" gives 报销中. "0" with
                // invoiceState "1" or "2" gives 已失效, and "0" with any other invoiceState gives
                // 去报销. Any other reimbursementStatus, null included, gives 已报销.
                if ("1".equals(item.getReimbursementStatus())) {//报销中
                    declare_type_ll.setBackgroundResource(R.drawable.item_nvoice_declareing_bg);
                    declare_type.setTextColor(Color.parseColor("#81C784"));
                    declare_type.setText("报销中");
                } else if ("0".equals(item.getReimbursementStatus())) {
                    if ("1".equals(item.getInvoiceState()) || "2".equals(item.getInvoiceState())) {//失效
                        declare_type_ll.setBackgroundResource(R.drawable.item_nvoice_bg);
                        declare_type.setTextColor(Color.parseColor("#9B9B9B"));
                        declare_type.setText("已失效");
                    } else {//未报销
                        declare_type_ll.setBackgroundResource(R.drawable.item_nvoice_declareno_bg);
                        declare_type.setTextColor(Color.parseColor("#FFB74D"));
                        declare_type.setText("去报销");
                        declare_status_img.setVisibility(View.VISIBLE);
                        holder.findView(R.id.declare_status_tv).setVisibility(View.GONE);
                    }
                } else {//已报销
                    declare_type_ll.setBackgroundResource(R.drawable.item_nvoice_bg);
                    declare_type.setTextColor(Color.parseColor("#9B9B9B"));
                    declare_type.setText("已报销");
                }
                declare_date.setText(item.getInvoiceTime());
                // The icon is chosen from item.isSelect() only here, so a change in selection
                // shows once the row is bound again.
                declare_status_img.setImageResource(item.isSelect() ? R.mipmap.oa_pitch : R.mipmap.oa_tolerant);
            }

            // A list of one entry holds only the header row, so the empty view is shown, the count
            // is hidden and getAdapter(activity).showLoading() is called. This runs for every bound row while the
            // size stays 1.
            if (MyInvoiceActivity.getInvoiceList(activity).size() == 1) {
                holder.findView(R.id.empty).setVisibility(View.VISIBLE);
                holder.findView(R.id.show_nvoice_num).setVisibility(View.GONE);
                MyInvoiceActivity.getAdapter(activity).showLoading();
            } else {
                holder.findView(R.id.empty).setVisibility(View.GONE);
            }
        }

        // Listeners are created anew on each bind with the current item, and the selection
        // listener also gets the position at bind time, so a recycled row never acts on an item
        // bound earlier. They are attached in both modes, even to views that are hidden.
        declare_ll.setOnClickListener(new InvoiceDetailClickListener(this, item));
        no_declare_ll.setOnClickListener(new MyInvoiceOpenListener(this));
        ing_declare_ll.setOnClickListener(new MyInvoicePendingListener(this));
        end_declare_ll.setOnClickListener(new MyInvoiceApprovedListener(this));
        delete.setOnClickListener(new InvoiceRemoveClickListener(this, item));
        declare_status_icon.setOnClickListener(new InvoiceSelectClickListener(this, item, position));
    }
}
