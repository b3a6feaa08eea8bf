/*
 * Binds each saved invoice title row: its name, whether it is ticked as default, a company tag,
 * and listeners to set default, edit and delete. The tick mirrors the selection held by the
 * activity, and the ticked row is also saved to the local database for the current user.
 */
package app.mine.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

import app.ui.adapter.BaseListAdapter;
import app.frame.db.FrameDatabase;
import app.util2.AppUtils;

import java.util.List;

/**
 * 常用抬头适配器
 *
 */
public class InvoiceTitleAdapter extends BaseListAdapter<InvoiceBean> {
    public final InvoiceTitleListActivity activity;

    public InvoiceTitleAdapter(InvoiceTitleListActivity invoiceTitleListActivity, Context context, List<InvoiceBean> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = invoiceTitleListActivity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, InvoiceBean data, int position) {
        holder.setText(R.id.enterprise_name, (CharSequence) data.getHeadName());
        CheckBox selectBox = (CheckBox) holder.findView(R.id.select);
        TextView mTextSetDefault = (TextView) holder.findView(R.id.is_default);
        TextView tvIsCompany = (TextView) holder.findView(R.id.tv_now_company);
        //ll_check即 设置默认，ll_change_com为发票的详细信息
        LinearLayout llCheck = (LinearLayout) holder.findView(R.id.ll_chack);
        LinearLayout llChangeComInfo = (LinearLayout) holder.findView(R.id.ll_change_com);
        // The box's id becomes the row position. The check that follows ticks the row in three
        // cases: the selected invoice has no invoice id and the same company id, or it has no
        // company id and the same invoice id, or the adapter's selected position equals this
        // position. These cases hold because && binds before ||.
        selectBox.setId(position);
        //与上一个的activity 的控件保持状态一样，根据所传入的实体类来进行判断
        if (AppUtils.isEmpty(InvoiceTitleListActivity.getSelectedInvoice(activity).getInvoiceId())
                && InvoiceTitleListActivity.getSelectedInvoice(activity).getCompanyId().equals(data.getCompanyId())
                || AppUtils.isEmpty(InvoiceTitleListActivity.getSelectedInvoice(activity).getCompanyId())
                && InvoiceTitleListActivity.getSelectedInvoice(activity).getInvoiceId().equals(data.getInvoiceId())
                || InvoiceTitleListActivity.getAdapter(activity).getSelectedPosition() == selectBox.getId()) {
            // E.g. a selected entry with an empty invoice id and company id C1 ticks the row whose
            // company id is C1 and shows it in orange as the default title.
            selectBox.setChecked(true);
            mTextSetDefault.setTextColor(Color.parseColor("#FE8604"));
            mTextSetDefault.setText("默认抬头");
            // The position is recorded and the row's bean is written as the user's invoice title,
            // each time the ticked row is bound.
            InvoiceTitleListActivity.getAdapter(activity).setSelectedPosition(selectBox.getId());
            //实体中的其他发票信息确定之后，就将这个作为最新的发票信息有数据库存储进行保存

            FrameDatabase.getInstance(InvoiceTitleListActivity.getActivityContext(activity)).updateInvoiceTitle(InvoiceTitleListActivity.getUserBean(activity).getCUserId(), data);

        } else {
            selectBox.setChecked(false);
            mTextSetDefault.setTextColor(Color.parseColor("#9B9B9B"));
            mTextSetDefault.setText("设为默认");
        }

        // Only entries with a company id show the company tag.
        if (AppUtils.isEmpty(data.getCompanyId())) {
            tvIsCompany.setVisibility(View.GONE);
        } else {

            tvIsCompany.setVisibility(View.VISIBLE);
        }

        //设为默认的点击监听
        llCheck.setOnClickListener(new InvoiceDefaultCheckListener(this, selectBox, mTextSetDefault, tvIsCompany, data));
        //发票的详细信息的点击监听
        llChangeComInfo.setOnClickListener(new InvoiceBeanEditListener(this, position));
        //发票的详细信息的长按监听，进行删除当前的发票信息
        llChangeComInfo.setOnLongClickListener(new InvoiceLongClickListener(this, data, position));

    }


}
